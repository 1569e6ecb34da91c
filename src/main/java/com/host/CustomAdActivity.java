package com.host;

import android.app.Activity;

/** The page of a custom native ad source; no source of this program opens it. */
public class CustomAdActivity extends Activity {
}
