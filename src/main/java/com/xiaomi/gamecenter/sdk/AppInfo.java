/*
 * Gathers device, app and network details into public static fields for the SDK. init fills them:
 * it queues an OaidFetchTask on a work executor while oaid is empty, stores build info and network
 * type, and takes a UUID kept in shared preferences to derive installId and its SHA-1, MD5,
 * encoded and combined-hash forms. It then records the system-app flag of a fixed package and the
 * host app's version code. Each method except getDefaultValue first calls PatchProxy.proxy, and
 * when the result reports isSupported, that result is returned in place of the method body. Until
 * init runs, the fields keep the values set in the static block.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SHA1;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.EncodeUtil;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.RuntimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import strings.protect.runtime.codec.decoding.StringDecoder;
import strings.protect.runtime.codec.decoding.TextDecoder;

public class AppInfo {
    /**
     * init starts an OaidFetchTask only while this is empty.
     */
    public static String oaid;
    public static String installIdHash;
    public static String sdkInstallIdEncoded;
    public static String installIdEncoded;
    public static String installId;
    public static String installIdMd5;
    public static String sdkInstallId;
    public static String buildInfo;
    public static String networkType;
    public static boolean isSystemApp;
    public static String deviceUuid;
    public static String configKey;
    public static String servicePackage;
    public static int appVersionCode;
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by getChannelId; an empty value counts as unset, so the lookup runs again.
     */
    private static String cachedChannelId;

    static {
        // oaid, installIdHash, buildInfo and isSystemApp get no value here, so they stay null or
        // false until init assigns them.
        installId = "";
        sdkInstallId = "";
        deviceUuid = "";
        sdkInstallIdEncoded = "";
        installIdEncoded = "";
        installIdMd5 = "";
        networkType = "";
        configKey = StringDecoder.decode(new byte[]{}, 140);
        servicePackage = StringDecoder.decode(new byte[]{}, 126);
        appVersionCode = 0;
    }

    private AppInfo() {
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        PatchProxyResult getPackageVersionCode = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        // On isSupported the boxed proxy result is unboxed and returned; the methods below follow
        // the same pattern.
        if (getPackageVersionCode.isSupported) {
            return ((Integer) getPackageVersionCode.result).intValue();
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // 64 = PackageManager.GET_SIGNATURES
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package yields 0 instead of an exception.
        if (packageInfo == null) {
            return 0;
        }
        // From API 28 the long version code is read, and the int cast keeps only its low 32 bits.
        if (Build.VERSION.SDK_INT >= 28) {
            return (int) packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PatchProxyResult packageInfo = PatchProxy.proxy(new Object[]{context, packageName, new Integer(flags)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (packageInfo.isSupported) {
            return (PackageInfo) packageInfo.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            // Any failure, not only a missing package, yields null.
            return null;
        }
    }

    public static String getHashedId(String src) {
        PatchProxyResult hashedId = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (hashedId.isSupported) {
            return (String) hashedId.result;
        }
        try {
            // If hashing throws, src keeps its raw value and is used unhashed.
            if (!TextUtils.isEmpty(src)) {
                src = SHA1.hash(src);
            }
        } catch (Exception e) {
        }
        // This hashes an empty string, so the part does not depend on src; it is appended after a
        // separator only when the hash is non-empty.
        String androidId = SHA1.hash("");
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(src)) {
            sb.append(src);
        }
        if (!TextUtils.isEmpty(androidId)) {
            sb.append(TextDecoder.decode(new byte[]{}, 60));
            sb.append(androidId);
        }
        String encode = null;
        // The joined text is turned into bytes with a decoded charset name; if that charset is
        // unsupported, the stack trace is printed and null is returned.
        try {
            encode = MD5.hashBytes(sb.toString().getBytes(TextDecoder.decode(new byte[]{}, 162)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static int getServiceVersionCode(Context context) {
        PatchProxyResult serviceVersionCode = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        if (serviceVersionCode.isSupported) {
            return ((Integer) serviceVersionCode.result).intValue();
        }
        // servicePackage is the package name set in the static block.
        return getPackageVersionCode(context, servicePackage);
    }

    public static String getPackageVersionName(Context context, String packageName) {
        PatchProxyResult packageVersionName = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (packageVersionName.isSupported) {
            return (String) packageVersionName.result;
        }
        // A null PackageInfo from the lookup, whether from a missing package or another error,
        // becomes a null name.
        PackageInfo info = getPackageInfo(context, packageName, 0);
        if (info != null) {
            return info.versionName;
        }
        return null;
    }

    public static String md5(String data) {
        PatchProxyResult md5 = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        if (md5.isSupported) {
            return (String) md5.result;
        }
        return MD5.hash(data);
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult appVersionName = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        if (appVersionName.isSupported) {
            return (String) appVersionName.result;
        }
        return getPackageVersionName(context, context.getPackageName());
    }

    private static int getAppVersionCode(Context context) {
        PatchProxyResult appVersionCode = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (appVersionCode.isSupported) {
            return ((Integer) appVersionCode.result).intValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Unlike getPackageVersionCode, this reads the int versionCode on every API level and
            // uses flags 0.
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getChannelId(Context context) {
        PatchProxyResult channelId = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (channelId.isSupported) {
            return (String) channelId.result;
        }
        // Lookup order is the cache, then ChannelPreference, then ChannelUtil.readChannelId. The
        // read result is written to ChannelPreference before its empty check, while the decoded
        // fallback is kept only in cachedChannelId, so in this process the lookup does not run
        // again.
        if (TextUtils.isEmpty(cachedChannelId)) {
            cachedChannelId = ChannelPreference.getString(context, StringDecoder.decode(new byte[]{}, 43));
            if (TextUtils.isEmpty(cachedChannelId)) {
                cachedChannelId = ChannelUtil.readChannelId(context);
                ChannelPreference.putString(context, StringDecoder.decode(new byte[]{}, 209), cachedChannelId);
                if (TextUtils.isEmpty(cachedChannelId)) {
                    cachedChannelId = StringDecoder.decode(new byte[]{}, 84);
                }
            }
        }
        return cachedChannelId;
    }

    public static String getNetworkType(Context context) {
        PatchProxyResult networkType = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (networkType.isSupported) {
            return (String) networkType.result;
        }
        // A null or unconnected active network yields an empty string.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 222))).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return TextDecoder.decode(new byte[]{}, 154);
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String netType = info.getSubtypeName();
                Logger.e(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 187) + netType);
                // getSubtype values fall into groups, and each group returns one decoded label,
                // with 13 alone having its own label.
                switch (info.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                         return StringDecoder.decode(new byte[]{}, 15);
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                         return TextDecoder.decode(new byte[]{}, 182);
                    case 13:
                         return StringDecoder.decode(new byte[]{}, 120);
                    default:
                         // Other subtypes compare the subtype name case-insensitively with three
                         // decoded names, returning one shared label on a match and the raw name
                         // otherwise.
                         return (netType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 0)) || netType.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 140)) || netType.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 139))) ? StringDecoder.decode(new byte[]{}, 180) : netType;
                }
            }
        }
        return "";
    }

    private static String getVersionName(Context context) {
        PatchProxyResult versionName = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (versionName.isSupported) {
            return (String) versionName.result;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string here, where getPackageVersionName gives
            // null.
            return "";
        }
    }

    private static String getDefaultValue(Context context) {
        // Ignores the context and always returns the same decoded value.
        return TextDecoder.decode(new byte[]{}, 171);
    }

    private static String getInstallId(Context context) {
        PatchProxyResult uuid = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        if (uuid.isSupported) {
            return (String) uuid.result;
        }
        // In init this value goes to deviceUuid, while getDeviceUuid's value goes to installId;
        // each reads through getOrCreateUuid with its own decoded key.
        return getOrCreateUuid(context, StringDecoder.decode(new byte[]{}, 2));
    }

    private static String getDeviceUuid(Context context) {
        PatchProxyResult uuid = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        if (uuid.isSupported) {
            return (String) uuid.result;
        }
        return getOrCreateUuid(context, StringDecoder.decode(new byte[]{}, 158));
    }

    // Returns the UUID stored under the key, creating and storing a random one on first use.
    private static String getOrCreateUuid(Context context, String key) {
        PatchProxyResult uuid = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (uuid.isSupported) {
            return (String) uuid.result;
        }
        // Mode 0 is private mode. apply writes in the background, so a new UUID can be returned
        // before it reaches storage.
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(new byte[]{}, 167), 0);
        String uuid2 = prefs.getString(key, (String) null);
        // An empty stored value is treated like a missing one and replaced.
        if (TextUtils.isEmpty(uuid2)) {
            uuid2 = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, uuid2);
            edit.apply();
        }
        return uuid2;
    }

    private static String sha1Hash(String text) {
        PatchProxyResult sha1Hash = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        if (sha1Hash.isSupported) {
            return (String) sha1Hash.result;
        }
        return SHA1.hash(text);
    }

    public static String encodeString(String src) {
        PatchProxyResult encodeString = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        if (encodeString.isSupported) {
            return (String) encodeString.result;
        }
        return EncodeUtil.encode(src);
    }

    public static void init(Context ctx) {
        PatchProxyResult init = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE);
        if (init.isSupported) {
            return;
        }
        if (TextUtils.isEmpty(oaid)) {
            // The fetch runs on a worker thread, so oaid can still be empty when init returns.
            AppExecutors.getInstance().workExecutor().execute(new OaidFetchTask(ctx));
        }
        buildInfo = RuntimeUtil.getBuildInfo();
        networkType = getNetworkType(ctx);
        // Any Throwable in this block leaves the remaining id fields at their earlier values, and
        // init still goes on to the system-app and version steps.
        try {
            installId = getDeviceUuid(ctx);
            if (!TextUtils.isEmpty(installId)) {
                installIdHash = getHashedId(installId);
                sdkInstallId = sha1Hash(installId);
                // Receives the same SHA-1 value as sdkInstallId, not a separate encoding.
                sdkInstallIdEncoded = sdkInstallId;
                installIdMd5 = md5(installId);
                installIdEncoded = encodeString(installId);
                // Like the hashes above, this is set only when installId is non-empty.
                deviceUuid = getInstallId(ctx);
            }
        } catch (Throwable th) {
        }
        isSystemApp = isSystemAppInstalled(ctx);
        // Reads the host app's own version code, through the same path that truncates long codes
        // on API 28 and later.
        appVersionCode = getPackageVersionCode(ctx, ctx.getPackageName());
    }

    public static boolean isSystemAppInstalled(Context context) {
        PatchProxyResult systemInstalled = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (systemInstalled.isSupported) {
            return ((Boolean) systemInstalled.result).booleanValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            // 1 = ApplicationInfo.FLAG_SYSTEM
            if ((pm.getPackageInfo(StringDecoder.decode(new byte[]{}, 166), 0).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
