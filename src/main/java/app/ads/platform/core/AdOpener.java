/*
 * Routes ad requests for one ad platform to per-format agents held in public slots. loadAD,
 * openAD, closeAD and clearTimeOutAd each read the request's ad type string and compare it with
 * decoded constants. On a match they call the banner, interstitial, splash, message or
 * reward-video agent; unmatched types are reported as an error through the request. Loading waits
 * on the init agent: while its initSuccess flag is false, loadAD reposts itself every two seconds,
 * and a delay set through setDelayLoadAdTime postpones one later load. Subclasses supply getName
 * and checkAD, fill the agent slots and may override the lifecycle and native-ad hooks, whose
 * defaults do nothing.
 */
package app.ads.platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads.Command;
import app.ads.common.util.support.Logger2;
import app.ads.platform.agent.BaseAgent;
import app.ads.platform.agent.BaseBannerAgent;
import app.ads.platform.agent.BaseInitAgent;
import app.ads.platform.agent.BaseInterstitialAgent;
import app.ads.platform.agent.BaseMsgAgent;
import app.ads.platform.agent.BaseRewardVideoAgent;
import app.ads.platform.agent.BaseSplashAgent;
import app.ads.platform.nativead.UnionNativeAd;
import app.hook.spec.dispatch.ads.UiHandler;
import app.shared.lib.text.codec.StringDecoder;
import app.shared.lib.text.codec.TextDecoder;

public abstract class AdOpener {
   /**
    * Seconds to wait before the next load; zero means no delay, and loadAD sets it back to zero
    * when it schedules the delayed load.
    */
   private int delayLoadAdTime = 0;
    public abstract String getName();

    /**
     * Set during construction by calling the overridable getLogTag, so a subclass override runs
     * before that subclass's own fields are initialized and must not depend on them.
     */
    public String TAG = getLogTag();
    public String getLogTag() {
        return AdOpener.class.getSimpleName();
    }

    /**
     * Default accepts any activity and reports success without doing any setup.
     */
    public boolean init(Activity activity) {
        return true;
    }

