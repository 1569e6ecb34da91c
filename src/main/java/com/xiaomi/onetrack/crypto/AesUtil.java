/*
 * Symmetric encryption helpers built on javax.crypto: random 128-bit keys come from one shared
 * KeyGenerator set up once in the static block. Byte-level encrypt and decrypt take raw key bytes.
 * The string wrappers turn content and key strings into bytes with the platform default charset,
 * then encode the result as URL-safe, unwrapped Base64 or as hex. Failures are logged, and the
 * byte-level methods return null. buildKey derives a key string by sorting characters and
 * digesting them.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.StringDecoder2;

public class AesUtil {
    /**
     * Shared by every generateKey call and set only in the static block.
     */
    private static KeyGenerator keyGenerator;
    private static final String salt;
    private static final String reservedValue;
    private static final String spareValue;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.adSource(new byte[]{}, 48));
            // A 128-bit key size makes generateKey return 16 bytes.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 84)), StringDecoder.decode(new byte[]{}, 243), e);
        }
        salt = StringDecoder2.adSource(new byte[]{}, 90);
        reservedValue = StringDecoder2.adSource(new byte[]{}, 198);
        spareValue = StringDecoder.decode(new byte[]{}, 35);
    }

    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Mode 2 below is Cipher.DECRYPT_MODE. Any failure, such as a raw key of an unsupported
     * length, is caught, and null is returned.
     */
    public static byte[] decrypt(byte[] value, byte[] raw) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder2.adSource(new byte[]{}, 188));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 132));
            cipher.init(2, skeySpec);
            return cipher.doFinal(value);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.adSource(new byte[]{}, 182), e);
            // Logs only the two array lengths, never their contents, which is enough to spot a key
            // of the wrong size.
            Logger2.error(StringDecoder.decode(new byte[]{}, 119), StringDecoder2.adSource(new byte[]{}, 171) + value.length + StringDecoder2.adSource(new byte[]{}, 163) + raw.length);
            return null;
        }
    }

    /**
     * Reads two hex digits per byte, so an odd trailing character is dropped by the integer
     * division. A null or empty string gives null, and a non-hex character throws
     * NumberFormatException.
     */
    private static byte[] hexToBytes(String key) {
        if (key == null || key.length() < 1) {
            return null;
        }
        byte[] lstBytes = new byte[(key.length() / 2)];
        int i = 0;
        while (i < key.length() / 2) {
            // High digit times 16 plus low digit. For example, "a0" gives 10*16+0 = 160, which the
            // byte cast stores as -96.
            lstBytes[i] = (byte) ((Integer.parseInt(key.substring((i * 2) + 0, (i * 2) + 1), 16) * 16) + Integer.parseInt(key.substring((i * 2) + 1, (i * 2) + 2), 16));
            i++;
        }
        return lstBytes;
    }

    public static String decryptFromBase64(String encodeBase64, String key) {
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, matching encryptToBase64.
        return new String(decryptWithKey(Base64.decode(encodeBase64, 10), key));
    }

    private static byte[] encryptString(String content, String key) {
        // The key string's bytes become the raw key, so its byte length decides whether the cipher
        // accepts it.
        return encrypt(content.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] contentBytes, byte[] keyBytes) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, StringDecoder2.adSource(new byte[]{}, 77));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 230));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, skeySpec);
            return cipher.doFinal(contentBytes);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder2.adSource(new byte[]{}, 100)), StringDecoder.decode(new byte[]{}, 198), e);
            return null;
        }
    }

    private static byte[] decryptWithKey(byte[] value, String key) {
        try {
            // A null key makes stringToBytes return null, SecretKeySpec then throws, and the catch
            // returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(stringToBytes(key), StringDecoder.decode(new byte[]{}, 210));
            Cipher cipher = Cipher.getInstance(StringDecoder2.adSource(new byte[]{}, 68));
            cipher.init(2, skeySpec);
            return cipher.doFinal(value);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder2.adSource(new byte[]{}, 230)), StringDecoder2.adSource(new byte[]{}, 70), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String content) {
        if (content != null) {
            return content.getBytes();
        }
        return null;
    }

    public static String decryptFromHex(String hex, String key) {
        return new String(decryptWithKey(hexToBytes(hex), key));
    }

    public static String encryptToBase64(String content, String key) {
        return Base64.encodeToString(encryptString(content, key), 10);
    }

    public static String encryptToHex(String content, String key) {
        return IoUtils.bytesToHex(encryptString(content, key));
    }

    public static String buildKey(String value) {
        String key = "";
        try {
            // Sort the characters of the value plus the fixed suffix, then digest the result.
            char[] arr = (value + KeyStoreCipher.DEFAULT_VALUE).toCharArray();
            // Swaps whenever arr[i] < arr[j], which leaves the array in ascending order. For
            // example, "cab" becomes "acb" at i=1 and "abc" at i=2.
            for (int i = 0; i < arr.length; i++) {
                for (int j = 0; j < arr.length - 1; j++) {
                    if (arr[i] < arr[j]) {
                        char tmp = arr[i];
                        arr[i] = arr[j];
                        arr[j] = tmp;
                    }
                }
            }
            return DigestUtils.digestHexString(new String(arr));
        } catch (Exception e) {
            Logger2.error(StringDecoder2.adSource(new byte[]{}, 91), "" + StringDecoder.decode(new byte[]{}, 40));
            // On failure the caller gets the empty string, not null.
            return key;
        }
    }
}
