/*
 * Turns touch and state events from the floating view into actions on MiFloatManager and its
 * handler. A touch down closes an open menu, resets the float and shows it, and cancels pending
 * 1003 and 1001 messages. A click toggles the menu when the float is NORMAL or DISABLE and
 * otherwise queues 1011. An expand call unfolds a float hidden at the left or right edge, and each
 * position change is saved through MiFloatViewUtils. onStateRefresh restores or disables an added
 * float according to the stored enabled setting, and scheduleAutoHide queues a delayed 1003 only
 * while no menu is shown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatViewUtils;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/**
 * 悬浮球窗口控制
 * 包括显示、隐藏、位置更新、自动隐藏调度等
 */
public class MiFloatWindowController implements MiFloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public MiFloatWindowController(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouchDown() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).a) {
            return;
        }
        // The menu view may be null before it is first created, so null is checked before isShown.
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            manager.hideMenu();
        }
        MiFloatManager.resetFloatView(manager);
        MiFloatManager.refreshFloatState(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onPositionChanged(int x, int y) {
        if (PatchProxy.a(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 129) + x + u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{-122}, 170) + y);
        // A new position is built and saved on every call, so the stored position always holds the
        // latest coordinates reported.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        MiFloatViewUtils.savePosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void onExpand() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.getHandler(manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE expand; for any other status, the sole effect is removing
        // message 1001.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.expandFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.expandFromRight();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.resetTouchState(manager);
        // For any status other than NORMAL or DISABLE, including LEFT_HIDE, RIGHT_HIDE and
        // NOTHING_CAN_DO, the click takes the else branch.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            // 菜单已显示则收起，否则展开
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                manager.hideMenu();
            } else {
                MiFloatManager.showMenu(manager);
            }
        } else {
            // A queued 1002 is removed before 1011 is sent, so the earlier message cannot run
            // after the click's message.
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onStateRefresh() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 49));
        MiFloatManager.refreshFloatState(manager);
        MiFloatManager.resetTouchState(manager);
        // Nothing changes beyond the state and touch reset unless the float view has been added.
        if (MiFloatManager.isFloatAdded(manager)) {
            if (MiFloatViewUtils.isFloatEnabled(MiFloatManager.getContext(manager))) {
                MiFloatManager.restoreFloatView(manager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                // Setting NOTHING_CAN_DO sends later clicks down the 1011 branch of onClick, and
                // it makes onExpand do nothing beyond removing 1001.
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.onFloatDisabled(manager);
            }
        }
    }

    @Override
    public void scheduleAutoHide() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).a) {
            return;
        }
        // 菜单未显示时，延迟 3 秒发送 1003 消息
        if (MiFloatManager.getMenuView(manager) == null || !MiFloatManager.getMenuView(manager).isShown()) {
            // Any pending 1003 is removed first, so repeated calls restart the countdown instead
            // of queueing several auto-hide messages.
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
