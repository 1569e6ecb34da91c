/*
 * Routes banner calls for one AdRequest: loading and showing go through the shared AdRequest
 * instance, preloading and release go to the request itself, and destroying also drops the
 * position's pending request from MsgAgent.
 */
package app.ad.banner;

import app.ads.ad.model.AdRequest;
import app.ads.platform.core.AdPlacement;
import app.ads.MsgAgent;

public class BannerAdFacade {

    // 清理广告控制器资源
    public void destroyAd(AdRequest adController) {
        // A null controller is ignored; unregistering by ad id, which is the position name, lets
        // MsgAgent's next open load a fresh request.
        if (adController != null) {
            adController.release();
            MsgAgent.getInstance().unregister(adController.getAdId());
        }
    }

    // 渲染横幅广告
    public void showAd(AdRequest adController) {
        AdRequest.getInstance().showBanner(adController);
    }

    // 加载横幅广告请求
    public void loadAd(AdRequest adController) {
        AdRequest.getInstance().requestBanner(adController);
    }

    // 预加载广告资源
    public void preloadAd(AdRequest adController) {
        adController.preload();
    }

    // 检查广告是否受支持
    public boolean isSupported(String... tags) {
        return true;
    }

    // 带监听器展示广告视图
    public void showAdWithListener(AdRequest adController, AdPlacement activity) {
        AdRequest.getInstance().show(adController, activity);
    }
}
