/*
 * Processes a store of URL events in batches when conditions allow. It first checks a feature
 * gate, the network and a nonzero store count. Each pass then removes expired rows, queries a
 * batch, probes each event's URL, and sends the reachable and unreachable ids to two different
 * store deletion calls. The loop ends on an empty batch, a batch marked finished, or the pass
 * limit. Any Throwable is logged with its message and not rethrown.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.db.UrlEventStore;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureGate;

import java.util.ArrayList;

import stringguard.runtime.core.text.decoder.StringDecoder;
import stringguard.runtime.core.text.decoder.StringDecoder2;

public class EventUploader {
    private static final String TAG = null;

    public static void upload() {
        try {
            if (!checkUploadConditions()) {
                return;
            }

            Logger2.log(
                    StringDecoder.decode(new byte[]{}, 242),
                    StringDecoder2.decode(new byte[]{}, 224)
            );

            final int MAX_LOOP_COUNT = 20;
            int loopCount = 0;

            // Loop upload until the store reports the last batch
            // Limit retry loop to avoid infinite loop
            while (loopCount <= MAX_LOOP_COUNT) {
                // Expired rows are cleared before every query so they do not come back in the next
                // batch.
                UrlEventStore.getInstance().removeExpired();

                UploadBatch uploadBatch = UrlEventStore.getInstance().queryEvents();

                // A null batch, a null list or an empty list all end the upload as having nothing
                // left.
                if (uploadBatch == null || uploadBatch.items == null || uploadBatch.items.size() <= 0) {
                    byte[] encoded = new byte[]{127, 16, 124, 16, 121, 23, 112, 37, 85, 57, 86, 55, 83, 54, 68};
                    Logger2.log(
                            StringDecoder2.decode(encoded, 47),
                            StringDecoder.decode(new byte[]{}, 96)
                    );
                    return;
                }

                ArrayList<Integer> successful_id = new ArrayList<Integer>();
                ArrayList<Integer> failure_id = new ArrayList<Integer>();

                for (Event event : uploadBatch.items) {
                    boolean result = HttpHelper.isUrlReachable(
                            event.getUrl()
                    );
                    // The result only decides which list an id joins. Both lists reach the store
                    // afterwards, through deleteIds and deleteIdsInTransaction respectively.
                    if (result) {
                        successful_id.add(event.getId());
                    } else {
                        int eventId = event.getId();
                        failure_id.add(eventId);
                    }
                }

                // The size checks avoid calling the store with an empty id list.
                if (successful_id.size() > 0) {
                    UrlEventStore.getInstance().deleteIds(successful_id);
                }
                if (failure_id.size() > 0) {
                    UrlEventStore.getInstance().deleteIdsInTransaction(failure_id);
                }
                loopCount++;
                // A finished batch returns right after its deletions, without running another
                // query.
                if (uploadBatch.finished) {
                    Logger2.log(
                            StringDecoder.decode(new byte[]{}, 116),
                            StringDecoder2.decode(new byte[]{}, 23)
                    );
                    return;
                }
            }
        } catch (Throwable e) {
            Logger2.log(
                    StringDecoder2.decode(new byte[]{}, 63),
                    StringDecoder.decode(new byte[]{}, 82)
                    + e.getMessage()
            );
        }
    }

    /**
     * Returns false when the gate reports enabled, when there is no network connection, or when
     * the store holds zero events. Each of these cases logs before returning, and upload stops
     * before touching any batch.
     */
    private static boolean checkUploadConditions() {
        if (FeatureGate.isEnabled(StringDecoder.decode(new byte[]{}, 140))) {
            Logger2.log(
                    StringDecoder.decode(new byte[]{}, 121),
                    StringDecoder.decode(new byte[]{}, 221)
            );
            return false;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(
                    StringDecoder2.decode(new byte[]{}, 241),
                    StringDecoder2.decode(new byte[]{}, 92)
            );
            return false;
        }

        if (UrlEventStore.getInstance().getCount() == 0) {
            Logger2.log(
                    StringDecoder.decode(new byte[]{}, 215),
                    StringDecoder.decode(new byte[]{}, 240)
            );
            return false;
        }
        return true;
    }
}
