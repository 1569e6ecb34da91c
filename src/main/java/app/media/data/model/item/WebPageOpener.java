/*
 * Opens a URL in WebViewActivity and obtains its single instance through SingletonRegistry. open
 * posts the launch through UiHandler and puts only the URL into the intent, so its type argument
 * has no effect; the two-argument form passes null for it. openWebView launches at once on the
 * calling thread and adds the URL, type and data as extras. It does so only when the context is an
 * Activity; otherwise it just logs a warning with the URL.
 */
package app.media.data.model.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarevio.WebViewActivity;

import app.media.data.common.registry.SingletonRegistry;
import app.media.data.common.util.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;
import app.text.codec.core.impl.StringDecoder;
import app.text.codec.core.impl.StringDecoder2;

public class WebPageOpener extends SingletonRegistry {
  public static WebPageOpener getInstance(){
    return (WebPageOpener) SingletonRegistry.getInstance(WebPageOpener.class);
  }

  public void open(final Context context,final String url){
    open(context,url,null);
  }

  public void open(final Context context, final String url, final String type){
    UiHandler.post(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder.adSource(new byte[]{}, 53), url);
        context.startActivity(intent);
      }
    });
  }

  /**
   * 在Activity中打开页面，上下文不是Activity时只记录日志
   *
   * @param context Android上下文环境
   */
  public void openWebView(Context context, String url, String type, String data) {
    // 检查上下文环境是否为Activity
    if (context instanceof Activity) {
      // 创建Intent
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra(StringDecoder2.adSource(new byte[]{}, 229), url);
      intent.putExtra(StringDecoder.adSource(new byte[]{}, 45), type);
      intent.putExtra(StringDecoder.adSource(new byte[]{}, 225), data);
      // 启动Activity
      context.startActivity(intent);
    } else {
      // 记录警告日志
      String message = StringDecoder2.adSource(new byte[]{}, 36) + url;
      Logger2.warn(StringDecoder.adSource(new byte[]{}, 150), message);
    }
  }
}
