package app.instance.ad.widget;

import android.view.View;

/** A view that holds an ad in a container. */
public interface LayoutHost {

    View getContainer();
}
