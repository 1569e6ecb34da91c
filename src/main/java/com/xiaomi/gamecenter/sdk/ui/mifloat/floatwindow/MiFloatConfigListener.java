package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Told when the screen the float ball is on turns or changes size. */
public interface MiFloatConfigListener {
    void onOrientationChanged(int rotation);

    void onConfigurationChanged(Configuration configuration);

    void onWindowSizeChanged(int width);
}
