package com.xiaomi.gamecenter.channel.signing;

import java.nio.charset.StandardCharsets;

/** The mark that ends the channel text written into a zip comment. */
public class ZipConstants {

    public static final byte[] MAGIC = "!ZXK!".getBytes(StandardCharsets.US_ASCII);
}
