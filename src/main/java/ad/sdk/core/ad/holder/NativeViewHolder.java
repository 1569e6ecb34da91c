package ad.sdk.core.ad.holder;

import android.view.ViewGroup;
import android.view.ViewParent;

import ad.sdk.core.ad.view.BaseNativeView;

/** Binds the views of a native ad under a root: media, logo bar and call to action, by id. */
public class NativeViewHolder {

    private final ViewGroup root;
    public int mediaId;
    public int parentId;
    public int actionId;

    public NativeViewHolder(ViewGroup root) {
        this.root = root;
    }

    public void setId(int id) {
        mediaId = id;
    }

    public void setParentId(int id) {
        parentId = id;
    }

    public void setActionId(int id) {
        actionId = id;
    }

    /** The creative's address: that of the ad view the root belongs to. */
    public String getUrl() {
        ViewParent parent = root.getParent();
        return parent instanceof BaseNativeView ? ((BaseNativeView) parent).getImageUrl() : "";
    }
}
