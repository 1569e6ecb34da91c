/*
 * Runs on a worker thread after the binder connection is established. It records the service
 * version code, asks the remote service to accept this client, and routes the integer result to
 * success, rejection, failure or error callbacks on the owning SDKConnection. Whatever the
 * outcome, it releases the connect latch and triggers failure handling unless the connection
 * succeeded.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class ServiceConnectTask implements Runnable {

    /**
     * The Redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Sdk service connection.
     */
    public final SdkServiceConnection serviceConnection;
    /**
     * The Game center sdk.
     */
    public final IGameCenterSDK gameCenterSdk;

    /**
     * Instantiates a new Service connect task.
     *
     * @param serviceConnection the service connection
     * @param gameCenterSdk     the game center sdk
     */
    public ServiceConnectTask(SdkServiceConnection serviceConnection, IGameCenterSDK gameCenterSdk) {
        this.serviceConnection = serviceConnection;
        this.gameCenterSdk = gameCenterSdk;
    }

    @Override
    public void run() {
        // If the redirect hook reports the call as handled, the method returns at once, and
        // neither the latch countdown nor the failure handling below runs.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 290,
                new Class[0], Void.TYPE).a) {
            return;
        }
        // Starts as -1 so that anything short of a confirmed 0 counts as failure in the finally
        // block.
        int errcode = -1;
        try {
            int code = SDKConnection.getServiceVersionCode(
                    SDKConnection.getContext(this.serviceConnection.sdkConnection),
                    AppInfo.servicePackage);
            // The version is stored before connecting, so it is set even when the connect call
            // later fails.
            MiAppInfo.sServiceVerCode = code;
            errcode = this.gameCenterSdk
                    .ConnServiceNew(SDKConnection.getAppInfo(
                            this.serviceConnection.sdkConnection),
                            SDKConnection.getClientInfo(this.serviceConnection.sdkConnection));
            if (errcode == 0) {
                this.gameCenterSdk.registCallback(
                        SDKConnection.getCallback(this.serviceConnection.sdkConnection),
                        SDKConnection.getClientInfo(this.serviceConnection.sdkConnection));
                // The service is published only after callback registration succeeds.
                SDKConnection.setService(this.serviceConnection.sdkConnection, this.gameCenterSdk);
            } else if (errcode == 2) {
                ErrorInfo errorInfo = this.gameCenterSdk
                        .getLastConnectError(SDKConnection.getAppInfo(this.serviceConnection.sdkConnection)
                                .getAppId());
                // A code of 2 with no recorded error is reported as a rejection, while other
                // nonzero codes fall to onConnectFailed.
                if (errorInfo == null) {
                    this.serviceConnection.sdkConnection.onConnectRejected();
                } else {
                    this.serviceConnection.sdkConnection.onConnectError(errorInfo);
                }
            } else {
                ErrorInfo errorInfo = this.gameCenterSdk
                        .getLastConnectError(SDKConnection.getAppInfo(this.serviceConnection.sdkConnection)
                                .getAppId());
                if (errorInfo == null) {
                    this.serviceConnection.sdkConnection.onConnectFailed();
                } else {
                    this.serviceConnection.sdkConnection.onConnectError(errorInfo);
                }
            }
            Log.i(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 18) + errcode);
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 108), Logger.getStackTraceString(e));
            // Overrides any earlier 0. For example, if registCallback throws after ConnServiceNew
            // returned 0, the finally block still treats the attempt as a failure.
            errcode = -1;
        } finally {
            // Counting down unblocks whoever waits for the attempt to finish, on success or
            // failure alike.
            if (SDKConnection.getConnectLatch(this.serviceConnection.sdkConnection) != null) {
                SDKConnection.getConnectLatch(this.serviceConnection.sdkConnection).countDown();
            }
            if (errcode != 0) {
                SDKConnection.handleConnectFailure(this.serviceConnection.sdkConnection);
            }
        }
    }
}
