/*
 * Chooses, shows and closes native ad frames, keeping two SparseArrays keyed by ad id: the ad data
 * and the frame now on screen. dispatchNativeAd reads the request's ad type and source to pick a
 * NativeAdFrame subclass, then posts show to the UI handler 200 ms later. show registers the frame
 * together with a close listener that removes both entries for its id. Click events and close
 * requests later find a frame by id, or by identifier through the data array. A splash frame is
 * also held in one field, and showNatSplash closes any earlier one before showing a new one.
 */
package app.sdk.ads.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.host.CustomAdActivity;

import java.util.List;

import app.sdk.ads.core.AdCacheManager;
import app.sdk.ads.core.AdRequest;
import app.ads.platform.core.AdPlacement;
import app.sdk.ads.nativead.NativeAdData;
import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;
import app.sdk.ads.nativead.base.OnCloseListener;
import app.sdk.ads.nativead.views.EmbeddedAdView;
import app.sdk.ads.nativead.views.SingleRequestAdView;
import app.sdk.ads.nativead.views.TemplateAdView;
import app.sdk.ads.nativead.views.BannerAdView;
import app.sdk.ads.nativead.views.CombinedAdView;
import app.sdk.ads.nativead.views.SplashAdView;
import app.sdk.ads.nativead.views.DefaultStyleAdView;
import app.sdk.ads.nativead.views.MessageStripAdView;
import app.sdk.ads.nativead.views.StandardAdView;
import app.sdk.ads.nativead.views.StyleFiveAdView;
import app.sdk.ads.nativead.views.StyleRangeAdView;
import app.sdk.common.support.util.LogUtil;
import app.hook.spec.dispatch.ads.UiHandler;
import app.text.codec.strings.decode.StringDecoder;
import app.text.codec.strings.decode.TextDecoder;

/**
 * 广告视图对象控制
 */
public class NativeAdBridge {
    /**
     * Tag for most of this class's log lines; closeNativeAD logs under its own tags.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 117);


    /**
     * putNativeData never replaces an entry, so the first data stored under an id stays until
     * removeNativeData clears it.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();   //广告数据存储数据,requestId - data
    /**
     * show adds a frame and its close listener removes it; negative ids are never stored here.
     */
    private SparseArray<NativeAdFrame> nativeViewArray = new SparseArray<>();    //广告视图对象存储数据,requestId - NativeAdView


