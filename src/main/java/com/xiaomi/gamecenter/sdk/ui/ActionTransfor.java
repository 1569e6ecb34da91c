package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

public class ActionTransfor {

    /** What a page of the SDK is asked and answers: extras and its result code. */
    public static class DataAction {
        public Bundle extras = new Bundle();
        public int resultCode;
    }
}
