/*
 * Hashes a string's UTF-8 bytes, or raw bytes, with MessageDigest's MD5 and returns HexEncoder's
 * encoding of the digest. If no MD5 provider is available, the error is rethrown as
 * IllegalStateException.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.xiaomi.gamecenter.channel.signing.util.HexEncoder;

public class MD5 {

    public static String hash(String text) {
        return hashBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hashBytes(byte[] data) {
        try {
            return HexEncoder.encode(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
