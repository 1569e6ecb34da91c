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
    
    public static volatile ReflectedDeviceId g;

    public String e;

    public Class<?> b;
    public Object a;
    public Method c;

    public PrefsFile d;

    public ReflectedDeviceId(Context context) {
        String className = StringDecoder2.decode(new byte[] {}, 21);
        try {
            Class<?> cls = Class.forName(className);

        b = cls;
        a = b.newInstance();
        } catch (Exception e) {
            //ignore
        }

        c = a(b, StringDecoder.decode(new byte[] {}, 172), Context.class);

        e = a(context);
    }

    private Method a(Class<?> caller, String methodName, Class<?>... params) {
        Method result = null;
        try {
            result = caller.getMethod(methodName, params);
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public static ReflectedDeviceId b(Context context) {
        if (g == null) {
            synchronized (ReflectedDeviceId.class) {
                if (g == null) {
                    g = new ReflectedDeviceId(context);
                }
            }
        }
        return g;
    }

    private PrefsFile c(Context context) {
        if (d == null) {
            d = new PrefsFile(context.getApplicationContext(), StringDecoder.decode(new byte[] {}, 83));
        }
        return d;
    }

    private String a(Context context) {
        if (context == null) {
            return null;
        }
        String id = c(context).getString(StringDecoder2.decode(new byte[] {}, 104), (String) null);
        if (id == null) {
            id = a(context, c);
            c(context).putString(StringDecoder2.decode(new byte[] {}, 250), id);
        }
        if (TextUtils.equals(id, StringDecoder2.decode(new byte[] {}, 112))) {
            return null;
        }
        return id;
    }

    private String a(Context context, Method method) {
        if (a == null || method == null) {
            return StringDecoder.decode(new byte[] {}, 37);
        }

        try {
            Object result = method.invoke(a, context);
            if (result instanceof  String) {
                return (String) result;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[] {}, 101), StringDecoder.decode(new byte[] {}, 1), e);
        }
        return StringDecoder.decode(new byte[] {}, 254);
    }

    public String a() {
        return e;
    }
}
