package com.xiaomi.gamecenter.sdk;

/** The SDK's account authorisation: it hears when the SDK's start has finished. */
public class MiOauthProvider {

    private static final MiOauthProvider INSTANCE = new MiOauthProvider();

    public final OnInitProcessListener listener = new InitProcessListener(this);

    public static MiOauthProvider getInstance() {
        return INSTANCE;
    }
}
