/*
 * Checks, before a game runs, that the app declares the elements it needs, and finds a package's
 * launcher activity. Each public method first passes its arguments and a numeric id to
 * PatchProxy.a along with changeQuickRedirect. When the returned flag is set, the method returns
 * at once, with the proxy's value where it has one, and skips its own body. checkApkElements
 * checks one activity list chosen by usePrimaryList, then the permissions, then logs what is
 * missing.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

import stringfog.runtime.core.decoder.impl.StringDecoder;
import stringfog.runtime.core.decoder.impl.StringDecoder2;

/**
 * 游戏运行之前的环境检测
 */
public class RunEnvironmentCheck {
	
	/**
	 * Passed to every PatchProxy.a call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static final String[] primaryElements = {};
	
	public static final String[] secondaryElements = {};
	
	public static final String[] commonElements = {};
	
	public static final String[] extraPrimaryElements = {};
	public static final String[] extraSecondaryElements = {};
	public static final String[] extraTertiaryElements = {};
	
	/**
	 * True checks activities against primaryElements, false against secondaryElements.
	 */
	public static boolean usePrimaryList = true;

	/**
	 * 获取app的默认启动Activiy名字
	 */
	public static String getLauncherActivityName(Context context,
			String pckName) {
		PatchProxyResult localPatchProxyResult = PatchProxy.a(new Object[]{context,pckName}, null, changeQuickRedirect, true, 1774, new Class[]{Context.class,String.class}, String.class);
		if (localPatchProxyResult.a) {
			return (String) localPatchProxyResult.b;
		}
		Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 149), null);
		intent.addCategory(StringDecoder.decode(new byte[]{}, 79));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PackageManager pckMan = context.getPackageManager();
		// Flags of 0 ask for no extra match filtering.
		List<ResolveInfo> resolveInfoList = pckMan.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resolveInfoList) {
			// The first entry belonging to pckName wins, in the order queryIntentActivities
			// returns them.
			if (resolveInfo.activityInfo.packageName.equals(pckName)) {
				return resolveInfo.activityInfo.name;
			}
		}
		// Reached only when no matched activity belongs to pckName, so the method still returns a
		// non-null name built from pckName.
		return StringDecoder2.decode(new byte[]{}, 183) + pckName;
	}

	public static void checkApkElements(Context context) {
		if (PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1772, new Class[]{Context.class}, Void.TYPE).a) {
			return;
		}
		if (usePrimaryList) {
			CheckApkElementUtil.checkActivities(context, primaryElements);
		} else {
			CheckApkElementUtil.checkActivities(context, secondaryElements);
		}
		
		CheckApkElementUtil.checkPermissions(context, commonElements);
		
		CheckApkElementUtil.logMissing(context);
	}
	
	public static void checkExtraApkElements(Context context) {
		if (PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 1773, new Class[]{Context.class}, Void.TYPE).a) {
			return;
		}
		
		CheckApkElementUtil.checkComponents(context, extraPrimaryElements, extraSecondaryElements, extraTertiaryElements);
	}
}
