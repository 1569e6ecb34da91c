package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/** The SDK's page of a crash notice over the game. */
public class ForceInterceptActivity extends Activity {
}
