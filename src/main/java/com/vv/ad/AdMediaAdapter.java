/*
 * Adapts the AdOpener lifecycle to the XiaomiAdManager singleton. Load, show, timeout-clear and
 * close calls pass their request straight to XiaomiAdManager.getInstance(). loadAdSource also
 * reads a setting into the static isAcBackOpen flag, so that flag only reflects a setting after a
 * source has been loaded. init and onPause report events through EventReporter. onDestroy releases
 * the manager's ads before the superclass tears down.
 */
package com.vv.ad;

import android.app.Activity;

import com.config.SettingsHelper;

import app.ad.banner.XiaomiAdManager;
import app.instance.ad.core.AdCacheManager;
import app.ads.platform.core.AdPlacement;
import app.ads.platform.core.AdOpener;
import app.ads.platform.core.PlatformAccount;
import app.ads.Command;
import app.ads.util.util.core.EventReporter;
import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class AdMediaAdapter extends AdOpener {

	public static final String adapterName = StringDecoder2.decode(new byte[] {}, 193);
	
	public static final String TAG = StringDecoder2.decode(new byte[] {}, 251);

	/**
	 * Static, so it is shared by every adapter instance; it stays false until loadAdSource first
	 * runs.
	 */
	public static boolean isAcBackOpen;

	@Override
	public void onPause() {
		super.onPause();
		EventReporter.report(StringDecoder2.decode(new byte[] {}, 158), StringDecoder2.decode(new byte[] {}, 174));
	}

	public void openSplash(Command request, String msg) {
		XiaomiAdManager.getInstance().showSplashAd(request, msg);
	}

    @Override
    public void openSplash(String type, String word, String localType, String
        text) {
        XiaomiAdManager.getInstance().showSplash(type, word, localType, text);
    }

	@Override
	public void loadAdSource(PlatformAccount request) {
		XiaomiAdManager.getInstance().loadSource(request.getSource());

		// This is recomputed on each source load, so the most recent call's setting wins.
		isAcBackOpen = SettingsHelper.resolveValue(StringDecoder2.decode(new byte[] {}, 164)).equals(StringDecoder2.decode(new byte[] {}, 51));
	}

	@Override
	public void loadAD(Command request) {
		XiaomiAdManager.getInstance().requestAd(request);
	}

	@Override
	public void checkAD(Command request) {

	}

	@Override
	public void openAD(Command request, AdPlacement holder) {
		XiaomiAdManager.getInstance().showAd(request, holder);
	}

	@Override
	public void clearTimeOutAd(Command request) {
		XiaomiAdManager.getInstance().cancelTimeout(request);
	}

	@Override
	public void closeAD(Command request) {
		XiaomiAdManager.getInstance().removeAd(request);
	}

	@Override
	public String getName() {
		return StringDecoder.decode(new byte[] {}, 213);
	}

	@Override
	public boolean init(Activity ac) {
		super.init(ac);

		EventReporter.init(StringDecoder.decode(new byte[] {}, 188), StringDecoder.decode(new byte[] {}, 111));
		// This returns true whatever super.init did.
		return true;
	}


	@Override
	public void onDestroy() {
		// This runs before super.onDestroy, so the ads are destroyed against the frame cache while
		// the base teardown has not yet happened.
		XiaomiAdManager.getInstance().destroyAll(AdCacheManager.getActivity().getFrameCache());
		super.onDestroy();
	}
}
