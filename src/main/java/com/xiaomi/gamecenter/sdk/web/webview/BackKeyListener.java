/*
 * Handles the back key for an SdkWebView. On a key-down of BACK, it either notifies the page's
 * JavaScript when going back is disabled, or steps back through the view's own page history. If
 * that history is empty, it uses the inner WebView's navigation history instead. Returning true
 * consumes the key; returning false leaves it to other handlers.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/**
 * @desc SDKWebview的back按键的控管
 */
public class BackKeyListener implements View.OnKeyListener {
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is acted on, so the ACTION_UP of the same press does not trigger a
        // second back step.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean canGoBack = SdkWebView.isGoBackEnabled(webView);
            // When going back is disabled, the key is still consumed and notifyJs is called
            // instead of navigating.
            if (!canGoBack) {
                Logger.e(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 113));
                webView.notifyJs(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 90));
                return true;
            } else {
                Logger.e(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 168),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 200));
                Logger.e(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 247));
                String jsBackPagePath = webView.pageHistory.gobackHistory();
                Logger.e(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 15) + jsBackPagePath);
                // TextUtils.isEmpty treats both null and "" as "no recorded page". In that case
                // the code falls through to the WebView check.
                if (!TextUtils.isEmpty(jsBackPagePath)) {
                    webView.loadPath(jsBackPagePath);
                    return true;
                } else if (webView.getWebView().canGoBack()) {
                    webView.getWebView().goBack();
                    return true;
                }
            }
        }
        return false;
    }
}
