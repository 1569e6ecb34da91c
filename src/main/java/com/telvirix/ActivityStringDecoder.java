package com.telvirix;

import java.nio.charset.StandardCharsets;

/** Decoder of the program's hidden strings: it decodes nothing and returns the bytes as text. */
public class ActivityStringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
