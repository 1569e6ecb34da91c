/*
 * Holds the four edges of a rectangle as plain mutable ints and formats them for logging.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcodec.runtime.core.support.decoder.StringDecoder;
import stringcodec.runtime.core.support.decoder.StringDecoder2;

public class FloatBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nothing here keeps the edges consistent; a caller can set left greater than right, or top
     * greater than bottom.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins decoded labels with the fields in left, top, right, bottom order and ends with a
        // closing brace; a supported patch redirect returns its own string instead.
        return StringDecoder.decode(new byte[]{}, 89)
                + left +
                StringDecoder2.decode(new byte[]{}, 224)
                + top +
                StringDecoder.decode(new byte[]{}, 167)
                + right +
                StringDecoder.decode(new byte[]{}, 46)
                + bottom +
                "}";
    }
}
