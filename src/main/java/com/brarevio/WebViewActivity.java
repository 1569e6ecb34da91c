/*
 * Shows a web page whose URL comes from the launching intent, and passes the page's choices back
 * to the caller as an activity result. onCreate sets up the WebView, reads the intent extras for
 * the URL, header image and title, and attaches PageClient (navigation, loading and error views),
 * ChromeClient (file chooser, alerts, progress, title), DownloadHandler (a confirm dialog, then a
 * Downloader task) and JsBridge. JsBridge sets result code 2 or 3 with an extra, and the caller
 * receives it once the activity finishes. errorState is set by the error callbacks, read by
 * onPageFinished and reset by retry; filePathCallback is stored by onShowFileChooser and used up
 * in onActivityResult.
 */
package com.brarevio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.cjzxs.mi.R;

import java.math.BigDecimal;
import java.util.Locale;

import sdk.app.base.common.download.Downloader;
import sdk.app.base.common.log.Logger2;
import sdk.app.base.data.model.DownloadItem;
import sdk.core.util.text.codec.StringDecoder;
import sdk.core.util.text.codec.StringDecoder2;

public class WebViewActivity extends Activity{

    /**
     * Request code that onActivityResult matches to recognise the file chooser's result, since
     * startActivityForResult sends it back unchanged.
     */
    private static final int FILE_CHOOSE_REQ = 0x9001;

    public WebView webView=null;
    public View loadingView=null;

    /**
     * Pending callback for the page's file input. onShowFileChooser stores it, and
     * onActivityResult clears it after delivering a value, so each chooser gets its own callback.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Holds the latest load percentage (0–100) reported by ChromeClient.onProgressChanged.
     */
    public int progress;

