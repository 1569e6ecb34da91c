/*
 * Tracks the single binding between the game and the service app. MiCommplatform.Init calls
 * connect, which binds with an SdkServiceConnection and opens a one-shot latch. setService and
 * handleConnectFailure, called with this instance, move the volatile state and tell each
 * registered Callback. Login and payment code reads getConnectState from worker threads and may
 * wait in awaitConnected. The remaining setters only change the state or log.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the game-centre service app: bound to the service of the channel's package, it answers its
 * callers when connected or failed. States: -1 not connected, 1 connecting, 0 connected.
 */
public class SDKConnection {

    /**
     * Implemented by helpers such as AntiDialogHelper, which Init registers before connect is
     * called, so it is present for the first result.
     */
    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    public static final int CONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int NOT_CONNECTED = -1;

    private static final SDKConnection INSTANCE = new SDKConnection();

    /**
     * A copy-on-write list lets setService and the posted failure loop walk the callbacks while
     * another thread adds one.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a write from one thread is seen by readers on the others.
     */
    private volatile int state = NOT_CONNECTED;
    private volatile IGameCenterSDK service;
    private Context context;
    private MiAppInfo appInfo;
    private CountDownLatch connectLatch;
    private ErrorInfo lastError;
    private final IServiceCallback messages = message -> MiMsgManager.getInstance().onServiceMessage(message);

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    public static int getConnectStatus() {
        return INSTANCE.state;
    }

    public static int getConnectState() {
        return INSTANCE.state;
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    /** The service is connected (or gone, with null). */
    public static void setService(SDKConnection connection, IGameCenterSDK sdk) {
        connection.service = sdk;
        // A null service only clears the reference: the state keeps its value and no callback is
        // told.
        if (sdk == null) {
            return;
        }
        connection.state = CONNECTED;
        // Each callback hears onTimeoutCanceled and then connected, on the thread that called
        // setService rather than posted to the main thread.
        for (Callback callback : connection.callbacks) {
            callback.onTimeoutCanceled();
            callback.connected(sdk);
        }
    }

    public static int getServiceVersionCode(Context context, String packageName) {
        return AppInfo.getPackageVersionCode(context, packageName);
    }

    public static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    /** What the client tells the service of itself: its package. */
    public static Bundle getClientInfo(SDKConnection connection) {
        Bundle info = new Bundle();
        info.putString("package", connection.context.getPackageName());
        return info;
    }

    public static IServiceCallback getCallback(SDKConnection connection) {
        return connection.messages;
    }

    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }

    /**
     * The connection failed: each caller is told on the main thread; a caller that cannot show the failure is
     * logged, and the others are still told.
     */
    public static void handleConnectFailure(SDKConnection connection) {
        // The state is reset at once, before the posted loop runs, so getConnectState shows the
        // failure immediately. MainHandler must already exist, and Init creates it before it calls
        // connect.
        connection.state = NOT_CONNECTED;
        MiCommplatform.MainHandler.post(() -> {
            for (Callback callback : connection.callbacks) {
                try {
                    callback.onConnectFailed();
                } catch (RuntimeException e) {
                    Logger.e(MiCommplatform.TAG, "connection failure not shown: " + Logger.getStackTraceString(e));
                }
            }
        });
    }

    public void addCallback(Callback callback) {
        // Duplicates by equals are skipped, so registering the same helper twice still gives one
        // notification.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Binds the service app of the channel's package. */
    public void connect(Context context, MiAppInfo appInfo) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        state = CONNECTING;
        // Each connect replaces the latch, so awaitConnected waits on the newest attempt only.
        connectLatch = new CountDownLatch(1);
        Intent intent = new Intent().setPackage(AppInfo.servicePackage);
        // A false return means no connection will arrive, so the latch is released at once and any
        // waiter stops before the failure is reported.
        if (!this.context.bindService(intent, new SdkServiceConnection(this), Context.BIND_AUTO_CREATE)) {
            connectLatch.countDown();
            handleConnectFailure(this);
        }
    }

    /** Waits for a connection on the way; true when connected. */
    public boolean awaitConnected(long millis) {
        // The field is copied so a concurrent connect cannot swap the latch mid-wait; with no
        // latch yet there is no wait. A timeout is not an error: the result is just whether the
        // state is CONNECTED afterwards, e.g. a 3000 ms wait that expires while CONNECTING returns
        // false.
        CountDownLatch latch = connectLatch;
        try {
            if (latch != null) {
                latch.await(millis, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return state == CONNECTED;
    }

    public void resetConnectState() {
        state = NOT_CONNECTED;
    }

    public void onForegroundLost() {
        Logger.i(MiCommplatform.TAG, "game left the foreground, connection state " + state);
    }

    public void onConnectRejected() {
        state = NOT_CONNECTED;
        Logger.e(MiCommplatform.TAG, "the service refused the app");
    }

    public void onConnectError(ErrorInfo error) {
        // error must be non-null, since its fields are read below; it is kept for the log in
        // notifyLoggedIn.
        state = NOT_CONNECTED;
        lastError = error;
        Logger.e(MiCommplatform.TAG, "connection error " + error.code + " " + error.message);
    }

    public void onConnectFailed() {
        state = NOT_CONNECTED;
    }

    public void disconnect() {
        // Only the fields are cleared: nothing is unbound here and no callback is told.
        service = null;
        state = NOT_CONNECTED;
    }

    public void notifyLoggedIn() {
        Logger.i(MiCommplatform.TAG, "logged in, last error " + (lastError == null ? "none" : lastError.message));
    }
}
