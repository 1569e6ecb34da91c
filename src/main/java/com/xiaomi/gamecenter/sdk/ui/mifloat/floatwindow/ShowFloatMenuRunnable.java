/*
 * Builds and shows the float menu. The menu layout is inflated once and reused. A full-size
 * touch-catching view is added before the menu through the manager's window manager. The checkbox
 * and the views found by rotationId and closeId get listeners that hold this runnable, and the two
 * button listeners also hold the catcher view. A loading animation is started and pending float
 * handler messages 1000 and 1012 are cancelled.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatAnimationUtils;

import guard.text.strings.codec.decode.StringDecoder;
import guard.text.strings.codec.decode.StringDecoder2;

public class ShowFloatMenuRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;


	public final MiFloatManager manager;

	public ShowFloatMenuRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }


		if (MiFloatManager.getFloatMenuView(manager) == null) {
			MiFloatManager.setFloatMenuView(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 165)), null));
		}
		// The reused menu view may still hang from an earlier parent. Detaching it first keeps the
		// addView below from adding a view that already has a parent.
		MiFloatAnimationUtils.removeFromParent(MiFloatManager.getFloatMenuView(manager));

		View clickView = new View(MiFloatManager.getContext(manager));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		clickView.setLayoutParams(layoutParams);
		clickView.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 245)));
		// clickView fills its parent and its touches go to MenuTouchListener. The same view is
		// also handed to the two button listeners below.
		clickView.setOnTouchListener(new MenuTouchListener(this));

		MiFloatManager.getWindowManager(manager).addView(clickView);
		MiFloatManager.getWindowManager(manager).addView(MiFloatManager.getFloatMenuView(manager));

		int checkBoxId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 38));
		CheckBox checkBox = (CheckBox) MiFloatManager.getFloatMenuView(manager).findViewById(checkBoxId);
		// The checkbox is reset to unchecked on every show, because the reused menu view keeps
		// whatever state it had the last time.
		checkBox.setChecked(false);

		checkBox.setOnClickListener(new CheckBoxClickListener(this));

		int rotationId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 155));

		MiFloatManager.getFloatMenuView(manager).findViewById(rotationId).setOnClickListener(new MenuButtonClickListener(this, clickView));

		int closeId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 164));

		MiFloatManager.getFloatMenuView(manager).findViewById(closeId).setOnClickListener(new MenuCheckBoxButtonClickListener(this, clickView, checkBox));

		int loadingViewId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 56));
		// The layout must contain this view and the drawable set on it must be an
		// AnimationDrawable, or the cast and start() below fail.
		ImageView loadingImageView = (ImageView) MiFloatManager.getFloatMenuView(manager).findViewById(loadingViewId);
		loadingImageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[]{}, 187)));
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
		animationDrawable.start();

		MiFloatManager.getFloatHandler(manager).removeMessages(1000);
		MiFloatManager.getFloatHandler(manager).removeMessages(1012);
	}

}
