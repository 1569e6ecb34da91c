/*
 * Runnable that tries to put the float view shared by MiFloatManager into the manager's float
 * container and records page-view events for the outcome. run asks FloatWindowUtils whether a
 * float window may be shown for the container's context. If so, it detaches the shared view,
 * records one event (plus an extra one when the host is a NativeActivity) and adds the view.
 * Otherwise it only records a different event and leaves the view alone. Container and view are
 * read through MiFloatManager's static accessors when run executes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatAnimationUtils;

import stringcodec.core.runtime.text.decode.StringDecoder;
import stringcodec.core.runtime.text.decode.StringDecoder2;

public class FloatViewAttacher implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatViewAttacher(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // When the PatchProxy check's result flag is set, the whole body is skipped, so neither
        // the view nor any event is touched.
        if (PatchProxy.a(new Object[0],this,changeQuickRedirect,false,1265, new Class[0], Void.TYPE).a) {
            return;
        }
        if (FloatWindowUtils.canShowFloatWindow(MiFloatManager.getFloatContainer(floatManager).getContext())) {
            // Detaching comes before addView below because Android's ViewGroup.addView throws when
            // the view still has a parent.
            MiFloatAnimationUtils.detachView(MiFloatManager.mFloatView);
            if (MiFloatManager.getFloatContainer(floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder2.adSource(new byte[]{}, 70)).curpageEventName(StringDecoder.decode(new byte[]{}, 247)).curpageEventId(StringDecoder2.adSource(new byte[]{}, 18)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 100)).curpageEventName(StringDecoder2.adSource(new byte[]{}, 51)).curpageEventId(StringDecoder.decode(new byte[]{}, 78)).build());
            MiFloatManager.getFloatContainer(floatManager).addView(MiFloatManager.mFloatView);
        } else {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 86)).curpageEventName(StringDecoder.decode(new byte[]{}, 220)).curpageEventId(StringDecoder2.adSource(new byte[]{}, 58)).build());
        }
    }
}