    /**
     * 根据广告类参数返回对应的广告显示类对象
     */
    private NativeAdFrame getMsgViewByOpentype(Context context, AdRequest data, NativeAdInfo adInfo) {
        // Stays null when no source matches, and also for the source that starts an activity
        // instead of a frame; the caller treats null as failure unless it excuses it.
        NativeAdFrame nativeAdView = null;
        // The source picks the family of view; for two families the sub type then picks within it.
        String adstate = data.getSource();
        int subType = data.getSubType();
        if (adstate.equals(TextDecoder.decode(new byte[]{}, 206))) {
            nativeAdView = new StandardAdView(context, adInfo);
        } else if (adstate.equals(StringDecoder.decode(new byte[]{}, 65))) {
            nativeAdView = new BannerAdView(context, adInfo);
        } else if (adstate.equals(TextDecoder.decode(new byte[]{}, 160))) {
            // Sub types 27 and 16 to 18 get their own views; any other sub type gets a
            // single-request view.
            switch (subType) {
                case 27:
                    String adKey = data.getExtra(TextDecoder.decode(new byte[]{}, 141));
                    List<AdRequest> adRequests = AdCacheManager.getInstance().getAdRequests(adKey);
                    // Exactly two cached requests under a non-empty key give the combined view,
                    // and a list of fewer than two gives a single view; no list, more than two, or
                    // two under an empty key leave the view null.
                    if (!TextUtils.isEmpty(adKey) && adRequests != null && adRequests.size() == 2) //广告对象集合大小为2的时候
                    {
                        nativeAdView = new CombinedAdView(context, adKey);
                    } else if (adRequests != null && adRequests.size() < 2)
                    {
                        nativeAdView = new SingleRequestAdView(context, adInfo);
                    }

                    break;
                case 16:
                case 17:
                case 18:
                    nativeAdView = new TemplateAdView(context, adInfo);
                    break;
                default:
                    nativeAdView = new SingleRequestAdView(context, adInfo);
            }
        } else if (adstate.equals(TextDecoder.decode(new byte[]{}, 204))) {
            // Sub type 5 has its own style and 6, 7 and 8 share one; every other value, negatives
            // included, gets the default style, e.g. 9 or 0.
            if (subType == 5) {
                nativeAdView = new StyleFiveAdView(context, adInfo);
            } else if (subType > 5 && subType < 9) {
                nativeAdView = new StyleRangeAdView(context, adInfo);
            } else {
                nativeAdView = new DefaultStyleAdView(context, adInfo);
            }
        } else if (adstate.equals(TextDecoder.decode(new byte[]{}, 146))) {
            nativeAdView = new SplashAdView(context, adInfo);
        } else if (adstate.equals(TextDecoder.decode(new byte[]{}, 32))) {
            // FLAG_ACTIVITY_NEW_TASK is required because dispatchNativeAd passes the Application,
            // not an Activity, as the context.
            Intent intent = new Intent(context, CustomAdActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 210), data.getAdId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return nativeAdView;
    }


    /**
     * 显示广告视图方法
     */
    private void show(final AdRequest data, AdPlacement viewGroup, NativeAdFrame nativeAdView) {

        // Once the frame closes, its id's frame and data are dropped, so a later dispatch under
        // the same id can store fresh data; id -1 is never kept in the arrays, so for it the
        // splash field is cleared instead.
        nativeAdView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (data.getAdId() != -1) {
                    removeBaseNativeView(data.getAdId());
                    removeNativeData(data.getAdId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // Registered before show, so eventCallBack and closeNativeAdById can reach the frame as
        // soon as it is on screen.
        putBaseNativeView(data.getAdId(), nativeAdView);

        // Without a placement from the game, the cache manager's placement for the request is
        // used; NativeAdFrame.show docks a placement with zero width or height along the bottom.
        if (viewGroup != null) {
            nativeAdView.show(viewGroup);
        } else {
            nativeAdView.show(AdCacheManager.getInstance().getLayoutHelper(data));
        }
    }


    /**
     * 通过广告类型，创建不同类型的广告view
     */
    public boolean dispatchNativeAd(final AdRequest data, final AdPlacement viewGroup) {
        LogUtil.i(TAG, StringDecoder.decode(new byte[]{}, 29) + data.getAdId());
        String opentype = data.getAdType();
        // The ad data must already be cached for this request; without it nothing is shown and
        // false is returned.
        NativeAdData nativeData = AdCacheManager.getInstance().getNativeData(data);
        Application context = app.sdk.bridge.core.ActivityContextHolder.getInstance().getApplication();
        // Casting null gives null, so the cast may come before the null check; cached data of any
        // type other than NativeAdInfo throws ClassCastException here.
        NativeAdInfo adInfo = (NativeAdInfo) nativeData;
        String placement = data.getPlacement();

        if (nativeData == null) {
            LogUtil.i(TAG, StringDecoder.decode(new byte[]{}, 241));
            return false;
        }
        NativeAdFrame nativeAdView = null;

        // The ad type picks the path: one type shows the message strip unless the source is a
        // particular one, another always a splash frame, a third the source-chosen view; any other
        // type fails with an error naming the placement.
        if (opentype.equals(TextDecoder.decode(new byte[]{}, 34))) {
            if (!data.getSource().equals(TextDecoder.decode(new byte[]{}, 134))) {
                // One extra is copied under another key before the strip view is built, and a
                // fixed value is set under a third key after it.
                data.setExtra(TextDecoder.decode(new byte[]{}, 36), data.getExtra(StringDecoder.decode(new byte[]{}, 248)));
                nativeAdView = new MessageStripAdView(context, adInfo);

                data.setExtra(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 69));
            } else {
                nativeAdView = getMsgViewByOpentype(context, data, adInfo);
            }
        } else if (opentype.equals(TextDecoder.decode(new byte[]{}, 187))) {
            nativeAdView = new SplashAdView(context, adInfo);
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 80))) {
            nativeAdView = getMsgViewByOpentype(context, data, adInfo);
            // For one source a null view still counts as success: true is returned with nothing
            // shown or recorded.
            if (nativeAdView == null && TextDecoder.decode(new byte[]{}, 24).equals(data.getSource())) {
                return true;
            }
        } else {
            // The error goes on the request and the cached data is dropped, so a later
            // putNativeData for this id is not ignored.
            data.setError(TextDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 21) + placement);
            LogUtil.i(TAG, StringDecoder.decode(new byte[]{}, 54) + placement);
            removeNativeData(data.getAdId());
            return false;
        }

