/*
 * Wraps the game's MiAppInfo so it can be parcelled; only the app id and key are written, so an
 * account set on the MiAppInfo does not survive a round trip.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** The game as the SDK's requests and pages name it: its app id and key. */
public class MiAppEntry implements Parcelable {

    public final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appInfo.getAppId());
        out.writeString(appInfo.getAppKey());
    }

    public static final Creator<MiAppEntry> CREATOR = new Creator<MiAppEntry>() {
        @Override
        public MiAppEntry createFromParcel(Parcel in) {
            // Rebuilds a fresh MiAppInfo from the id and then the key written above, and its
            // account starts as null.
            return new MiAppEntry(new MiAppInfo(in.readString(), in.readString()));
        }

        @Override
        public MiAppEntry[] newArray(int size) {
            return new MiAppEntry[size];
        }
    };
}
