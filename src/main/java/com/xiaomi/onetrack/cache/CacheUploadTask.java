/*
 * Runs on the TaskExecutor after startUpload. It loads today's cached records, passes each app id
 * and event to the callback, deletes the cache files and finally clears the uploading flag so that
 * the next startUpload can proceed.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import guard.strings.runtime.decode.support.StringDecoder;
import guard.strings.runtime.decode.support.StringDecoder2;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger2;

public final class CacheUploadTask implements Runnable {
    public final UploadCallback callback;

    public CacheUploadTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = CacheManager.readCachedEvents();
            if (list != null && list.size() > 0) {
                for (JSONObject json : list) {
                    String appId = json.optString(StringDecoder.decode(new byte[]{}, 106));
                    String event = json.optString(StringDecoder2.adSource(new byte[]{}, 113));
                    callback.onEvent(appId, event);
                }
            }
            // Called with true, so today's file is removed too, even when nothing was read. If the
            // callback throws, this call is skipped and the files stay.
            CacheManager.deleteCacheFiles(true);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 149), StringDecoder2.adSource(new byte[]{}, 123) + e.toString());
        }

        // Outside the try, so the flag is reset even after a failure; otherwise canUpload would
        // keep returning false.
        CacheManager.setUploading(false);
    }
}
