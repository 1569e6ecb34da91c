/*
 * Small file helpers: writeString appends a fixed suffix, encodes the text with the platform
 * default charset and passes the bytes to writeBytes, which overwrites the target file. readFile
 * reads a whole file back into a String, and every stream is closed through IoUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import protect.strings.runtime.text.decoder.StringDecoder;
import protect.strings.runtime.text.decoder.TextDecoder;

public final class FileUtils {

  public static final String TAG = StringDecoder.decode(new byte[]{}, 133);

  public static boolean fileExists(String path) {
    // False for a null or empty path without touching the file system.
    return !TextUtils.isEmpty(path) && new File(path).exists();
  }

  public static boolean writeString(String data, File f) {
    if (data == null) {
      return false;
    }
    data = data + StringDecoder.decode(new byte[]{}, 156);
    byte[] contents = data.getBytes();
    return writeBytes(contents, f);
  }

  public static String readFile(File f) {
    if (f == null) {
      return null;
    }
    FileInputStream is = null;
    String result = null;
    try {
      is = new FileInputStream(f);
      // The buffer is sized from available() and filled by a single read() call.
      byte[] buf = new byte[is.available()];
      is.read(buf);
      result = new String(buf);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(is);
    }
    // Null when the file is null or any IOException occurs.
    return result;
  }

  public static boolean writeBytes(byte[] data, File f) {
    if (data == null) {
      return false;
    }
    FileOutputStream os = null;
    try {
      os = new FileOutputStream(f);
      os.write(data);
      os.flush();
    } catch (Exception e) {
      // On any failure the target is removed and false is returned, so callers see either a
      // complete write or no file.
      MLog.e(TAG, TextDecoder.decode(new byte[]{}, 177), e);
      // Do not leave a partially written file behind
      if (f.exists()) {
        f.delete();
      }
      return false;
    } finally {
      IoUtils.closeQuietly(os);
    }
    return true;
  }
}
