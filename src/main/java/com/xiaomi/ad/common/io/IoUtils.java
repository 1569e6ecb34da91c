/*
 * Stream helpers: readStreamToBytes drains a stream into memory in 8 KB chunks and closes it,
 * bytesToHex renders each byte as two hex digits, and closeQuietly closes a resource while
 * swallowing any exception.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import protect.strings.runtime.text.decoder.StringDecoder;

public final class IoUtils {

  public static byte[] readStreamToBytes(InputStream inStream) {
    byte[] bRet = null;
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[8 * 1024];
    try {
      int temp = 0;
      // Loops until read returns 0 or -1; the input stream is closed here even on failure, and
      // null is returned if reading throws.
      while ((temp = inStream.read(buffer, 0, buffer.length)) > 0) {
        byteStream.write(buffer, 0, temp);
      }
      bRet = byteStream.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(inStream);
      IoUtils.closeQuietly(byteStream);
    }
    return bRet;
  }

  public static String bytesToHex(byte[] bytes) {
    if (bytes == null) {
      // A null array gives an empty string rather than null.
      return "";
    }
    StringBuilder ret = new StringBuilder();
    for (byte b : bytes) {
      // Masking with 0xff maps negative bytes into 0..255, e.g. -1 becomes ff instead of ffffffff.
      String hex = Integer.toHexString(b & 0xff);
      // Left-pad each byte to two characters
      while (hex.length() < 2) {
        hex = StringDecoder.decode(new byte[]{}, 10) + hex;
      }
      ret.append(hex);
    }
    return ret.toString();
  }

  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (Exception ignore) {
      }
    }
  }
}
