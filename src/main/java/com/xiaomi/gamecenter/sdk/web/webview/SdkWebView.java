package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/**
 * The game centre's web pages: a web view that keeps the pages it opened, goes back through them with the back key
 * (then through the web view's own history), or tells the page of the back key when going back is turned off.
 */
public class SdkWebView extends FrameLayout {

    public final PageHistory pageHistory = new PageHistory();
    public boolean goBackEnabled = true;
    private final WebView webView;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setFocusableInTouchMode(true);
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView);
    }

    public static boolean isGoBackEnabled(SdkWebView view) {
        return view.goBackEnabled;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Opens a page of the game centre and keeps it in the history. */
    public void openPage(String path) {
        pageHistory.push(path);
        loadPath(path);
    }

    public void loadPath(String path) {
        webView.loadUrl(HyUtils.baseUrl + path);
    }

    /** Tells the page of an event. */
    public void notifyJs(String event) {
        webView.evaluateJavascript(event, null);
    }
}
