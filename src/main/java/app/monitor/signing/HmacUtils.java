/*
 * Computes a keyed digest of a query string with javax.crypto.Mac, using the password's bytes as
 * the key. toHex renders the digest as text, one formatted chunk per byte. The charset and
 * algorithm names come from StringCipher and StringCipher2 calls.
 */
package app.monitor.signing;

import app.util.strings.cipher.impl.StringCipher;
import app.util.strings.cipher.impl.StringCipher2;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public static StringBuilder toHex(byte[] bytes) {

        // Null input gives null rather than an empty builder.
        if (bytes == null) {
            return null;
        }

        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            ret.append(String.format(StringCipher.decode(new byte[]{}, 180), b));
        }
        return ret;
    }


    public static String hmac(String query, String password) throws Exception {
        byte[] secrets = password.getBytes(StringCipher.decode(new byte[]{}, 32));
        SecretKeySpec signingKey = new SecretKeySpec(secrets, StringCipher2.decode(new byte[]{}, 151));
        Mac mac = Mac.getInstance(StringCipher2.decode(new byte[]{}, 177));
        mac.init(signingKey);
        final byte[] digest = mac.doFinal(query.getBytes(StringCipher2.decode(new byte[]{}, 227)));
        final StringBuilder hash = HmacUtils.toHex(digest);
        return hash.toString();
    }
}
