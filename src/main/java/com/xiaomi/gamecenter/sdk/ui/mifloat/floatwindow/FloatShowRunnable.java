/*
 * Shows the floating view at a given position when run. It stops the shared static float view's
 * animation and cancels its pending handler messages (1003, 1001 and 1012), then makes the view
 * visible and records a page-view event, plus a second one when the parent view's context is a
 * NativeActivity. It then attaches the view to the manager's parent view, moves it, refreshes the
 * float state and marks the manager as showing. All of its work goes through MiFloatManager
 * statics, so mFloatView and the parent view must already exist when run is called.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatAnimationUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/**
 * 浮窗显示任务
 */
public class FloatShowRunnable implements Runnable {
    /**
     * Patch redirect shared by every instance and handed to PatchProxy.a at the start of run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 持有 MiFloatManager 引用
     */
    public final MiFloatManager manager;

    /**
     * 持有浮窗位置引用
     */
    public final MiFloatPosition position;

    /**
     * 构造函数
     *
     * @param manager  MiFloatManager 实例
     * @param position 浮窗位置
     */
    public FloatShowRunnable(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        // When the patch proxy reports the call as handled, run returns at once and none of the
        // show steps below take place.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).a) {
            return;
        }

        // Animation state and queued messages are cleared before the view is made visible, so that
        // earlier scheduled work on the float cannot act on it after it appears.
        MiFloatAnimationUtils.reset(MiFloatManager.mFloatView);

        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.getHandler(manager).removeMessages(1012);
        MiFloatManager.mFloatView.stopAnimation();

        // The view is set to VISIBLE and its animation is cleared before it is attached, so it is
        // added already in its final visible state.
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();

        // 上报页面浏览数据
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 180))
                .curpageEventName(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 155))
                .curpageEventId(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 185)).build());

        // The second page-view event is recorded only when the parent view belongs to a
        // NativeActivity; for any other context, only the first event is sent.
        if (MiFloatManager.getParentView(manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 53))
                    .curpageEventName(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 173))
                    .curpageEventId(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 20)).build());
        }

        // 添加到父视图
        MiFloatManager.getParentView(manager).addView(MiFloatManager.mFloatView);
        // The stored position is applied after the view is attached to the parent, not before.
        MiFloatManager.mFloatView.moveTo(position.getX(), position.getY());

        // 刷新浮窗状态
        MiFloatManager.refreshFloatState(manager);

        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 86) + position);
        // 标记为显示状态
        MiFloatManager.setShowing(manager, true);
        // The show is reported only after the showing flag has been set to true.
        MiFloatDataReport.reportFloatShow();
    }
}
