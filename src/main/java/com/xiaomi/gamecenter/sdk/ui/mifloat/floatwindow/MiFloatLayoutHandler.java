/*
 * Keeps the manager's shared screenSize in step with rotation, window resizing and configuration
 * changes. onOrientationChanged recomputes only the height, subtracting the navigation bar height
 * unless the screen is full screen. onWindowSizeChanged recomputes only the width, preferring the
 * parent view's measured width over the screen width. onConfigurationChanged leaves the size
 * refresh to the manager and then moves a float that is showing through handler messages, and it
 * relays out the menu when that is open. Each size callback sets only one dimension, so the other
 * dimension keeps whatever value an earlier call stored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/**
 * 屏幕配置变化处理器
 * 处理旋转、窗口尺寸等配置变化
 */
public class MiFloatLayoutHandler implements MiFloatConfigListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Manager whose screenSize, handler, parent view and float view are read and changed by every
     * callback.
     */
    public final MiFloatManager manager;
    public final Context context;

    public MiFloatLayoutHandler(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (PatchProxy.a(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 186));
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 63) + rotation);
        int widthPixels = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.getScreenWidth(context);
        int heightPixels = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 3) + widthPixels + u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 106) + heightPixels);
        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.isNavigationBarShown(context);
        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.hasNavigationBar(context);
        int navigationBarHeight = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.getNavigationBarHeight(context);
        // In full screen the whole height is kept; otherwise the bar is subtracted. For example,
        // with a height of 2340 and a bar of 130, full screen stores 2340 and any other mode
        // stores 2210.
        if (com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.isFullScreen(context)) {
            manager.screenSize.height = heightPixels;
        } else {
            manager.screenSize.height = heightPixels - navigationBarHeight;
        }
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 146) + manager.screenSize);
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 80));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.a(new Object[]{configuration}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).a) {
            return;
        }
        // Screen size is refreshed first, so that the snap messages and state refresh that follow
        // work against the new dimensions.
        MiFloatManager.refreshScreenSize(manager, context);
        if (MiFloatManager.isShowing(manager)) {
            // Pending 1000 and 1012 messages are dropped and 1002 is queued. The later removals
            // target only 1003 and 1001, so the queued 1002 survives them.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.stopAnimation();
            // The float snaps back to whichever edge it sits on, 1009 for left and 1010 for right.
            // If it is on neither edge, no snap message is sent.
            if (MiFloatManager.mFloatView.isOnLeft()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isOnRight()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatState(manager);
        }
        // The menu is relaid out whenever it is showing, even if the float itself is not marked as
        // showing.
        if (MiFloatManager.isMenuShowing(manager)) {
            MiFloatManager.relayoutMenu(manager);
        }
    }

    @Override
    public void onWindowSizeChanged(int width) {
        if (PatchProxy.a(new Object[]{Integer.valueOf(width)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 32));
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 182) + width);
        int widthPixels = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.getScreenWidth(context);
        int heightPixels = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 119) + widthPixels + u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 6) + heightPixels);
        boolean navigationBarShown = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.isNavigationBarShown(context);
        boolean hasNavigationBar = com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.hasNavigationBar(context);
        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.refreshDisplayMetrics(context);
        if (navigationBarShown || hasNavigationBar) {
            com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.getNavigationBarHeight(context);
        }
        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils.updateScreenInfo(context);
        // The parent view may be null here, so both its log lines and its width lookup are
        // guarded.
        if (MiFloatManager.getParentView(manager) != null) {
            Logger.d(MiFloatManager.getLogTag(), u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 136) + MiFloatManager.getParentView(manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 176) + MiFloatManager.getParentView(manager).getMeasuredWidth());
        }
        // Before the parent's first measure pass, getMeasuredWidth returns 0. In that case a
        // screen width of, say, 1080 is stored; once the parent has been measured at 2400, the
        // value 2400 is stored instead.
        int measuredWidth = 0;
        if (MiFloatManager.getParentView(manager) != null) {
            measuredWidth = MiFloatManager.getParentView(manager).getMeasuredWidth();
        }
        // 父视图已测量时以其宽度为准，否则使用屏幕宽度
        manager.screenSize.width = measuredWidth > 0 ? measuredWidth : widthPixels;
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 172) + manager.screenSize);
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 18));
    }
}
