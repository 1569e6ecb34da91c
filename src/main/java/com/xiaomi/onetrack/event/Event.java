package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.text.cipher.decoder.BaseActivity;

public class Event {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_DELAYED = 2;

    private String name;
    private int type;
    private long timestamp;
    private String packageName = "";
    private String channel = "";
    private String payload = "";
    private int retryCount = 0;

    private static final String TAG = null;

    public String getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isValid() {
        boolean isValid = false;
        try {
            isValid = !(TextUtils.isEmpty(name) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(channel));
        } catch (Exception e) {
            Logger2.w(BaseActivity.decode(new byte[]{}, 161), BaseActivity.decode(new byte[]{}, 165) + e.getMessage());
        }
        return isValid;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
