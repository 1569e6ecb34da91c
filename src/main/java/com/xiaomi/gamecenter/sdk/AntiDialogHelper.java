/*
 * Turns SDKConnection callbacks into anti-addiction UI and into settings pushed to the game center
 * service. A connection hands the IGameCenterSDK binder to applyAntiSettings, which reads the
 * context stored by setContext. A timeout builds or re-shows one stored dialog over MiAntiSDK's
 * current activity, and a timeout cancel dismisses it. A connect failure builds a fresh dialog
 * each time. Apart from the constructor and getInstance, every method first consults PatchProxy
 * and skips its own body when the proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import strings.decode.runtime.internal.codec.StringDecoder;
import strings.decode.runtime.internal.codec.StringDecoder2;

public class AntiDialogHelper implements SDKConnection.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AntiDialogHelper INSTANCE = new AntiDialogHelper();
    /**
     * Application context set by setContext; applyAntiSettings reads it, so setContext has to run
     * before the first connection callback.
     */
    private Context context;
    /**
     * The current timeout dialog, kept so it can be re-shown or dismissed later; the
     * connect-failure dialog is never stored here.
     */
    private AlertDialog dialog;

    private AntiDialogHelper() {
    }

    public static AntiDialogHelper getInstance() {
        return INSTANCE;
    }

    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Touch is turned off on the platform whenever a timeout dialog is requested, even when no
        // activity is available below.
        MiCommplatform.getInstance().setTouch(false);
        // A stored dialog is reused only while it belongs to the activity that is now current;
        // after the game switches activity, a new dialog is built for the new owner.
        if (this.dialog == null || this.dialog.getOwnerActivity() != MiAntiSDK.getCurrentActivity()) {
            Logger.e(StringDecoder2.adSource(new byte[]{}, 126));
            // Without a current activity no dialog is built, and the field keeps any older dialog.
            if (MiAntiSDK.getCurrentActivity() == null) {
                return;
            }
            final Activity activity = MiAntiSDK.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View inflate = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder2.adSource(new byte[]{}, 75)), null);
            Button confirmButton = inflate.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 131)));
            Button exitButton = inflate.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 150)));
            Button reportButton = inflate.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 107)));
            this.dialog = builder.create();
            this.dialog.setOwnerActivity(activity);
            this.dialog.show();
            // The window content is replaced only after show, so the inflated layout takes the
            // place of the default alert content.
            Window window = this.dialog.getWindow();
            window.setContentView(inflate);
            window.setGravity(Gravity.CENTER);
            AlertDialog alertDialog = this.dialog;
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            // The confirm and exit listeners receive the dialog instance, while the report
            // listener receives the activity as its context.
            confirmButton.setOnClickListener(new TimeoutConfirmListener(this, alertDialog));
            exitButton.setOnClickListener(new TimeoutExitListener(this, alertDialog));
            reportButton.setOnClickListener(new ReportLinkClickListener(this, activity));
        } else if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Only the application context is kept, so the singleton does not hold the passed activity; a
     * null argument throws here.
     */
    public void setContext(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Tells the service whether anti-addiction and heartbeat reporting are disabled for this
     * package. A null binder is ignored, and a RemoteException is logged and skips the remaining
     * calls.
     */
    public void applyAntiSettings(IGameCenterSDK iGameCenterSDK) {
        if (!PatchProxy.proxy(new Object[]{iGameCenterSDK}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            if (iGameCenterSDK != null) {
                try {
                    Logger.e(StringDecoder2.adSource(new byte[]{}, 72) + MiAntiConstants.antiEnabled);
                    // The version code is fetched once and cached in MiAppInfo; later calls reuse
                    // it while it stays positive.
                    if (MiAppInfo.sServiceVerCode <= 0) {
                        MiAppInfo.sServiceVerCode = AppInfo.getServiceVersionCode(this.context);
                    }
                    String packageName = this.context.getPackageName();
                    boolean disable = false;
                    // Example: version 7000500 with anti disabled gives disableAnti(pkg, true),
                    // clears HeartBeatTimeReporter.reportEnabled, then disableHeartBeatReport(pkg,
                    // true); with anti enabled both calls pass false and reportEnabled is left as
                    // is.
                    if (MiAppInfo.sServiceVerCode > 6010100) {
                        if (!MiAntiConstants.antiEnabled) {
                            disable = true;
                        }
                        iGameCenterSDK.disableAnti(packageName, disable);
                        if (MiAppInfo.sServiceVerCode >= 7000500) {
                            if (!MiAntiConstants.antiEnabled) {
                                HeartBeatTimeReporter.reportEnabled = false;
                            }
                            if (!MiAntiConstants.antiEnabled) {
                                disable = true;
                            }
                            iGameCenterSDK.disableHeartBeatReport(packageName, disable);
                        }
                    } else if (MiAntiConstants.antiEnabled) {
                        iGameCenterSDK.disableAnti(packageName, false);
                        if (MiAppInfo.sServiceVerCode >= 7000500) {
                            iGameCenterSDK.disableHeartBeatReport(packageName, false);
                        }
                    } else {
                        // With anti disabled on an older service, only the local heartbeat
                        // reporter is switched off and nothing is sent to the service.
                        HeartBeatTimeReporter.reportEnabled = false;
                    }
                } catch (RemoteException e) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 10));
                }
            }
        }
    }

    public void dismissTimeoutDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Builds a new non-cancelable dialog on every call and does nothing when no activity is
     * current; it is not stored, so dismissTimeoutDialog does not affect it.
     */
    public void showConnectFailDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported && MiAntiSDK.getCurrentActivity() != null) {
            final Activity activity = MiAntiSDK.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View inflate = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder.decode(new byte[]{}, 166)), null);
            Button retryButton = inflate.findViewById(ResourceUtils.getViewId(activity, StringDecoder2.adSource(new byte[]{}, 96)));
            Button updateButton = inflate.findViewById(ResourceUtils.getViewId(activity, StringDecoder2.adSource(new byte[]{}, 207)));
            AlertDialog create = builder.create();
            create.show();
            Window window = create.getWindow();
            window.setContentView(inflate);
            window.setGravity(Gravity.CENTER);
            AlertDialog alertDialog = create;
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            retryButton.setOnClickListener(new ConnectRetryListener(this, activity, alertDialog));
            updateButton.setOnClickListener(new UpdateLinkClickListener(this, activity));
        }
    }

    @Override
    public void connected(IGameCenterSDK iGameCenterSDK) {
        if (!PatchProxy.proxy(new Object[]{iGameCenterSDK}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            applyAntiSettings(iGameCenterSDK);
        }
    }

    @Override
    public void onTimeout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            showTimeoutDialog();
        }
    }

    @Override
    public void onTimeoutCanceled() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            dismissTimeoutDialog();
        }
    }

    @Override
    public void onConnectFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            showConnectFailDialog();
        }
    }
}
