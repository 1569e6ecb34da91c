package app.instance.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ads.Command;

/**
 * Holds a loaded template ad of a request: the network's logo and label over the ad, in the container the ad
 * is drawn into. It tells its listener once it has been laid out on the screen.
 */
public class AdView extends FrameLayout implements LayoutHost {

    private final ImageView logo;
    private final TextView text;
    private Object ad;
    private ViewGroup container;
    private LayoutCallbacks.LayoutListener layoutListener;

    public AdView(Context context, Command command) {
        super(context);
        logo = new ImageView(context);
        text = new TextView(context);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setLogo(Bitmap bitmap) {
        logo.setImageBitmap(bitmap);
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setText(String label) {
        text.setText(label);
    }

    /** Puts this view into the container the ad is drawn into. */
    public void attachTo(ViewGroup container) {
        this.container = container;
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getContainer() {
        return container;
    }

    public void setLayoutListener(LayoutCallbacks.LayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutListener != null) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                children.add(container.getChildAt(i));
            }
            layoutListener.onLayout(this, children, (LayoutParams) getLayoutParams());
        }
    }
}