        // Same clean-up when no branch produced a frame.
        if (nativeAdView == null) {
            data.setError(TextDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 53));
            LogUtil.i(TAG, TextDecoder.decode(new byte[]{}, 9));
            removeNativeData(data.getAdId());
            return false;
        }

        // The frame is added 200 ms later on the UI handler; true is returned now, so it only
        // means a frame was chosen and a failure inside show does not reach the caller.
        final NativeAdFrame finalNativeAdView = nativeAdView;
        //200毫秒后添加广告
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(data, viewGroup, finalNativeAdView);
            }
        }, 200L);

        return true;
    }

    //--------------------------------------------------------------------------------------

    /**
     * 根据广告Id获取NativeAdView
     */
    public NativeAdFrame getBaseNativeViewById(int adId) {
        NativeAdFrame nativeAdView = null;
        // Negative ids are never stored, so they return null without a lookup.
        if (adId >= 0) {
            nativeAdView = nativeViewArray.get(adId);
        }
        return nativeAdView;
    }

    public void putBaseNativeView(int adId, NativeAdFrame data) {
        if (adId >= 0) {
            nativeViewArray.put(adId, data);
        }
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            nativeViewArray.remove(adId);
        }
    }

    public void putNativeData(int adId, Object data) {
        if (adId >= 0) {
            // The first data under an id wins and later puts are ignored until removeNativeData;
            // anything that is not NativeAdData throws ClassCastException on the cast.
            if (nativeDataArray.get(adId) == null) {
                nativeDataArray.put(adId, (NativeAdData) data);
            }
        }
    }

    public void removeNativeData(int adId) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 9));   //开始移除原生广告数据nativeDataArray
        // Unlike the other helpers this takes any id, negatives included; a missing id only logs.
        if (nativeDataArray.get(adId) != null) {
            LogUtil.d(TAG, TextDecoder.decode(new byte[]{}, 234) + adId + StringDecoder.decode(new byte[]{}, 135) + nativeDataArray.size());
            nativeDataArray.remove(adId);
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 252) + nativeDataArray.size());
        } else {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 102) + adId);
        }
    }

    public Object getNativeDataById(int adId) {
        NativeAdData nativeAdStyle = null;
        if (adId >= 0) {
            nativeAdStyle = nativeDataArray.get(adId);
        }
        return nativeAdStyle;
    }


    /**
     * 根据广告id把事件交给对应的广告视图
     */
    public void eventCallBack(int adId, int event, Object message) {
        // Only event 1, a click, is forwarded, and message plays no part; events for ids with no
        // frame on screen are dropped.
        NativeAdFrame tempNative = nativeViewArray.get(adId);
        if (event == 1 && tempNative != null) {
            tempNative.onEvent();
        }
    }

    public boolean openEmbeddedAd(NativeAdData info, AdPlacement viewGroup) {
        // Shows at once, without dispatchNativeAd's 200 ms delay and without looking for cached
        // data; any Throwable while building or showing, e.g. a ClassCastException when info is
        // not NativeAdInfo, returns false.
        try {
            show(info.getAdRequest(), viewGroup,
                    new EmbeddedAdView(app.sdk.bridge.core.ActivityContextHolder.getInstance().getApplication(), (NativeAdInfo) info));
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public boolean closeEmbeddedAd(AdRequest data) {
        // The caller's state is copied onto the cached request before the frame closes; false when
        // either the cached request or the shown frame is missing.
        AdRequest request = AdCacheManager.getInstance().getAdRequest(data.getAdId());  //获得原生的对象
        if (request != null) {
            request.setAdState(data);
            NativeAdFrame tempNative = nativeViewArray.get(data.getAdId());
            if (tempNative != null) {
                tempNative.close();
                return true;
            }
        }
        return false;
    }

    /**
     * 根据广告唯一标识关闭广告
     */
    public void closeNativeAD(String ads_identifier) {
        try {
            // Searches the data, not the frames, for the identifier; a match with no frame on
            // screen is passed over and the search goes on.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                NativeAdData adStyle = nativeDataArray.valueAt(i);
                AdRequest request = adStyle.getAdRequest();
                LogUtil.d(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 166) + request.getIdentifier());
                if (TextUtils.equals(request.getIdentifier(), ads_identifier)) {
                    //匹配身份标识成功
                    NativeAdFrame activityTracker = nativeViewArray.get(request.getAdId());   //获取到广告视图对象了容器

                    if (activityTracker != null) {
                        LogUtil.w(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 158) + request.getAdId());
                        // Returning right after the close matters: the close listener removes
                        // entries from nativeDataArray, so continuing this index loop would skip
                        // or misread entries.
                        closeNativeAdById(request.getAdId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the search is logged and ends it.
            LogUtil.e(TextDecoder.decode(new byte[]{}, 84), TextDecoder.decode(new byte[]{}, 207), e);
        }
    }

    //--------------------------------------------------------------------------------------

    /**
     * 根据广告Id关闭广告
     */
    public void closeNativeAdById(int adId) {
        // No frame under the id, or a negative id, does nothing.
        NativeAdFrame tempNative = getBaseNativeViewById(adId);
        if (tempNative != null) {
            tempNative.close();
        }
    }


    // 原生开屏视图
    private SplashAdView nativeSplashView;

    /**
     * 用于显示原生开屏
     */
    public void showNatSplash(NativeAdData info) {
        // Any earlier splash is closed first; its close listener runs before the field is
        // replaced.
        SplashAdView nativeSplashView = this.nativeSplashView;
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdRequest data = info.getAdRequest();
        // Built on the application context and always placed where the cache manager's placement
        // for its request says.
        this.nativeSplashView = new SplashAdView(app.sdk.bridge.core.ActivityContextHolder.getInstance().getApplication(), (NativeAdInfo) info);

        show(data, AdCacheManager.getInstance().getLayoutHelper(data), this.nativeSplashView);
    }

    private NativeAdFrame getMsgViewByOpentype(Context context, List<AdRequest> list, List<NativeAdInfo> adInfos) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getSource().equals(TextDecoder.decode(new byte[]{}, 164))) {
                return null;
            }
        }
        return null;
    }
}
