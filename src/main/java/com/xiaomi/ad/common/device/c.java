package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class c extends a {
    public static final String a = null;
    public static final String b = null;

    @Override
    public String a(Context context) {
        String deviceId = d.b(context).a();
        return deviceId;
    }

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder2.decode(new byte[] {}, 180))) && !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[] {}, 142)));
    }
}
