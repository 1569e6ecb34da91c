package com.xiaomi.gamecenter.channel.frs;

/** The APK signing block is malformed. */
public class SigningException extends Exception {

    public SigningException(String message) {
        super(message);
    }
}
