package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.signature.FileContentChecker;
import com.xiaomi.gamecenter.channel.signature.SignedFileReader;

import java.io.File;

/** Reads the channel id written into the APK: from its zip comment (v1), else from its signing block (v2). */
public class ChannelUtil {

    /** The id of the channel's pair in the APK signing block. */
    private static final int CHANNEL_BLOCK_ID = 0x4D494859;

    public static String readChannelId(Context context) {
        String path = context.getPackageCodePath();
        if (path == null) {
            return null;
        }
        File apk = new File(path);
        try {
            String channel = FileContentChecker.readFileText(apk);
            if (channel != null && !channel.isEmpty()) {
                return channel;
            }
        } catch (Exception e) {
            // no channel comment: try the signing block
        }
        try {
            return SignedFileReader.readDecodedText(apk, CHANNEL_BLOCK_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
