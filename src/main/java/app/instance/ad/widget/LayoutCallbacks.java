package app.instance.ad.widget;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class LayoutCallbacks {

    /** Told when a host has been laid out on the screen: the host, its container's views and its place there. */
    public interface LayoutListener {
        void onLayout(LayoutHost host, List<View> children, FrameLayout.LayoutParams params);
    }
}
