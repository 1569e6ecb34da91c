/*
 * Uploads stored events in batches from a worker thread and deletes each batch only after the
 * server accepts it. upload hands the policy and auto-upload flag to a RetryHandler on its own
 * HandlerThread. uploadEvents pulls batches from EventStore for a policy and sends each one
 * through sendPayload. That method turns the JSON into text, gzip-compresses it, AES-encrypts it
 * with the first key from SecretKeyManager and posts it with HttpHelper. parseResponse then reads
 * the reply code to decide success. One instance comes from InstanceHolder, and its constructor
 * starts the worker thread, so the handler is set before any call to upload.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.EventSwitchUploader;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.RegionConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class UploadManager {
    public static final String TAG_RESPONSE = null;
    public static final String TAG_PAYLOAD = null;
    public static final String TAG_UPLOAD = null;
    private static final String TAG_BATCH = null;
    private static final String TAG_RETRY = null;
    private static final String TAG_ERROR = null;
    /**
     * Bound to the worker thread's looper in startWorkerThread; upload forwards requests to it and
     * logs an error instead while it is null.
     */
    private RetryHandler handler;

    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper is called, because a HandlerThread's looper
     * exists only once the thread runs; getLooper waits until it is ready.
     */
    private void startWorkerThread() {
        HandlerThread thread =
            new HandlerThread(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 155));
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    /**
     * Private so that only InstanceHolder builds the object, which means the worker thread is
     * started once.
     */
    private UploadManager() {
        startWorkerThread();
    }

    /**
     * Synchronized so that concurrent callers reach the handler one at a time; no network work
     * happens on the calling thread here.
     */
    public synchronized void upload(int policy, boolean isAutoUpload) {
        if (handler != null) {
            handler.scheduleMessage(policy, isAutoUpload);
        } else {
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 48),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 144));
        }
    }

    /**
     * optInt yields 0 when the code key is missing, so a JSON reply without it counts as success.
     * Code 0 passes the whole reply to EventSwitchUploader and returns true. Code -3 asks
     * SecretKeyManager to fetch its config again and returns false. Any other code, or text that
     * is not JSON, is logged and returns false.
     */
    private boolean parseResponse(String response) {
        boolean isSuccess = false;
        try {
            JSONObject result = new JSONObject(response);
            int code = result.optInt(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 76));
            if (code == 0) {
                Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 249),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 106));
                EventSwitchUploader.submitJson(result);
                isSuccess = true;
            } else if (code == -3) {
                Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 182),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 65));
                SecretKeyManager.getInstance().fetchConfig();
            } else {
                Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 78),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 184) + code);
            }
        } catch (Exception e) {
            Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 60), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 42), e);
        }
        return isSuccess;
    }

    // entry for uploading events
    public boolean uploadEvents(int policy) {
        Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 206),
            u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 61));
        QueryResult batch;
        boolean isLastBatch;
        boolean requestStatus;
        // Each pass queries one batch for the policy, and its ids are deleted only after
        // sendPayload returns true. With three batches where the second send fails, the first is
        // deleted and the loop breaks with false, so the second and third stay stored. A null
        // batch, or a batch marked isLast, ends with true.
        while (true) {
            batch = EventStore.getInstance().queryEvents(policy);
            if (batch == null) {
                Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 131),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 106) + policy);
                return true;
            }
            final ArrayList<Long> eventIds = batch.ids;
            isLastBatch = batch.isLast;
            requestStatus = sendPayload(batch.items);
            Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 51),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 37) + requestStatus);
            if (!requestStatus) {
                break;
            }
            int total = EventStore.getInstance().deleteEvents(eventIds);
            // A delete count of zero is logged with a stack trace and ends the loop with true,
            // instead of querying again.
            if (total == 0) {
                Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 254),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 23), new Throwable());

                return true;
            }
            if (isLastBatch) {
                Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 211),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 12) + policy);
                return true;
            }
        }
        // Reached only through the break, so requestStatus is false here.
        return requestStatus;
    }

    /**
     * If gzip fails it returns null, encrypt then returns null, and reading encryptedData.length
     * throws; the catch turns that into false. A null or empty response also yields false without
     * being parsed.
     */
    private boolean sendPayload(JSONArray payload) {
        boolean isSuccess = false;
        try {
            String url = RegionConfig.getInstance().getUploadUrl();
            String payloadStr = payload.toString();
            Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 209),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 235) + payloadStr);

            byte[] gzipData = gzip(payloadStr);
            byte[] encryptedData = encrypt(gzipData);
            Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 48),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 24) + payloadStr.length() +
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 14) + encryptedData.length);
            String response = HttpHelper.sendBytes(url, encryptedData);
            Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 18),
                u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 88) + response);
            if (!TextUtils.isEmpty(response)) {
                isSuccess = parseResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 201),
                u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 89), e);
        }
        return isSuccess;
    }

    /**
     * Use GZIP compression.
     *
     * @param data The data.
     * @return The compressed GZIP byte array, or null on failure.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "resource"})
    private static byte[] gzip(String data) {
        GZIPOutputStream zip = null;
        byte[] b = null;
        ByteArrayOutputStream out = null;
        try {
            // The buffer is presized to the byte length of the uncompressed text.
            out =
                new ByteArrayOutputStream(
                    data.getBytes(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 211)).length);
            zip = new GZIPOutputStream(out);
            zip.write(data.getBytes(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 67)));
            // finish flushes the remaining deflated data and writes the gzip trailer; without it,
            // toByteArray would return an incomplete stream.
            zip.finish();
            b = out.toByteArray();
        } catch (Exception e) {
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 246),
                u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 251) + e.toString());
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(zip);
        }

        return b;
    }

    private byte[] encrypt(byte[] input) {
        // A null here means gzip failed; returning null makes the later length check in
        // sendPayload throw and report failure.
        if (input == null) {
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 137),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 195));
            return null;
        }

        byte[] result;
        // The first key is used
        result = AesUtil.encrypt(input, Base64Codec.decode(SecretKeyManager.getInstance().getSecretAndId()[0]));
        return result;
    }

    /**
     * The JVM initializes this class, and so constructs INSTANCE, on first access, which makes
     * getInstance thread-safe without locking.
     */
    public static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
