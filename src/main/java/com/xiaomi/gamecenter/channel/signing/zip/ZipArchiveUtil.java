/*
 * Locates and edits the ZIP end of central directory record of an archive.
 * findEndOfCentralDirectory reads the file's tail into a little-endian buffer through
 * searchEndRecord, which scans backwards with findEndRecordOffset and returns a slice that starts
 * at the record, together with the record's file offset. The getters and setCentralDirectoryOffset
 * take such a buffer positioned at the record start and read or write fields at fixed distances
 * from position(), after checking the byte order. hasZip64Locator reads the bytes just before a
 * record already found.
 */
package com.xiaomi.gamecenter.channel.signing.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.xiaomi.gamecenter.channel.signing.EocdLocation;
import strings.protect.runtime.codec.decoding.StringDecoder;
import strings.protect.runtime.codec.decoding.TextDecoder;

public abstract class ZipArchiveUtil {

    private static final int EOCD_SIG = 101010256;
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;

    /**
     * Masks the sign-extended short into 0..65535, so a stored 0xFFFF reads as 65535 rather than
     * -1.
     */
    public static int getUnsignedShort(ByteBuffer buf, int offset) {
        return buf.getShort(offset) & 65535;
    }

    public static long getCentralDirectorySize(ByteBuffer buf) {
        checkLittleEndian(buf);
        // Reads 12 bytes past the buffer position, which must be the record start; the absolute
        // getInt leaves the position unchanged.
        return readUnsignedInt(buf, buf.position() + 12);
    }

    public static long getCentralDirectoryOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        return readUnsignedInt(buf, buf.position() + 16);
    }

    // Looks for an end of central directory record without a comment first, then with a comment of up to 65535 bytes.
    public static EocdLocation findEndOfCentralDirectory(RandomAccessFile in) throws IOException {
        // 22 bytes is the size of a record with an empty comment, so a shorter file cannot hold
        // one.
        if (in.length() < 22L) {
            return null;
        } else {
            // The first pass reads only the last 22 bytes, so an archive without a comment avoids
            // the second, larger read of up to 65557 bytes.
            EocdLocation locationWithoutComment = searchEndRecord(in, 0);
            return locationWithoutComment != null ? locationWithoutComment : searchEndRecord(in, '\uffff');
        }
    }

    private static EocdLocation searchEndRecord(RandomAccessFile in, int maxCommentSize) throws IOException {
        if (maxCommentSize >= 0 && maxCommentSize <= '\uffff') {
            long fileSize = in.length();
            if (fileSize < 22L) {
                return null;
            } else {
                // The window is capped by the file size: a 100-byte file with maxCommentSize 65535
                // gives maxEocdSize 78 and a 100-byte buffer read from file offset 0.
                int maxEocdSize = (int) Math.min(maxCommentSize, fileSize - 22L);
                ByteBuffer buffer = ByteBuffer.allocate(22 + maxEocdSize);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                long bufferStartInFile = fileSize - (long) buffer.capacity();
                in.seek(bufferStartInFile);
                in.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
                int eocdOffsetInBuffer = findEndRecordOffset(buffer);
                if (eocdOffsetInBuffer == -1) {
                    return null;
                } else {
                    ((Buffer) buffer).position(eocdOffsetInBuffer);
                    // slice() starts at the current position, so moving the position to the match
                    // first makes the slice begin at the record.
                    ByteBuffer eocd = buffer.slice();
                    // A new slice is big-endian, so little-endian is set again for the getters'
                    // order check.
                    eocd.order(ByteOrder.LITTLE_ENDIAN);
                    long offsetInFile = bufferStartInFile + (long) eocdOffsetInBuffer;
                    return EocdLocation.of(eocd, offsetInFile);
                }
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 221) + maxCommentSize);
        }
    }

    public static final boolean hasZip64Locator(RandomAccessFile in, long eocdOffset) throws IOException {
        // A locator, when present, fills the 20 bytes right before the record, so a record closer
        // than 20 bytes to the file start cannot have one.
        long locatorOffset = eocdOffset - 20L;
        if (locatorOffset < 0L) {
            return false;
        } else {
            in.seek(locatorOffset);
            return in.readInt() == 1347094023;
        }
    }

    public static void setCentralDirectoryOffset(ByteBuffer buf, long offset) {
        checkLittleEndian(buf);
        int eocdOffset = buf.position();
        int eocdCdOffsetOffset = eocdOffset + 16;
        // The field holds an unsigned 32-bit value, so only 0..4294967295 is accepted and larger
        // offsets are rejected rather than truncated.
        if (offset >= 0L && offset <= 4294967295L) {
            buf.putInt(eocdCdOffsetOffset, (int) offset);
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 201) + offset);
        }
    }

    private static int findEndRecordOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        int capacity = buf.capacity();
        if (capacity < 22) {
            return -1;
        } else {
            int eocdHeaderOffset = capacity - 22;
            // candidateOffset stands for the assumed comment length, so it is capped at 65535 and
            // by the room before the last 22 bytes.
            int eocdMaxOffset = Math.min(eocdHeaderOffset, '\uffff');
            int candidateOffset = 0;

            while (candidateOffset <= eocdMaxOffset) {
                // The scan moves from the end toward the front, and a signature counts only when
                // the record's comment length equals the bytes after it. Example: capacity 30 with
                // a record at index 3 and comment length 5; candidateOffset 5 gives index 3, and 5
                // equals 5.
                int intAtCandidates = eocdHeaderOffset - candidateOffset;
                int eocdCandidateSig = buf.getInt(intAtCandidates);
                if (eocdCandidateSig == EOCD_SIG) {
                    int szOfFile = getUnsignedShort(buf, intAtCandidates + EOCD_COMMENT_LENGTH_OFFSET);
                    if (szOfFile == candidateOffset) {
                        return intAtCandidates;
                    }
                }

                ++candidateOffset;
            }

            return -1;
        }
    }

    private static long readUnsignedInt(ByteBuffer buf, int offset) {
        // Masking into a long keeps values above 2147483647 positive.
        return buf.getInt(offset) & 4294967295L;
    }

    private static void checkLittleEndian(ByteBuffer buf) {
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 245));
        }
    }
}
