/*
 * Reads a file's channel text in two ways. readFileText asks ChannelInfoFile for the channel
 * comment and rewraps any failure as a plain Exception whose message includes the absolute path.
 * isContentMatching gets decrypted text from SignedFileReader under block ID 1296648281 and
 * compares it with an expected string.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.xiaomi.gamecenter.channel.signing.ChannelInfoFile;
import com.xiaomi.gamecenter.channel.signing.zip.ZipFormatException;

import java.io.File;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public final class FileContentChecker {

    public static String readFileText(File file) throws Exception {
        String text;
        try {
            text = ChannelInfoFile.readChannelComment(file);
        } catch (Exception e) {
            // The original exception is not chained as a cause, so only this message carries the
            // file path.
            throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 146) + file.getAbsolutePath() + u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 147));
        }
        return text;
    }

    public static boolean isContentMatching(File file, String expected) {
        String channel;
        try {
            channel = SignedFileReader.readDecodedText(file, 1296648281);
        } catch (ZipFormatException ex) {
            // A malformed zip gives false here; a missing file, absent block or failed decryption
            // makes the reader return null, which also ends as false below.
            return false;
        }
        // A null expected value never matches, so two nulls compare as unequal.
        return expected != null && expected.equals(channel);
    }
}
