/*
 * Encodes bytes as standard Base64 text on one line, with no line breaks.
 */
package app.core.common.util.support;

import android.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
