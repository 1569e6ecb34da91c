/*
 * Pulls a text payload out of a file's signature-block area and decrypts it. readDecodedText calls
 * readPayloadMap, which finds the end-of-central-directory record with EocdLocation and parses the
 * blocks into a map keyed by integer ID. The buffer under ID 1296648281 is copied out, passed to
 * ChannelInfoFile.decryptBytes and turned into a String. A missing file, an I/O error, an absent
 * or empty block, or a decryption failure each lead to a null result, while malformed zip
 * structure is thrown as ZipFormatException.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.xiaomi.gamecenter.channel.signing.ChannelInfoFile;
import com.xiaomi.gamecenter.channel.signing.EocdLocation;
import com.xiaomi.gamecenter.channel.signing.zip.ZipFormatException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public final class SignedFileReader {

    public static String readDecodedText(File file, int i) throws ZipFormatException {
        if (file != null && file.exists() && file.isFile()) {
            byte[] payloadValue;
            if (file != null && file.exists() && file.isFile()) {
                Map<Integer, ByteBuffer> payloadMap;
                ByteBuffer payload;
                // The lookup runs only when the map is non-null, because readPayloadMap returns
                // null on I/O errors.
                if (file != null && file.exists() && file.isFile() && (payloadMap = readPayloadMap(file)) != null) {
                    payload = payloadMap.get(1296648281);
                } else {
                    payload = null;
                }
                if (payload != null) {
                    byte[] array = payload.array();
                    int arrayOffset = payload.arrayOffset();
                    // Bounds add arrayOffset to position and limit so only the buffer's visible
                    // window is copied; with arrayOffset 100, position 0 and limit 16, backing
                    // bytes 100 to 115 are taken.
                    payloadValue = Arrays.copyOfRange(array, arrayOffset + payload.position(), arrayOffset + payload.limit());
                } else {
                    payloadValue = null;
                }
            } else {
                payloadValue = null;
            }
            try {
                // An empty payload is treated like a missing one and skips decryption.
                if (payloadValue != null && payloadValue.length > 0) {
                    byte[] dec = ChannelInfoFile.decryptBytes(payloadValue);
                    return new String(dec, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 240));
                }
            } catch (Exception e) {
                // Decryption or decoding failures are printed and swallowed, so the method falls
                // through to null.
                e.printStackTrace();
            }
        }
        return null;
    }

    private static Map<Integer, ByteBuffer> readPayloadMap(File file) throws ZipFormatException {
        Map<Integer, ByteBuffer> parseSignatureBlocks;
        if (file != null && file.exists() && file.isFile()) {
            try {
                // The EOCD location must be found first because block parsing starts from it.
                parseSignatureBlocks = EocdLocation.parseSignatureBlocks(EocdLocation.locateEocd(file));
            } catch (IOException e) {
                e.printStackTrace();
                // I/O failures become null, so callers treat them the same as an absent block.
                return null;
            } catch (ZipFormatException e2) {
                // A new ZipFormatException is thrown with the file path in its message; the
                // original exception is not attached as its cause.
                throw new ZipFormatException(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 77) + file.getAbsolutePath() + u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 31));
            }
        } else {
            parseSignatureBlocks = null;
        }
        return parseSignatureBlocks;
    }
}
