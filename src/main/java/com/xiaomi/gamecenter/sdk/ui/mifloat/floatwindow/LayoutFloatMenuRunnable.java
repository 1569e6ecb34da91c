/*
 * Places the float menu's content view beside the ball on the manager's layer. It first clears
 * pending ball messages, queues 1000 and stops the ball turning. It then picks the menu's margins
 * from the ball's position and the screen size: the menu goes on the side away from the ball's
 * centre and is pulled up when it would run past the bottom. Any exception in these steps is
 * caught and printed, so a failure part-way leaves whatever was already added.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatAnimationUtils;

import guard.text.strings.codec.decode.StringDecoder2;

public class LayoutFloatMenuRunnable implements Runnable {

	/**
	 * Patch hook checked first in run; when the proxy reports support, run returns and none of the
	 * layout happens.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;
	public final MiFloatManager manager;
	public final View contentView;

	public LayoutFloatMenuRunnable(MiFloatManager manager,MiFloatView floatView,View contentView) {
		this.manager = manager;
		this.floatView=floatView;
		this.contentView =contentView;
	}

	@Override
	public void run() {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		try {
			// Drops queued 1000, 1012 (close menu) and 1001 (hide to edge) so a pending close or
			// hide cannot undo the layout that follows; 1000 is then sent afresh.
			MiFloatManager.getFloatHandler(manager).removeMessages(1000);
			MiFloatManager.getFloatHandler(manager).removeMessages(1012);
			MiFloatManager.getFloatHandler(manager).removeMessages(1001);

			MiFloatManager.getFloatHandler(manager).sendEmptyMessage(1000);
			
			 int menuWidth =FloatMenuSettings.getInstance().getMenuWidth();
			 int menuHeight =FloatMenuSettings.getInstance().getMenuHeight();
			 floatView.pauseRotation();
			 // Clamps the ball's x into the parent before its coordinates are read, so the margins
			 // are worked out from where the ball will stand.
			 floatView.refreshPosition();
			
			 int floatViewLeft=floatView.getViewX();
			 int floatViewTop=floatView.getViewY();
			 int floatViewWidth=floatView.getViewWidth();
			 floatView.getViewHeight();


			 int screenWidth=manager.screenSize.width;
			 int screenHeight=manager.screenSize.height;
			 int paramsLeft,paramsTop;

			 // Right side when the ball's centre is at or past mid-screen, or it touches the right
			 // edge. Example: screen 1080, ball 144 at x 900 gives centre 972 ≥ 540, so the left
			 // margin is 1080 − 144 − 600 = 336. Otherwise the margin is just the ball's width.
			 if(floatViewLeft+floatViewWidth/2>=screenWidth/2||floatView.isOnRightEdge()){
				 paramsLeft=screenWidth-floatViewWidth-menuWidth;
			 }else{
				 paramsLeft=floatViewWidth;
			 }

			 // Pulls the menu up when its bottom would reach the screen's bottom. Example: height
			 // 1920, ball top 1800, menu 160 gives 1960 ≥ 1920, so top becomes 1760; otherwise the
			 // menu lines up with the ball's top.
			 if(screenHeight<=floatViewTop+menuHeight){
				 paramsTop=screenHeight-menuHeight;
			 }else{
				 paramsTop=floatViewTop;
			 }

			// Detaches the content view from any earlier parent first, since adding a view that
			// already has a parent throws.
			MiFloatAnimationUtils.removeFromParent(contentView);
			final FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(menuWidth,menuHeight);

			params.leftMargin=paramsLeft;
			params.topMargin=paramsTop;
			Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 233) + paramsLeft
					+ StringDecoder2.decode(new byte[]{}, 78) + paramsTop);

			// The click view is added before the menu, so in the layer's drawing order the menu
			// sits above it.
			MiFloatManager.getWindowManager(manager).addView(MiFloatManager.getClickView(manager));
			MiFloatManager.getWindowManager(manager).addView(contentView,params);

			// Pauses turning on the static ball, not on the floatView field this runnable was
			// given.
			MiFloatManager.setFloatViewClicked(manager, true);
			MiFloatManager.mFloatView.pauseRotation();

			MiFloatDataReport.reportFloatMenuShown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
