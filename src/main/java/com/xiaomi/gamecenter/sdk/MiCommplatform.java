package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.PatchExecutor;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.utils.RunEnvironmentCheck;

import java.lang.ref.WeakReference;

/**
 * The game-centre SDK's client: it starts the SDK (app info, the init request, data reports, the hot-patch loader,
 * the run-environment checks, the float ball and the service's messages, the service connection, the watcher of the
 * game's activities), logs in (with the fault notice or the notices) and pays (with the order report) through the
 * service app when it is connected, else through the SDK's own login page and cashier, and offers the reward query
 * and the exit and confirm dialogs.
 */
public class MiCommplatform {

    public static final String TAG = "MiCommplatform";
    /** The version of the service protocol this client speaks. */
    public static final int VERSION = 1;

    public static volatile boolean IS_LOGGED_IN;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static Application sApplication;
    public static Handler MainHandler;
    public static SdkInitResult.CrashNotice crashNotice;
    public static WeakReference<Activity> foregroundActivity;
    public static final Object serviceLock = new Object();
    /** The game's app id and key, and the account logged in. */
    public static MiAppInfo appInfo = new MiAppInfo("", "");

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private volatile boolean touch;
    private final AppAntiStateChangeListener.StateChecker stateChecker = new RealNameStateChecker(this);

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    public static boolean isSdkServiceExist(Context context) {
        return AppInfo.getPackageInfo(context, AppInfo.servicePackage, 0) != null;
    }

    /** Opens a page of the SDK (the crash notice) over the game with the notice's status. */
    public static void startNoticePage(Activity activity, Class<?> page, SdkInitResult.CrashNotice notice) {
        activity.startActivity(new Intent(activity, page).putExtra("status", notice.getStatus()));
    }

    /** The payment library is supported on this device. */
    public static void access$400(MiCommplatform platform) {
        Logger.i(TAG, "payment library ready");
    }

    public static void showCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        startNoticePage(activity, ForceInterceptActivity.class, notice);
    }

    /** Starts the SDK for the game's application. */
    public static void Init(Application application, MiAppInfo appInfo) {
        sApplication = application;
        MainHandler = new Handler(Looper.getMainLooper());
        MiCommplatform.appInfo = appInfo;
        AntiDialogHelper.getInstance().setContext(application);
        SDKConnection.getInstance().addCallback(AntiDialogHelper.getInstance());
        MiFloatManager.getInstance().init(application);
        MiMsgManager.getInstance().setCallback(new MiFloatMsgListener(INSTANCE, application));
        application.registerActivityLifecycleCallbacks(new Watcher(new ActivityWatcherCallback(INSTANCE)));
        AppExecutors.getInstance().workExecutor().execute(() -> AppInfo.init(application));
        AppExecutors.getInstance().workExecutor().execute(() -> {
            ReportData.init(application, appInfo.getAppId(), String.valueOf(VERSION), String.valueOf(MiAppInfo.sServiceVerCode),
                    AppInfo.getAppVersionName(application));
            ReportData.startEvent();
        });
        AppExecutors.getInstance().workExecutor().execute(new SdkInitTask(INSTANCE, appInfo, application));
        AppExecutors.getInstance().workExecutor().execute(
                () -> new PatchExecutor(application, new PatchConfig(appInfo.getAppKey(), application)).start());
        AppExecutors.getInstance().workExecutor().execute(() -> MiOauthProvider.getInstance().listener.finishInitProcess(new java.util.ArrayList<>(), 0));
        AppExecutors.getInstance().workExecutor().execute(() -> {
            RunEnvironmentCheck.checkApkElements(application);
            RunEnvironmentCheck.checkExtraApkElements(application);
            Logger.i(TAG, "launcher " + RunEnvironmentCheck.getLauncherActivityName(application, application.getPackageName()));
        });
        SDKConnection.getInstance().connect(application, appInfo);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public int getVersion() {
        return VERSION;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo.getAccount();
    }

    public String getFuidFromService() {
        MiAccountInfo account = appInfo.getAccount();
        return account == null ? "" : account.getUid();
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    /** This client keeps one account for its run: a payment's account cannot change under it. */
    public boolean checkUserChanged(Activity activity, int code) {
        return false;
    }

    public void sendToastMsg() {
        Logger.i(TAG, "the service asks to show its message");
    }

    public void sendLogToSDKSerivce(String message) {
        Logger.i(TAG, message);
    }

    public AppAntiStateChangeListener.StateChecker getStateChecker() {
        return stateChecker;
    }

    /** Logs in through the service app when it is there, else through the SDK's own login page. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        // the game centre's fault notice, else its notices, come with the login
        AppExecutors.getInstance().workExecutor().execute(new FaultNoticeTask(this, appInfo));
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        if (SDKConnection.getConnectState() == 0 || isSdkServiceExist(activity)) {
            AppExecutors.getInstance().workExecutor().execute(new ServiceLoginTask(activity, listener, LoginType.AUTO, extra));
        } else {
            AppExecutors.getInstance().workExecutor().execute(new LoginTask(false, activity, listener));
        }
    }

    /** Pays through the service app when it is connected, else through the cashier page. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        setTouch(true);
        // each result is also reported as the order's state
        OnPayProcessListener reporting = code -> {
            listener.finishPayProcess(code);
            AppExecutors.getInstance().workExecutor().execute(new ReportOrderTask(this, new MiReportOrder(buyInfo, code)));
        };
        if (SDKConnection.getConnectState() == 0) {
            AppExecutors.getInstance().workExecutor().execute(new PayProcessTask(activity, buyInfo, reporting));
        } else {
            int callId = CallModel.add(new PayResultHandler(activity.getPackageName(), activity, reporting));
            activity.startActivity(new Intent(activity, PayListActivity.class).putExtra(PayListActivity.CALL_ID, callId));
        }
    }

    /** The SDK's exit dialog over the game; its button opens the game centre's page. */
    public void miAppExit(Activity activity) {
        MainHandler.post(new ExitDialogTask(this, activity));
    }

    /** The SDK's confirm dialog over the game. */
    public void showConfirmDialog(Activity activity) {
        MainHandler.post(new ConfirmDialogTask(this, activity));
    }

    /** Asks the game centre for the rewards of a query key. */
    public void miQueryReward(String queryKey, RewardListener listener) {
        AppExecutors.getInstance().workExecutor().execute(
                new RewardQueryTask(this, queryKey, AppInfo.getPackageInfo(sApplication, sApplication.getPackageName(), 0), listener));
    }

    public void logout() {
        appInfo.setAccount(null);
        IS_LOGGED_IN = false;
    }

    /** Hands the game's activities to the SDK's watcher; the app is in the background when none is started. */
    private static class Watcher implements Application.ActivityLifecycleCallbacks {

        private final ActivityLifecycleWatcher watcher;
        private int started;
        private long foregroundSince;

        Watcher(ActivityLifecycleWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MiAntiSDK.setActivity(activity);
            watcher.onResumed(activity.getLocalClassName());
            watcher.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            watcher.onPaused(activity.getLocalClassName());
            watcher.onActivityPaused(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                foregroundSince = android.os.SystemClock.elapsedRealtime();
            }
        }

        /** The game goes to the background: its time in front is reported for the anti-addiction rules. */
        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                watcher.onAppBackground();
                ReportData.createAntiData("game", "play_time", android.os.SystemClock.elapsedRealtime() - foregroundSince);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
