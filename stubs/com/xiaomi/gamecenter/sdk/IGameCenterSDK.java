/*
 * Imitates the game-centre service's AIDL interface; asInterface gives null for a binder of
 * another process, unlike an AIDL-generated Stub, which wraps it in a forwarding Proxy.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the interface of Xiaomi's game-centre service app (not served): what the SDK asks the service.
 * Only an in-process binder of it is understood (see service.GameCenterStandIn).
 */
public interface IGameCenterSDK extends IInterface {

    void disableAnti(String packageName, boolean disabled) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disabled) throws RemoteException;

    int ConnServiceNew(MiAppInfo appInfo, Bundle clientInfo) throws RemoteException;

    void registCallback(IServiceCallback callback, Bundle clientInfo) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(int version, String extra, Bundle data) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, int version, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {

        public static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
