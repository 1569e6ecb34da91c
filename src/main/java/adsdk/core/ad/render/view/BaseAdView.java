/*
 * Abstract FrameLayout base for ad containers, holding the layout holder and ad request given at
 * construction, plus an animator, a bitmap, child views and a close listener. Every constructor
 * ends in the four-argument one, which calls the subclass's initViews only when the holder carries
 * a request. loadAds passes the resource to attachDefaultAdView only when a request exists and the
 * view has no parent. release tears down in stages, and destroy asks for the full teardown.
 */
package adsdk.core.ad.render.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.ad.render.LayoutHelper;
import adsdk.core.ad.request.AdRequest;
import adsdk.core.ad.request.AdResource;
import adsdk.core.common.util.log.AdLogger;
import app.instance.ads.ad.view.ViewHelper;
import adsdk.support.text.codec.strings.StringDecoder;
import adsdk.support.text.codec.strings.StringDecoder2;

/**
 * 广告容器基类
 */
public abstract class BaseAdView extends FrameLayout implements AdViewContract {
    /**
     * Set even when the holder is null or has no request; release(1) destroys it and clears it.
     */
    public LayoutHelper.Holder layoutHolder;

    public AdRequest adRequest;
    public Animator animator;
    public List<LayoutHelper.Holder> holders;
    public List<AdRequest> adRequests;
    public LayoutHelper.Holder boundHolder;
    public Bitmap imageBitmap;
    public OnAdCloseListener closeListener;
    /**
     * Emptied by release together with the view's children.
     */
    public List<View> views = new ArrayList<>();
    public boolean adReady;

    @Override
    public void setOnCloseListener(OnAdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public BaseAdView(@NonNull Context context, LayoutHelper.Holder holder) {
        this(context, null, holder);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, LayoutHelper.Holder holder) {
        this(context, attrs, 0, holder);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, LayoutHelper.Holder holder) {
        super(context, attrs, defStyleAttr);
        // initViews runs from this superclass constructor, so it executes before the subclass's
        // own field initializers, and fields it sets there may later be overwritten by those
        // initializers.
        this.layoutHolder = holder;

        if (holder != null && holder.getAdRequest() != null) {

            this.layoutHolder = holder;
            this.adRequest = holder.getAdRequest();
            initViews();
        }
    }

    public abstract void initViews();

    // 显示广告
    public abstract void showAd(AdResource resource, String adLoader);

    // 设置广告样式
    public abstract void setAdResources(AdResource resource);

    public abstract void setImageViewParams(Bitmap icon);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void bindHolder(LayoutHelper.Holder holder);

    public abstract String getAdTemplate();

    public abstract boolean hasTemplate();

    public abstract void attachDefaultAdView(AdResource resource);

    @Override
    public void onShow() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void destroy() {
        // Action 1 also closes the request, notifies the listener and drops the holder.
        release(1);
    }

    // action 为 1 时还会通知关闭并释放广告请求和容器
    public void release(int action) {

        // Each stage has its own try block, so an exception is logged and the later stages still
        // run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            AdLogger.logError(StringDecoder.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 17), e);
        }

        try {
            removeAllViews();
            // After clearing children, ViewHelper detaches this container itself.
            ViewHelper.removeView(this);
            views.clear();
        } catch (Exception e) {
            AdLogger.logError(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 228), e);
        }
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap = null;
        }
        // For example, release(0) stops here, leaving the listener, request and holder as they
        // were.
        if (action != 1) {
            return;
        }
        try {
            if (closeListener != null) {

                // The listener hears of the close before the request is closed or refreshed.
                closeListener.onClose();
            }

            if (adRequest != null) {
                // In state -1, closeAd is not called; instead the request's ad view is removed
                // from its primary, secondary and tertiary container slots.
                if (adRequest.getState() != -1) {
                    adRequest.closeAd();
                } else {

                    AdRequest.removeView(adRequest.getContainer(StringDecoder.decode(new byte[]{}, 55)), AdRequest.ViewSlot.PRIMARY, adRequest.getAdView());
                    AdRequest.removeView(adRequest.getContainer(StringDecoder2.decode(new byte[]{}, 165)), AdRequest.ViewSlot.SECONDARY, adRequest.getAdView());
                    AdRequest.removeView(adRequest.getContainer(StringDecoder.decode(new byte[]{}, 233)), AdRequest.ViewSlot.TERTIARY, adRequest.getAdView());
                }
                // Reached in both branches.
                adRequest.refresh();
            }
        } catch (Exception e) {
            AdLogger.logError(StringDecoder.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 125), e);
        }
        try {
            if (layoutHolder != null) {
                layoutHolder.destroy();
                layoutHolder = null;
            }
            // References are cleared last so the earlier stages can still use them.
            closeListener = null;
            boundHolder = null;
            adRequest = null;
        } catch (Exception e) {

            AdLogger.logError(StringDecoder2.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 209), e);
        }
    }

    @Override
    public void loadAds(AdResource resource) {

        // The request is set only when the constructor's holder supplied one, and release(1)
        // clears it, so loading after destroy just logs and returns.
        if (adRequest == null) {
            AdLogger.log(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 25));
            return;
        }
        // A parent means the view is already attached; the call is logged and reported as an event
        // rather than attaching a second time.
        if (getParent() != null) {
            AdLogger.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 211) + this);
            adRequest.reportEvent(StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 72), "", "");
            return;
        }

        // The only path that reaches the subclass's attach logic.
        attachDefaultAdView(resource);
    }
}
