package com.xiaomi.gamecenter.channel.signing.zip;

/** The file is not a zip archive of the expected form. */
public class ZipFormatException extends Exception {

    public ZipFormatException(String message) {
        super(message);
    }

    public ZipFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
