/*
 * Holds two values: a record buffer and its file offset. locateEocd opens the file read-only,
 * reads the comment length, uses it to find the central directory offset, and then reads the
 * signing block before that offset. parseSignatureBlocks splits a block's buffer into id-to-buffer
 * pairs. Both turn SigningException into ZipFormatException.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.frs.SigningException;
import com.xiaomi.gamecenter.channel.signing.zip.ZipFormatException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

/** A record of a zip file (the end of central directory or the APK signing block) and its offset in the file. */
public class EocdLocation {

    /**
     * The record buffer; second holds the offset, boxed as a Long.
     */
    private final Object first;
    private final Object second;

    private EocdLocation(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static EocdLocation of(ByteBuffer record, long offset) {
        return new EocdLocation(record, offset);
    }

    public static EocdLocation parse(ByteBuffer record, Long offset) {
        return new EocdLocation(record, offset);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    /** The APK signing block of the file, which stands right before its central directory. */
    public static EocdLocation locateEocd(File file) throws IOException, ZipFormatException {
        // try-with-resources closes the file on return and on any exception.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            FileChannel channel = in.getChannel();
            long commentLength = ApkSigningBlock.findCommentLength(channel);
            long centralDirectory = ApkSigningBlock.readCentralDirOffset(channel, commentLength);
            return ApkSigningBlock.readSigningBlock(channel, centralDirectory);
        } catch (SigningException e) {
            throw new ZipFormatException(e.getMessage(), e);
        }
    }

    /**
     * The block's first value must be a ByteBuffer, or the cast throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static Map<Integer, ByteBuffer> parseSignatureBlocks(EocdLocation block) throws ZipFormatException {
        try {
            return ApkSigningBlock.parsePairs((ByteBuffer) block.getFirst());
        } catch (SigningException e) {
            throw new ZipFormatException(e.getMessage(), e);
        }
    }
}