    //一些平台需要Application的生命周期支持, 重写相应的方法
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void applicationOnCreate(Application application) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        return false;
    }

    public void loadAndShowAD(Command request) {

    }

    public abstract void checkAD(Command request);

    /**
     * Default returns null, so callers must handle a missing native ad when a platform does not
     * override this.
     */
    public UnionNativeAd getNativeAd(Command request) {
        return null;
    }

    /**
     * One slot per ad form, and any may be null; the load, open, close and timeout dispatchers
     * below skip a null slot without notifying the request.
     */
    public BaseBannerAgent baseBannerAgent;
    public BaseInterstitialAgent baseIntersitialAgent;
    public BaseSplashAgent baseSplashAgent;
    public BaseMsgAgent baseMsgAgent;
    public BaseRewardVideoAgent baseRewardVideoAgent;
    public BaseInitAgent baseInitAgent;

    public void openSplash(String adId, String splashAdUrl, String imgPath, String topImgPath) {
        if (baseSplashAgent != null) {
            // The splash agent receives whichever init agent is set at call time, just before it
            // opens the splash.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(adId, splashAdUrl, imgPath, topImgPath);
        } else {
            // Without a splash agent this only logs an error; no callback reaches the caller.
            Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 249));
        }
    }


    public void loadAdSource(PlatformAccount adSource) {
        // Starts initialization only when an init agent exists and has not yet succeeded, so calls
        // after success do nothing, while each call made before success starts it again.
        if (null != baseInitAgent && !baseInitAgent.initSuccess) {
            // The callback is empty, so completion is seen only through initSuccess, which loadAD
            // polls.
            baseInitAgent.initAD(adSource, new BaseInitAgent.InitCallback() {
            });
        }
    }

    public void loadAD(Command adContainers) {
        Logger2.d(TAG, TextDecoder.decode(new byte[]{}, 48) + adContainers.getAdType());
        String type = adContainers.getAdType();

        //初始化未完成或设置了延迟加载时, 稍后重新加载
        if (null != baseInitAgent && !baseInitAgent.initSuccess || delayLoadAdTime != 0) {
            Logger2.d(TAG, adContainers.getAdName() + StringDecoder.decode(new byte[]{}, 213) + adContainers.getAdType());
            // Waiting for init comes first: the request is retried every 2000 ms for as long as
            // initSuccess stays false, with no retry limit, and delayLoadAdTime is left untouched
            // so it still applies once init finishes.
            if (null != baseInitAgent && !baseInitAgent.initSuccess) {
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adContainers);
                    }
                }, 2000);
            } else {
                // the delay holds for this load only; the load after it runs at once
                int delay = delayLoadAdTime;
                // Clearing the field before posting lets the rerun pass the gate; with a value of
                // 3 the request reruns after 3000 ms, finds 0 and dispatches.
                delayLoadAdTime = 0;
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adContainers);
                    }
                }, delay * 1000);
            }
            return;
        }

        // Reached only when init has succeeded or there is no init agent, and no delay is set.
        dispatchAgent(type, adContainers);
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }


    /**
     * Picks the load method by type; the message agent serves five branches (express, draw,
     * native, plain message for either of two type strings, and video), and the interstitial agent
     * serves both plain and video interstitials.
     */
    private void dispatchAgent(String type, Command adContainers) {
        if (type.equals(StringDecoder.decode(new byte[]{}, 173))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadExpressMsgAd(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 79))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadBanner(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 127))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadInterstitial(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 137))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadSplash(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 48))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadDrawMsgAd(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 144))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadNativeMsgAd(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 19))
                || type.equals(StringDecoder.decode(new byte[]{}, 97))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMsgAd(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 78))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadRewardVideo(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 66))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadVideoMsgAd(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 49))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadInterstitialVideo(adContainers);
            }
        } else {
            // An unmatched type reaches the request's error callback with an empty first argument,
            // whereas a matched type whose agent is null gets no callback at all.
            adContainers.onAdError("", TextDecoder.decode(new byte[]{}, 167));
        }

    }


    /**
     * Uses the same type-to-agent routing for closing; only banner, interstitial, splash, reward
     * video and interstitial video have a close branch, and any other type is reported as an
     * error.
     */
    public void closeAD(Command adContainers) {
        Logger2.d(TAG, TextDecoder.decode(new byte[]{}, 213) + adContainers.getAdType());

        String type = adContainers.getAdType();
        if (type.equals(StringDecoder.decode(new byte[]{}, 17))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeBanner(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 179))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeInterstitial(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 103))) {
            if (baseSplashAgent != null) {
                // Splash closing is called without the request, unlike the other close branches.
                baseSplashAgent.closeSplash();
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 8))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeRewardVideo(adContainers);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 3))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeInterstitialVideo(adContainers);
            }
        } else {
            adContainers.onAdError("", StringDecoder.decode(new byte[]{}, 81));
        }

    }

    /**
     * Shows a loaded ad; banner and splash agents also receive the placement, the other forms only
     * the request.
     */
    public void openAD(Command adContainers, AdPlacement activityHolder) {
        Logger2.d(TAG, TextDecoder.decode(new byte[]{}, 182) + adContainers.getAdType());

        String type = adContainers.getAdType();
        // Matching this type returns quietly, unlike unknown types, which trigger onAdError.
        if (type.equals(TextDecoder.decode(new byte[]{}, 100))) {
            //不做处理
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 81))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.showBanner(adContainers, activityHolder);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 41))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showInterstitial(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 10))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.showSplash(adContainers,activityHolder);

            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 139))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.showRewardVideo(adContainers);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 151))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showInterstitialVideo(adContainers);
            }
        } else {
            adContainers.onAdError("", TextDecoder.decode(new byte[]{}, 129));
        }
    }

    /**
     * Asks the agent that owns the request to drop it as timed out, keyed by the request id; the
     * type only decides which agent is asked.
     */
    public void clearTimeOutAd(Command adContainers) {
        Logger2.d(TAG, TextDecoder.decode(new byte[]{}, 254) + adContainers.getAdType());
        String type = adContainers.getAdType();
        BaseAgent agent;
        // Eight type strings share the message agent here.
        if (type.equals(TextDecoder.decode(new byte[]{}, 248))
                || type.equals(StringDecoder.decode(new byte[]{}, 15))
                || type.equals(TextDecoder.decode(new byte[]{}, 10))
                || type.equals(StringDecoder.decode(new byte[]{}, 135))
                || type.equals(StringDecoder.decode(new byte[]{}, 171))
                || type.equals(StringDecoder.decode(new byte[]{}, 155))
                || type.equals(TextDecoder.decode(new byte[]{}, 105))
                || type.equals(TextDecoder.decode(new byte[]{}, 152))) {
            agent = baseMsgAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 12))) {
            agent = baseBannerAgent;
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 12))
                || type.equals(StringDecoder.decode(new byte[]{}, 56))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 3))) {
            agent = baseSplashAgent;
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 67))) {
            agent = baseRewardVideoAgent;
        } else {
            // Unknown types are reported and return early, so no agent is touched.
            adContainers.onAdError("", TextDecoder.decode(new byte[]{}, 251));
            return;
        }
        // A null slot skips removal silently, as in the other dispatchers.
        if (agent != null) {
            agent.removeTimeOutAd(adContainers.getRequestId());
        }
    }
}
