package com.xiaomi.gamecenter.channel.frs;

/** One id-value pair of the APK signing block. */
public class SigningBlockItem {

    private final int id;
    private final byte[] payload;

    public SigningBlockItem(int id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }

    public int getId() {
        return id;
    }

    public byte[] getPayload() {
        return payload;
    }
}
