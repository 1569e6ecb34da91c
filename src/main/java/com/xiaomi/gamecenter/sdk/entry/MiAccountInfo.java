/*
 * Holds a logged-in account's uid, session and nickname and makes it a Parcelable, so it can be
 * passed in an Intent or Bundle; writeToParcel and CREATOR must agree on field order.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** A logged-in game-centre account: its uid, session and nickname. */
public class MiAccountInfo implements Parcelable {

    private final String uid;
    private final String session;
    private final String nickname;

    public MiAccountInfo(String uid, String session, String nickname) {
        this.uid = uid;
        this.session = session;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return session;
    }

    public String getNikename() {
        return nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order uid, session, nickname must match the reads in createFromParcel, which pass
        // them straight to the constructor in that order.
        out.writeString(uid);
        out.writeString(session);
        out.writeString(nickname);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            // Java evaluates the three readString arguments left to right, so the values come back
            // in the order they were written.
            return new MiAccountInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };
}
