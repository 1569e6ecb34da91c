/*
 * Passes show-time callbacks for one template ad to the Command it was built for. Clicks and shows
 * go to the command's own handlers. Render failures and errors are logged and reported as events.
 * Dismissal is posted through UiHandler as an AdDismissRunnable. Every callback logs first, and
 * onAdLoaded does nothing besides logging.
 */
package app.ad.banner;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import app.ads.text.codec.Decoder;
import app.ads.text.codec.Decoder2;
import app.ads.Command;
import app.instance.ads.ad.threads.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;

public class AdInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    /**
     * Every callback reports to this command, and AdDismissRunnable reads it to find the ad to
     * mark and remove.
     */
    public final Command command;

    public AdInteractionListener(AdTemplateLoader loader, Command command) {
        this.command = command;
    }

    @Override
    public void onAdClicked() {
        // 广告点击了
        Logger2.d(Decoder.decode(new byte[]{}, 200), Decoder2.decode(new byte[]{}, 116));
        command.onClicked();
    }

    @Override
    public void onAdLoaded() {
        // 广告加载成功了
        Logger2.d(Decoder.decode(new byte[]{}, 110), Decoder2.decode(new byte[]{}, 154));
    }

    @Override
    public void onAdDismissed() {
        Logger2.d(Decoder2.decode(new byte[]{}, 176), Decoder2.decode(new byte[]{}, 140));
        // The dismissal work is queued through UiHandler instead of being run inside the callback.
        UiHandler.post(new AdDismissRunnable(this));
    }

    @Override
    public void onAdShow() {
        // 广告显示成功了
        Logger2.d(Decoder2.decode(new byte[]{}, 71), Decoder2.decode(new byte[]{}, 103));
        command.onShown();
    }

    @Override
    public void onAdRenderFailed() {
        // 广告显示失败
        Logger2.e(Decoder2.decode(new byte[]{}, 168), Decoder2.decode(new byte[]{}, 18));
        // Render failures fill only the first two event fields and leave the code and detail
        // fields empty.
        command.reportEvent(Decoder2.decode(new byte[]{}, 169), Decoder.decode(new byte[]{}, 179), "", "");
    }

    @Override
    public void onError(MMAdError mmAdError) {
        // 显示过程中出现错误
        String str1 = Decoder2.decode(new byte[]{}, 157) + mmAdError.errorCode + Decoder.decode(new byte[]{}, 89) + mmAdError.externalErrorCode + Decoder.decode(new byte[]{}, 219) + mmAdError.errorMessage;
        Logger2.e(Decoder2.decode(new byte[]{}, 116), str1);
        // Error events leave the second field empty. They carry the numeric error code as the
        // third field and the external code joined with the message as the fourth.
        command.reportEvent(Decoder2.decode(new byte[]{}, 213), "", String.valueOf(mmAdError.errorCode), Decoder2.decode(new byte[]{}, 72) + mmAdError.externalErrorCode + Decoder.decode(new byte[]{}, 99) + mmAdError.errorMessage);
    }


}
