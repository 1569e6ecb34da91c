/*
 * Lazily built singleton that reads a device id through reflection. The constructor loads a
 * provider class named by a decoded string, creates an instance, looks up a method that takes a
 * Context, and computes the id once. The id comes from a preferences file when one is stored;
 * otherwise the method is invoked and its result is stored.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsFile;

import java.lang.reflect.Method;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class ReflectedDeviceId {

    public static final String f = null;

    public static final String h = null;

    public static final String i = null;

    public static final String j = null;
    
    public static volatile ReflectedDeviceId sInstance;

    public String deviceId;

    public Class<?> providerClass;
    public Object provider;
    public Method idMethod;

    public PrefsFile prefs;

    /**
     * If forName or newInstance throws, providerClass or provider stays null. findMethod then
     * returns null, and the id falls back to a fixed string.
     */
    public ReflectedDeviceId(Context context) {
        String className = StringDecoder2.decode(new byte[] {}, 21);
        try {
            providerClass = Class.forName(className);

        provider = providerClass.newInstance();
        } catch (Exception e) {
            //ignore
        }

        idMethod = findMethod(providerClass, StringDecoder.decode(new byte[] {}, 172), Context.class);

        deviceId = loadDeviceId(context);
    }

    /**
     * Any exception gives null, including a null class (its NullPointerException is caught).
     */
    private Method findMethod(Class<?> caller, String methodName, Class<?>... params) {
        Method result = null;
        try {
            result = caller.getMethod(methodName, params);
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static ReflectedDeviceId getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReflectedDeviceId.class) {
                if (sInstance == null) {
                    sInstance = new ReflectedDeviceId(context);
                }
            }
        }
        return sInstance;
    }

    private PrefsFile getPrefs(Context context) {
        if (prefs == null) {
            prefs = new PrefsFile(context.getApplicationContext(), StringDecoder.decode(new byte[] {}, 83));
        }
        return prefs;
    }

    /**
     * Returns null for a null context. A stored value skips the reflective call, and a value equal
     * to one decoded marker is reported as null.
     */
    private String loadDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String id = getPrefs(context).getString(StringDecoder2.decode(new byte[] {}, 104), null);
        if (id == null) {
            id = queryDeviceId(context, idMethod);
            getPrefs(context).putString(StringDecoder2.decode(new byte[] {}, 250), id);
        }
        if (TextUtils.equals(id, StringDecoder2.decode(new byte[] {}, 112))) {
            return null;
        }
        return id;
    }

    /**
     * Returns one fixed string when the provider or method is missing. Otherwise it returns the
     * invoked method's String result, or a second fixed string when the result is not a String or
     * the call throws (which is logged).
     */
    private String queryDeviceId(Context context, Method method) {
        if (provider == null || method == null) {
            return StringDecoder.decode(new byte[] {}, 37);
        }

        try {
            Object result = method.invoke(provider, context);
            if (result instanceof  String) {
                return (String) result;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[] {}, 101), StringDecoder.decode(new byte[] {}, 1), e);
        }
        return StringDecoder.decode(new byte[] {}, 254);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
