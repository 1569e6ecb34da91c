package com.xiaomi.onetrack.util;

/** Makes a value fit an event field: trimmed, "" for none. */
public class TextFormatter {

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
