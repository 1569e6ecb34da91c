/*
 * Small I/O helpers for closing without throwing, reading a stream fully into memory,
 * disconnecting an HTTP connection and hex-encoding bytes through HexEncoder.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.gamecenter.channel.signing.util.HexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class IoUtils {

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * Null is ignored, and an IOException from close is logged rather than rethrown. Runtime
     * exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.w("IoUtils", "close failed", e);
            }
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies at most 4096 bytes per read until read returns -1, so the whole stream ends up in
        // memory. The stream is left open for the caller to close.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void disconnectQuietly(HttpURLConnection connection) {
        // Null is ignored, so callers can pass a connection that was never opened.
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static String bytesToHex(byte[] bytes) {
        return HexEncoder.encode(bytes);
    }
}
