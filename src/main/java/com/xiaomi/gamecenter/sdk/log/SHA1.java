/*
 * Turns a string into the hex SHA-1 digest of its UTF-8 bytes, for use as an id in reports.
 */
package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.channel.signing.util.HexEncoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes an id for reports: SHA-1, as hex. */
public class SHA1 {

    public static String hash(String text) {
        try {
            return HexEncoder.encode(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-1, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
