package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import app.core.common.util.support.PrefsStore;

/** Base64 of OneTrack's data, and the app's own key for its cache (made once, then kept). */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static synchronized byte[] getKeyBytes() {
        String key = PrefsStore.getString("onetrack_cache_key", "");
        if (key.isEmpty()) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = encode(bytes);
            PrefsStore.putString("onetrack_cache_key", key);
        }
        return decode(key);
    }
}
