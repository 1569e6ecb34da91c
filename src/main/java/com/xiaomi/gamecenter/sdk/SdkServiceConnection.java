package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class SdkServiceConnection implements ServiceConnection {

    /**
     * The Redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Sdk connection.
     */
    public final SDKConnection sdkConnection;
    /**
     * Instantiates a new Sdk service connection.
     *
     * @param sdkConnection the sdk connection
     */
    public SdkServiceConnection(SDKConnection sdkConnection) {
        this.sdkConnection = sdkConnection;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (PatchProxy.a(new Object[]{className, service}, this, changeQuickRedirect, false, 289,
                new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).a) {
            return;
        }
        // This is called when the connection with the service has been established, giving us the service object we can use to interact with the service.  We are communicating with our service through an IDL interface, so get a client-side representation of that from the raw service object.
        Logger.i(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 148));
        OSUtils.ROM rom = OSUtils.getRom();
        if (!StringDecoder.decode(new byte[]{}, 23).equalsIgnoreCase(rom.name())) {
            this.sdkConnection.resetConnectState();
        }
        final IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(service);

        AppExecutors.getInstance().workExecutor().execute(new ServiceConnectTask(this, sdk));
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        if (PatchProxy.a(new Object[]{className}, this, changeQuickRedirect, false, 288,
                new Class[]{ComponentName.class}, Void.TYPE).a) {
            return;
        }
        // This is called when the connection with the service has been unexpectedly disconnected -- that is, its processes crashed.
        this.sdkConnection.resetConnectState();
        SDKConnection.setService(this.sdkConnection, null);
        Logger.i(StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 60));
    }
}
