/*
 * Gives the hot-patch loader started in MiCommplatform.Init its settings: two strings, one chosen
 * by build type and one fixed, a map of request parameters built from the app key and device
 * details, and string storage in private shared preferences. Most methods first ask PatchProxy
 * whether a loaded patch takes the call. When it does, they return the patch's result without
 * running their own body; b() and d() skip that check.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import shield.strings.runtime.codec.impl.StringDecoder;
import shield.strings.runtime.codec.impl.StringDecoder2;

/**
 * Supplies the patch configuration: endpoint, request parameters and a shared-preferences backed store.
 */
public class PatchConfig implements com.xiaomi.gamecenter.sdk.robust.c {
    /**
     * Shared by all instances and passed to each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appKey;
    public final Context context;

    @Override
    public String a() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        // When the proxy reports the call as handled, its result replaces this method's own value.
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Debug builds use a different value than release builds
        if (!DebugUtils.isDebug()) {
            return StringDecoder.decode(new byte[]{}, 67);
        }
        return StringDecoder.decode(new byte[]{}, 114);
    }

    @Override
    public void a(String key) {
        ChangeQuickRedirect changeQuickRedirect = PatchConfig.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE. apply() queues the disk write without blocking, so the
        // caller is never told of a write error, and removing an absent key changes nothing.
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 227), 0).edit();
        edit.remove(key);
        edit.apply();
    }

    @Override
    public void a(String key, String value) {
        ChangeQuickRedirect changeQuickRedirect = PatchConfig.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 191), 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    public String b() {
        return StringDecoder.decode(new byte[]{}, 136);
    }

    @Override
    public String b(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returns null when the key is absent from this preferences file.
        return context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 181), 0).getString(key, null);
    }

    @Override
    public HashMap<String, String> c() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        // Eight entries go in below, and each value is read when c() runs, not when the object is
        // built.
        HashMap<String, String> hashMap = new HashMap<>(8);
        // b() is called directly here, so its fixed value is part of the parameters even though
        // b() has no patch check of its own.
        hashMap.put(StringDecoder2.decode(new byte[]{}, 46), b());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 254), appKey);
        hashMap.put(StringDecoder.decode(new byte[]{}, 137), context.getPackageName());
        hashMap.put(StringDecoder.decode(new byte[]{}, 116), AppInfo.getChannelId(context));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 233), AppInfo.buildInfo);
        hashMap.put(StringDecoder.decode(new byte[]{}, 197), AppInfo.installId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 3), AppInfo.oaid);
        // The platform API level goes in as a decimal string, e.g. 30 becomes "30".
        hashMap.put(StringDecoder.decode(new byte[]{}, 81), Build.VERSION.SDK_INT + "");
        return hashMap;
    }

    @Override
    public String d() {
        return null;
    }

    /**
     * Built in MiCommplatform.Init on a worker thread with the game's app key and the Application,
     * which every preference read and write here goes through.
     */
    public PatchConfig(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }
}
