/*
 * Hashes strings or byte arrays with one of three message digest algorithms and renders the result
 * as text. String inputs are first turned into bytes with a named charset by getBytesWithCharset,
 * then handed to the byte-array overloads. Each digest call gets a new MessageDigest from
 * getDigest, so no digest state is shared between calls. toHexString maps every byte to two
 * characters from a lowercase or uppercase table. digestHexString takes its own path: it formats
 * the digest through a BigInteger and catches every exception, returning an empty string on
 * failure.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import protect.strings.runtime.codec.decode.StringDecoder;
import protect.strings.runtime.codec.decode.StringDecoder2;

public class DigestUtils {
    private static final char[] HEX_LOWER_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String RESERVED_TEXT = StringDecoder.decode(new byte[]{}, 158);

    /**
     * Wraps the checked NoSuchAlgorithmException in an unchecked RuntimeException that keeps only
     * its message, so callers of the digest helpers need no throws clause but still fail when the
     * algorithm is unavailable.
     */
    public static MessageDigest getDigest(String digest) {
        try {
            return MessageDigest.getInstance(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * A null string, or a charset the platform rejects, makes getBytesWithCharset return null, and
     * that null is passed on to the byte-array overload.
     */
    public static byte[] primaryDigestBytes(String s) {
        return primaryDigestBytes(getBytesWithCharset(s, StringDecoder.decode(new byte[]{}, 167)));
    }

    public static String primaryDigestHex(String s) {
        return toHexString(primaryDigestBytes(s), true);
    }

    public static String tertiaryDigestHex(String s) {
        return toHexString(tertiaryDigestBytes(s), true);
    }

    public static String secondaryDigestHex(String s) {
        return toHexString(secondaryDigestBytes(s), true);
    }

    public static byte[] secondaryDigestBytes(String s) {
        return secondaryDigestBytes(getBytesWithCharset(s, StringDecoder.decode(new byte[]{}, 3)));
    }

    public static byte[] tertiaryDigestBytes(String s) {
        return tertiaryDigest().digest(getBytesWithCharset(s, StringDecoder2.adSource(new byte[]{}, 112)));
    }

    /**
     * Null or empty text returns "" without hashing. Other text is encoded with the platform
     * default charset through getBytes(), unlike the other String overloads, which name a charset.
     */
    public static String digestHexString(String text) {
        return TextUtils.isEmpty(text) ? "" : digestHexString(text.getBytes());
    }

    public static String primaryDigestHexFromBytes(byte[] binaryData) {
        return toHexString(primaryDigestBytes(binaryData), true);
    }

    private static MessageDigest tertiaryDigest() {
        return getDigest(StringDecoder2.adSource(new byte[]{}, 107));
    }

    public static String secondaryDigestHexFromBytes(byte[] binaryData) {
        return toHexString(secondaryDigestBytes(binaryData), true);
    }

    // Renders the digest as a formatted number; empty on null input or failure
    public static String digestHexString(byte[] data) {
        String hash = "";
        try {
            if (null != data) {
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 74));
                messageDigest.update(data);
                byte[] digest = messageDigest.digest();
                // Signum 1 reads the digest as a non-negative magnitude, so a set high bit gives
                // no minus sign. Leading zero bytes vanish from the number, so the output width
                // depends only on the format string.
                BigInteger bigInt = new BigInteger(1, digest);
                hash = String.format(StringDecoder.decode(new byte[]{}, 33), new Object[]{bigInt});
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder2.adSource(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 98) + e);
        }
        // Lowercasing applies to the empty fallback too, which stays "".
        return hash.toLowerCase();
    }

    private static MessageDigest primaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 78));
    }

    private static MessageDigest secondaryDigest() {
        return getDigest(StringDecoder2.adSource(new byte[]{}, 96));
    }

    public static byte[] secondaryDigestBytes(byte[] binaryData) {
        return secondaryDigest().digest(binaryData);
    }

    public static byte[] primaryDigestBytes(byte[] binaryData) {
        return primaryDigest().digest(binaryData);
    }

    public static String toHexString(byte[] binaryData, boolean toLowerCase) {
        return new String(toHexChars(binaryData, toLowerCase ? HEX_LOWER_CHARS : HEX_UPPER_CHARS));
    }

    private static char[] toHexChars(byte[] binaryData, char[] hexChars) {
        int len;
        int i, j;
        len = binaryData.length;
        // Each byte becomes exactly two characters, so the output length is twice the input
        // length.
        char[] charData = new char[len << 1];
        i = 0;
        j = 0;
        while (i < len) {
            // Masking with 0xF0 before the unsigned shift keeps the index in 0..15 even for
            // negative bytes. For example, byte 0xAB (-85) gives high nibble 10 and low nibble 11,
            // which is "ab" with the lower table.
            charData[j++] = hexChars[(binaryData[i] & 0xF0) >>> 4];
            charData[j++] = hexChars[binaryData[i] & 0xF];
            ++i;
        }
        return charData;
    }

    /**
     * Returns null instead of throwing for a null string or an unsupported charset name.
     */
    private static byte[] getBytesWithCharset(String s, String encodingName) {
        if (s == null) {
            return null;
        } else {
            try {
                return s.getBytes(encodingName);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }
}
