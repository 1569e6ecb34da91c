package com.xiaomi.gamecenter.sdk.web.webview;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** Shows a page of the game centre (intent extra "path") in the SDK's web view; its view is reported. */
public class SdkWebViewActivity extends Activity {

    public static final String PATH = "path";
    public static final String PAGE = "web";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkWebView view = new SdkWebView(this);
        setContentView(view);
        view.openPage(getIntent().getStringExtra(PATH));
        ReportData.createViewData(PAGE);
    }
}
