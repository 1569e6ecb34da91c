package com.xiaomi.gamecenter.sdk.ui;

import strings.runtime.codec.text.decoder.StringDecoder;
import strings.runtime.codec.text.decoder.StringDecoder2;

public final class MiClassKey {
    public static String keyA = StringDecoder2.decode(new byte[]{},22);
    public static String keyB = StringDecoder2.decode(new byte[]{},43);
    public static String keyD = StringDecoder.decode(new byte[]{},218);
    public static String keyC = StringDecoder.decode(new byte[]{},225);
    public static String keyE = StringDecoder2.decode(new byte[]{},106);
    /** The key of the SDK's own login page; the service app names it, and this program does not know it. */
    public static String loginEntry;
}
