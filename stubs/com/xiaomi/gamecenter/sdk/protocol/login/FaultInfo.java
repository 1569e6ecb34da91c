/*
 * Holds a fault notice's code and text and passes them through a Parcel, writing and reading the
 * code before the text.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the game centre's fault-notice answer (not served): its code (0: a fault is announced) and text. */
public class FaultInfo implements Parcelable {

    private final int code;
    private final String text;

    public FaultInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "FaultInfo{" + code + ", " + text + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(text);
    }

    public static final Creator<FaultInfo> CREATOR = new Creator<FaultInfo>() {
        @Override
        public FaultInfo createFromParcel(Parcel in) {
            return new FaultInfo(in.readInt(), in.readString());
        }

        @Override
        public FaultInfo[] newArray(int size) {
            return new FaultInfo[size];
        }
    };
}
