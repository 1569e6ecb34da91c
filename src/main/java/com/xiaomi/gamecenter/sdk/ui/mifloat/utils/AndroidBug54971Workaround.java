package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

public class AndroidBug54971Workaround {

    /** Told when the soft keyboard shows or hides, with its height. */
    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