    public RelativeLayout errorLayout;
    public TextView retryButton;
    /**
     * 0 means no load error since the last retry, 1 means an error callback has fired.
     * onPageFinished shows errorLayout only for 1, and the retry button resets it to 0 before
     * reloading.
     */
    public int errorState = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(StringDecoder2.decode(new byte[]{},252), StringDecoder.decode(new byte[]{},144) + requestCode + StringDecoder.decode(new byte[]{},217));
        // Only RESULT_OK and RESULT_CANCELED reach the callback. Any other result code returns
        // before the field is cleared.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILE_CHOOSE_REQ:
                    if (filePathCallback == null) {
                        return;
                    }
                    // A chooser that returns no data gives null, and passing null to
                    // onReceiveValue tells the WebView no file was picked.
                    Uri result = intent == null ? null : intent.getData();
                    filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                    break;
                // Unknown request codes return here, so a pending file callback is left untouched
                // for its own result.
                default:
                    return;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Cleared after delivery so the next onShowFileChooser starts fresh and this callback is
        // not invoked a second time.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity instead of stepping back through the WebView's history.
        // Whatever result JsBridge set last is what the caller receives.
        finish();
    }

    public void onCloseButtonClick(View view) {
        // Routes the close button through onBackPressed so both ways out finish the same way.
        onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.hsy);
        loadingView = findViewById(R.id.res);

        errorLayout = findViewById(R.id.cbr);
        retryButton = findViewById(R.id.uns);
        // The error layout starts hidden. Only the onReceivedError overloads and onPageFinished
        // with errorState 1 make it visible.
        errorLayout.setVisibility(View.GONE);

        TextView content2 = findViewById(R.id.iof);
        if(content2!=null) {
            Locale systemLocale = getResources().getConfiguration().locale;
            String language = systemLocale.getLanguage();
            // Replaces the iof text only when the system language differs from the decoded value
            // it is compared with.
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{},247))) {
                content2.setText(StringDecoder2.decode(new byte[]{},139));
            }
        }


        webView = (WebView) findViewById(R.id.ey9);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccess(true);
        // File access stays on for the WebView, but scripts in file URLs may not read other files
        // or other origins.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        mWebSettings.setUseWideViewPort(true);
        // Single-column layout combined with a wide viewport and overview mode fits page content
        // to the screen width.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDisplayZoomControls(false);
        // Mixed-content mode exists only from API 21, and safe browsing only from API 26, hence
        // the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings.setSafeBrowsingEnabled(true);
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{},37));
        String headerImageUrl = intent.getStringExtra(StringDecoder.decode(new byte[]{},193));
        String title_font = intent.getStringExtra(StringDecoder.decode(new byte[]{},72));
        // Built-in zoom is turned on only when the title extra equals one of two decoded values;
        // otherwise it is explicitly off.
        if(!TextUtils.isEmpty(title_font) &&
                (title_font.equals(StringDecoder.decode(new byte[]{},157)) ||
                        title_font.equals(StringDecoder2.decode(new byte[]{},43))))
        {
            mWebSettings.setBuiltInZoomControls(true);
        }
        else
        {
            mWebSettings.setBuiltInZoomControls(false);
        }
        int ot = getResources().getConfiguration().orientation;
        // Text zoom scales with screen width against an 860 px base, only in portrait and only for
        // one title value. For example, 1080 px gives 1080/860 = 1.2558, rounded half-up to 1.26,
        // and 250 × 1.26 = 315% text zoom; 720 px gives 0.84 and 210%.
        if(ot != Configuration.ORIENTATION_LANDSCAPE){
            if(ot == Configuration.ORIENTATION_PORTRAIT){
                if(!TextUtils.isEmpty(title_font)) {
                    if (title_font.equals(StringDecoder2.decode(new byte[]{},88))) {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int ScreenWidth = dm.widthPixels;// 屏幕宽度，像素px
                        BigDecimal ratio = new BigDecimal((float) ScreenWidth / (float) 860);
                        double tmp_value = ratio.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        mWebSettings.setTextZoom((int)(250 * tmp_value));
                    }
                }
            }
        }

        // With no URL, a localized toast is shown and finish is called. finish only schedules
        // closing, so the rest of onCreate still runs with url null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},14)) ? StringDecoder2.decode(new byte[]{},40): StringDecoder.decode(new byte[]{},31), Toast.LENGTH_SHORT).show();
            finish();
        }
        String path = StringDecoder2.decode(new byte[]{},91);
        path = path + url;
        Logger2.log(StringDecoder.decode(new byte[]{},5), path);
        // 当重试按钮被点击时
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置重试按钮的透明度动画
                ObjectAnimator animator=ObjectAnimator.ofFloat(v,View.ALPHA,0f,1f).setDuration(300);
                animator.start();

                if (webView != null) {
                    // 隐藏错误界面布局
                    errorLayout.setVisibility(View.GONE);

                    // 检查URL是否有效
                    if (!TextUtils.isEmpty(url)) {
                        // 显示加载视图
                        if (loadingView != null) {
                            // Resetting errorState before reloading means the new load's
                            // onPageFinished shows the error layout only if another error arrives.
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // 重置错误状态
                        errorState = 0;
                        // 重新加载URL
                        webView.loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());

        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge to page scripts under a decoded name. Only its @JavascriptInterface
        // methods are callable from JavaScript.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{},162));


        // An explicit title extra fills the title view now. onReceivedTitle replaces it only when
        // its own extra lookup finds nothing.
        if (title_font != null) {
            TextView title_txt = findViewById(R.id.l0d);
            title_txt.setText(title_font);
        }

        // When a header image URL is passed, the m9g button is removed and the WebView is laid out
        // to fill the space below cty with no margins.
        if (headerImageUrl != null) {
            ImageButton mybtn = findViewById(R.id.m9g);
            if (mybtn != null) {
                ViewGroup parentView = (ViewGroup) mybtn.getParent();
                if (parentView != null) {
                    parentView.removeView(mybtn);
                }
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.cty);
                layoutParams.setMargins(0,0,0,0);
                webView.setLayoutParams(layoutParams);
            }
        }

    }



    public void onFreegetButtonClick(View view) {
        int result_code = 2;
        // Sets result code 2 with no data, the same code giveReward uses but without its extra.
        setResult(result_code);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses go to onBackPressed and are consumed, so the default key handling never
        // runs for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void openFileChooser() {
        // Wraps the intent in a system chooser. The picked item comes back in onActivityResult
        // under FILE_CHOOSE_REQ.
        Intent i = new Intent(StringDecoder2.decode(new byte[]{},130));
        i.addCategory(StringDecoder2.decode(new byte[]{},119));
        i.setType(StringDecoder2.decode(new byte[]{},50));
        startActivityForResult(Intent.createChooser(i, StringDecoder2.decode(new byte[]{},20)), FILE_CHOOSE_REQ);
    }

    /**
     * Methods called from page JavaScript. The two result setters do not finish the activity; each
     * call overwrites the previous result, and the caller sees the last one once goback or the
     * back key finishes the activity.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void giveReward(String msg) {

            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{},51), msg);
            int result_code = 2;
            // Code 2 plus the page's message as an extra.
            WebViewActivity.this.setResult(result_code, intent);
        }

        @JavascriptInterface
        public void goback() {
            WebViewActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String msg) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{},203), msg);
            // Code 3 lets the caller tell a jump request apart from a reward (code 2).
            WebViewActivity.this.setResult(3, intent);
        }
    }

    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d(StringDecoder2.decode(new byte[]{},249), StringDecoder.decode(new byte[]{},28));
            // Every navigation hides the error layout, even one that stays inside the WebView.
            errorLayout.setVisibility(View.GONE);
            // URLs that start with neither decoded prefix are handed to another app as an intent,
            // and true stops the WebView from loading them. If starting the activity throws, for
            // example when no app can handle it, false lets the WebView try the URL itself.
            if (!url.startsWith(StringDecoder.decode(new byte[]{},3)) && !url.startsWith(StringDecoder.decode(new byte[]{},21))) {
                try {
                    final Uri uri = Uri.parse(url);
                    final Intent intent = new Intent(StringDecoder2.decode(new byte[]{},238), uri);
                    WebViewActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder.decode(new byte[]{},233), StringDecoder2.decode(new byte[]{},49));
            errorLayout.setVisibility(View.GONE);
            // The loading view is shown at each page start and hidden in onPageFinished or on
            // error.
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{},174), StringDecoder.decode(new byte[]{},46));
            if (loadingView != null) loadingView.setVisibility(View.GONE);



            // errorState stays 1 until the retry button resets it, so every page finish after an
            // error shows the error layout again.
            if (errorState == 1 ) {
                // 在页面加载过程中发生错误时，显示错误界面
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);

                }
            }
        }

        /**
         * Devices on API 23 and above report errors through this overload; older devices use the
         * one below. This overload also fires for failed subresources, so any failed request sets
         * errorState.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String errorMsg = StringDecoder2.decode(new byte[]{},174) +error;
            Log.d(StringDecoder2.decode(new byte[]{},113), errorMsg);
            // 设置错误状态为1，表示页面加载过程中发生了错误
            errorState = 1;
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            if(view!=null) {
                // Both loads run right after the error, and the later call takes over the WebView,
                // so what stays on screen is the second URL.
                view.loadUrl(StringDecoder.decode(new byte[]{},47));
                webView.loadUrl(StringDecoder2.decode(new byte[]{},157)+StringDecoder2.decode(new byte[]{},193));
            }
            // 显示错误界面
            if(errorLayout!=null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String errorMsg = StringDecoder2.decode(new byte[]{},211) +description;
            Log.d(StringDecoder.decode(new byte[]{},148), errorMsg);
            // 设置错误状态为1，表示页面加载过程中发生了错误
            errorState = 1;
            // 隐藏加载视图
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                // Same recovery as the API 23 overload: two loads, then the error layout is shown.
                view.loadUrl(StringDecoder.decode(new byte[]{},112));
                webView.loadUrl(StringDecoder.decode(new byte[]{},189)+StringDecoder.decode(new byte[]{},19));
            }

            // 显示错误界面
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams)
        {
            Log.d(StringDecoder2.decode(new byte[]{},83), StringDecoder.decode(new byte[]{},7));
            // Store reference
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }

        @Override
        public boolean onJsAlert(
                WebView view,
                String url,
                String message,
                final JsResult result)
        {
            String str = StringDecoder2.decode(new byte[]{},170) + message;
            Log.d(StringDecoder2.decode(new byte[]{},234), str);
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decode(new byte[]{},38);
            String title_ok = StringDecoder2.decode(new byte[]{},156);

            // Title and button text switch to the other set when the system language differs from
            // the decoded comparison value.
            if (!WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{},80))) {
                title = StringDecoder2.decode(new byte[]{},115);
                title_ok = StringDecoder.decode(new byte[]{},242);
            }
            localBuilder
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(title_ok, null);


            // The key listener consumes every key, and the dialog is not cancelable, so only the
            // positive button closes it.
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface dialog,int key,KeyEvent event){
                    String code = StringDecoder2.decode(new byte[]{},124) + key + StringDecoder2.decode(new byte[]{},148) + event;
                    Log.v(StringDecoder.decode(new byte[]{},188), code);
                    return true;
                }
            });
            // 禁用响应按back键的事件
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            // The JS alert is confirmed at once, so the page's script continues without waiting
            // for the user to press OK.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String newProgress_str = StringDecoder2.decode(new byte[]{},48) + newProgress;
            Log.d(StringDecoder2.decode(new byte[]{},12), newProgress_str);
            // Stores the percentage only; this class shows no progress bar.
            progress = newProgress;
        }

        //接收标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String newTitle = StringDecoder.decode(new byte[]{},56) + title;
            Log.d(StringDecoder2.decode(new byte[]{},40), newTitle);
            Intent intent = WebViewActivity.this.getIntent();
            String title1 = intent.getStringExtra(StringDecoder.decode(new byte[]{},95));
            TextView title_txt = findViewById(R.id.l0d);
            // The page title fills the header only when the intent gave no non-empty title under
            // this extra.
            if ((title1 == null) || (title1.length() == 0)){
                title_txt.setText(title);
            }

        }
    }

    /**
     * Asks before each download. The dialog field keeps at most one dialog open at a time, and
     * every button or cancel path sets it back to null so the next download can ask again.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog dialog;
        public String url;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(final String downUrl) {
            // url is updated even while a dialog is already open, so confirming downloads the most
            // recent link.
            url = downUrl;
            if (dialog == null) {
                String title_msg = StringDecoder2.decode(new byte[]{},116);
                String label_cancel = StringDecoder.decode(new byte[]{},134);
                String label_ok = StringDecoder2.decode(new byte[]{},194);
                String label_download = StringDecoder2.decode(new byte[]{},134);
                // Localized labels: the alternate strings are used when the system language
                // differs from the decoded comparison value.
                if (!WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},241))) {
                    title_msg = StringDecoder.decode(new byte[]{},205);
                    label_cancel = StringDecoder2.decode(new byte[]{},157);
                    label_ok = StringDecoder.decode(new byte[]{},154);
                    label_download = StringDecoder.decode(new byte[]{},109);
                }

                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title_msg)
                        .setMessage(label_cancel)
                        .setPositiveButton(label_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                startDownload(url);
                                dialog = null;
                            }
                        })
                        .setNegativeButton(label_download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                dialog = null;
                            }
                        }).show();
                // Tapping outside does not close the dialog; the buttons and the cancel listener
                // are the ways out.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(final String downUrl) {

            // Only the title and url set here reach the download task; the other fields are set on
            // the holder only.
            DownloadItem holder=new DownloadItem();
            holder.loadState=0;
            holder.requestCount=0;
            holder.retryCount=1;

            String title_msg = StringDecoder2.decode(new byte[]{},188);
            if (!WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},157))) {
                title_msg = StringDecoder.decode(new byte[]{},241);
            }
            holder.title=title_msg;
            holder.url=downUrl;
            holder.index=0;

            Downloader downloadManager = Downloader.getInstance(WebViewActivity.this);
            Downloader.DownloadTask task = new Downloader.DownloadTask(holder.url);
            task.setIndex(holder.title);
            // The file name ends with the current time in milliseconds, so repeated downloads of
            // the same URL get different names unless they start in the same millisecond.
            task.setFileName(StringDecoder.decode(new byte[]{},98) + System.currentTimeMillis());
            downloadManager.enqueue(task);
        }
    }

}
