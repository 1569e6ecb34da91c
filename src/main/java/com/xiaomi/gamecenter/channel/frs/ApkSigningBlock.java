/*
 * Reads and writes the APK Signing Block, the region that sits between a ZIP's entries and its
 * central directory. Reading is a chain: findCommentLength locates the end-of-central-directory
 * record, readCentralDirOffset uses that comment length to get the central directory offset, and
 * readSigningBlock checks the footer magic and size before loading the whole block and handing it
 * to EocdLocation.parse. parsePairs splits such a block into id-to-payload slices. Writing goes
 * the other way: items collected with addBlock are serialized by writeTo as size, pairs, size
 * again and magic, all little-endian.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xiaomi.gamecenter.channel.signing.EocdLocation;

import protect.strings.runtime.text.decoder.StringDecoder;
import protect.strings.runtime.text.decoder.TextDecoder;

public class ApkSigningBlock {
  /**
   * Kept in insertion order; writeTo emits the items in this order.
   */
  private final List blocks = new ArrayList();

  /**
   * Returns the ZIP comment length by scanning back from the last possible record start, 22 bytes
   * before the end because the record is at least 22 bytes long, over at most 65535 extra bytes,
   * the largest length a 16-bit field holds.
   */
  public static long findCommentLength(FileChannel channel) throws IOException {
    int eocdOffset = 0;
    long fileLength = channel.size();
    if (fileLength < 22L) {
      throw new IOException(StringDecoder.decode(new byte[]{}, 205));
    } else {
      long beginWindowPos = fileLength - 22L;
      // E.g. a 100-byte file gives beginWindowPos 78, so offsets 0 through 78 are tried.
      long endWindowPos = Math.min(beginWindowPos, 65535L);

      // Walk backwards until an EOCD record whose comment length matches its distance from the end
      while (true) {
        if ((long) eocdOffset > endWindowPos) {
          throw new IOException(TextDecoder.decode(new byte[]{}, 175));
        }

        long bufferPos = beginWindowPos - (long) eocdOffset;
        ByteBuffer sizeBuf = ByteBuffer.allocate(4);
        channel.position(bufferPos);
        channel.read(sizeBuf);
        sizeBuf.order(ByteOrder.LITTLE_ENDIAN);
        int magicNumber = sizeBuf.getInt(0);
        // End of central directory record signature
        if (magicNumber == 101010256) {
          ByteBuffer commentBuf = ByteBuffer.allocate(2);
          // The comment length field sits 20 bytes into the record.
          channel.position(bufferPos + 20L);
          channel.read(commentBuf);
          commentBuf.order(ByteOrder.LITTLE_ENDIAN);
          int commentLen = commentBuf.getShort(0) & 65535;
          // Requiring the length to equal the distance from the end rejects signature bytes that
          // merely appear inside a comment.
          if (commentLen == eocdOffset) {
            return (long) commentLen;
          }
        }

        eocdOffset += 1;
      }
    }
  }

  public static long readCentralDirOffset(FileChannel channel, long commentLength) throws IOException {
    ByteBuffer cdOffsetBuf = ByteBuffer.allocate(4);
    cdOffsetBuf.order(ByteOrder.LITTLE_ENDIAN);
    // The 4-byte central directory offset lies 16 bytes into the record, which is 6 bytes before
    // the comment; e.g. size 1000 with no comment reads bytes 994 to 997.
    channel.position(channel.size() - commentLength - 6L);
    channel.read(cdOffsetBuf);
    return (long) cdOffsetBuf.getInt(0);
  }

  /**
   * Returns the next offset bytes as a slice sharing content with buffer and advances buffer past
   * them; the limit is restored in finally even if slicing throws.
   */
  private static ByteBuffer sliceBuffer(ByteBuffer buffer, int offset) {
    if (offset < 0) {
      throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 62) + offset);
    } else {
      int originalLimit = buffer.limit();
      int originalPosition = buffer.position();
      int newPosition = offset + originalPosition;
      // Guards against int overflow and reading past the limit
      if (newPosition < originalPosition || newPosition > originalLimit) {
        throw new BufferUnderflowException();
      }
      buffer.limit(newPosition);

      try {
        ByteBuffer result = buffer.slice();
        result.order(buffer.order());
        buffer.position(newPosition);
        return result;
      } finally {
        buffer.limit(originalLimit);
      }
    }
  }

  /**
   * Slices from absolute index 8 up to end, then restores the caller's position and limit, so
   * buffer's own state is unchanged.
   */
  private static ByteBuffer sliceBlock(ByteBuffer buffer, int begin, int end) {
    if (end < 8) {
      throw new IllegalArgumentException(TextDecoder.decode(new byte[]{}, 225) + end + StringDecoder.decode(new byte[]{}, 152));
    } else {
      int capacity = buffer.capacity();
      if (end > buffer.capacity()) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 142) + end + StringDecoder.decode(new byte[]{}, 242) + capacity);
      } else {
        int originalLimit = buffer.limit();
        int originalPosition = buffer.position();

        ByteBuffer result;
        try {
          buffer.position(0);
          buffer.limit(end);
          buffer.position(8);
          result = buffer.slice();
          result.order(buffer.order());
        } finally {
          buffer.position(0);
          buffer.limit(originalLimit);
          buffer.position(originalPosition);
        }

        return result;
      }
    }
  }

  public static Map parsePairs(ByteBuffer buffer) throws SigningException {
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 124));
    } else {
      // Pairs run from after the leading 8-byte size up to capacity minus 24, which drops the
      // trailing size and 16-byte magic; e.g. a 100-byte block yields bytes 8 to 75.
      ByteBuffer pairs = sliceBlock(buffer, 8, buffer.capacity() - 24);
      int entryCount = 0;

      Map result;
      for (result = new LinkedHashMap(); pairs.hasRemaining(); ) {
        ++entryCount;
        if (pairs.remaining() < 8) {
          throw new SigningException(TextDecoder.decode(new byte[]{}, 113) + entryCount);
        }

        long nextLong = pairs.getLong();
        // Each pair length covers the 4-byte id plus the value, so it must be at least 4 and fit
        // in an int.
        if (nextLong >= 4L && nextLong <= 2147483647L) {
          int len = (int) nextLong;
          int nextPos = pairs.position() + len;
          if (len > pairs.remaining()) {
            throw new SigningException(TextDecoder.decode(new byte[]{}, 44) + entryCount + TextDecoder.decode(new byte[]{}, 254) + len + TextDecoder.decode(new byte[]{}, 250) + pairs.remaining());
          }

          int id = pairs.getInt();
          // The value is the len-4 bytes after the id; a repeated id replaces the earlier value
          // but keeps its first map position.
          result.put(Integer.valueOf(id), sliceBuffer(pairs, len - 4));
          // Moves to the pair end computed before the id was read, whatever the slice call left
          // behind.
          pairs.position(nextPos);
        } else {
          throw new SigningException(TextDecoder.decode(new byte[]{}, 184) + entryCount + TextDecoder.decode(new byte[]{}, 189) + nextLong);
        }
      }

      return result;
    }
  }

  public static EocdLocation readSigningBlock(FileChannel channel, long centralDirOffset) throws SigningException, IOException {
    // A block needs at least 32 bytes: the 8-byte leading size plus the 24-byte footer.
    if (centralDirOffset < 32L) {
      throw new SigningException(TextDecoder.decode(new byte[]{}, 191) + centralDirOffset);
    } else {
      // The 24-byte footer just before the central directory holds the block size and then the two
      // magic longs.
      channel.position(centralDirOffset - 24L);
      ByteBuffer footer = ByteBuffer.allocate(24);
      channel.read(footer);
      footer.order(ByteOrder.LITTLE_ENDIAN);
      long magicHigh = footer.getLong(8);
      long magicLow = footer.getLong(16);
      // APK Signing Block magic
      if (magicHigh == 2334950737559900225L && magicLow == 3617552046287187010L) {
        long blockSize = footer.getLong(0);
        if (blockSize >= (long) footer.capacity() && blockSize <= 2147483639L) {
          // The stored size excludes the leading 8-byte size field, so the full block is size plus
          // 8; e.g. size 4088 gives 4096 bytes starting at centralDirOffset minus 4096. The upper
          // bound keeps this sum within an int.
          int totalSize = (int) (blockSize + 8L);
          long start = centralDirOffset - (long) totalSize;
          if (start < 0L) {
            throw new SigningException(StringDecoder.decode(new byte[]{}, 110) + start);
          } else {
            channel.position(start);
            ByteBuffer buffer = ByteBuffer.allocate(totalSize);
            channel.read(buffer);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            long startSize = buffer.getLong(0);
            // The leading and trailing copies of the size must agree.
            if (startSize != blockSize) {
              throw new SigningException(StringDecoder.decode(new byte[]{}, 248) + startSize + TextDecoder.decode(new byte[]{}, 191) + blockSize);
            } else {
              return EocdLocation.parse(buffer, Long.valueOf(start));
            }
          }
        } else {
          throw new SigningException(TextDecoder.decode(new byte[]{}, 228) + blockSize);
        }
      } else {
        throw new SigningException(TextDecoder.decode(new byte[]{}, 184));
      }
    }
  }

  /**
   * blockSize counts everything after the leading size field: 24 for the trailing size and magic,
   * plus 12 per pair for its length and id, plus the payload; e.g. one 10-byte payload gives 46,
   * and 54 bytes are written in total.
   */
  public long writeTo(DataOutput out) throws IOException {
    long blockSize = 24L;

    for (int i = 0; i < this.blocks.size(); ++i) {
      SigningBlockItem block = (SigningBlockItem) this.blocks.get(i);
      blockSize += (long) (block.getPayload().length + 4 + 8);
    }

    ByteBuffer bufBlockSize = ByteBuffer.allocate(8);
    bufBlockSize.order(ByteOrder.LITTLE_ENDIAN);
    bufBlockSize.putLong(blockSize);
    bufBlockSize.flip();
    out.write(bufBlockSize.array());

    for (int i = 0; i < this.blocks.size(); ++i) {
      SigningBlockItem block = (SigningBlockItem) this.blocks.get(i);
      byte[] payload = block.getPayload();
      ByteBuffer bufPairLength = ByteBuffer.allocate(8);
      bufPairLength.order(ByteOrder.LITTLE_ENDIAN);
      // The pair length includes the 4-byte id, matching what parsePairs expects.
      bufPairLength.putLong((long) (payload.length + 4));
      bufPairLength.flip();
      out.write(bufPairLength.array());
      ByteBuffer bufPairId = ByteBuffer.allocate(4);
      bufPairId.order(ByteOrder.LITTLE_ENDIAN);
      bufPairId.putInt(block.getId());
      bufPairId.flip();
      out.write(bufPairId.array());
      out.write(payload);
    }

    ByteBuffer bufBlockSizeTail = ByteBuffer.allocate(8);
    bufBlockSizeTail.order(ByteOrder.LITTLE_ENDIAN);
    bufBlockSizeTail.putLong(blockSize);
    bufBlockSizeTail.flip();
    out.write(bufBlockSizeTail.array());
    ByteBuffer bufMagic0 = ByteBuffer.allocate(8);
    bufMagic0.order(ByteOrder.LITTLE_ENDIAN);
    bufMagic0.putLong(2334950737559900225L);
    bufMagic0.flip();
    out.write(bufMagic0.array());
    ByteBuffer bufMagic1 = ByteBuffer.allocate(8);
    bufMagic1.order(ByteOrder.LITTLE_ENDIAN);
    bufMagic1.putLong(3617552046287187010L);
    bufMagic1.flip();
    out.write(bufMagic1.array());
    return blockSize;
  }

  /**
   * Returns the backing list itself, so changes made through it affect what writeTo writes.
   */
  public List getBlocks() {
    return this.blocks;
  }

  public void addBlock(SigningBlockItem block) {
    this.blocks.add(block);
  }
}
