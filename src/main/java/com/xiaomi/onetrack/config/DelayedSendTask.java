/*
 * A Runnable that reads the event list from a JSON config and, for each named event that
 * qualifies, posts a message carrying that name to the handler from EventSwitchUploader after a
 * random delay. An event qualifies when its configured interval is positive and greater than its
 * cached count, it is expired, and it is not already flagged. The shared flag map is set after
 * each post, so later runs skip that name while its flag stays true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.text.decoder.StringDecoder;
import stringguard.runtime.core.text.decoder.StringDecoder2;

public final class DelayedSendTask implements Runnable {
    /**
     * Held as the reference given to the constructor and read only in run.
     */
    public final JSONObject config;

    public DelayedSendTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.log(
                StringDecoder2.decode(new byte[]{}, 252),
                StringDecoder.decode(new byte[]{}, 182)
        );

        JSONArray events;
        JSONObject event;
        String name;
        int interval;
        int count;
        boolean isExpired;
        boolean isInFlag;

        events = config.optJSONArray(
                StringDecoder2.decode(new byte[]{}, 216)
        );

        // A missing or non-array entry gives null here, so the task then does nothing beyond the
        // first log call.
        if (events != null) {
            for (int index = 0; index < events.length(); index++) {
                event = events.optJSONObject(index);

                // A non-object element gives null, which becomes an empty name and is skipped at
                // the emptiness check.
                name = (event == null) ? "" : event.optString(
                        StringDecoder2.decode(new byte[]{}, 66)
                );
                Logger2.log(
                        StringDecoder.decode(new byte[]{}, 113),
                        StringDecoder.decode(new byte[]{}, 122)
                                + name
                );
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // optInt returns 0 when the key is missing, which the interval check below then
                // skips.
                interval = (event == null) ? 0 : event.optInt(
                        StringDecoder2.decode(new byte[]{}, 67)
                );

                count = ConfigCache.getInstance().getInt(name);

                isExpired = EventSwitchUploader.isExpired(name);
                // Checking containsKey first keeps a name that is absent from the map from
                // unboxing a missing value into the boolean.
                isInFlag = EventSwitchUploader.getFlagMap().containsKey(name)
                        && EventSwitchUploader.getFlagMap().get(name);
                Logger2.log(
                        StringDecoder2.decode(new byte[]{}, 108),
                        StringDecoder2.decode(new byte[]{}, 50)
                                + count
                                + StringDecoder2.decode(new byte[]{}, 68)
                                + interval
                                + StringDecoder2.decode(new byte[]{}, 247)
                                + isExpired
                                + StringDecoder2.decode(new byte[]{}, 71)
                                + isInFlag
                );

                if (interval <= 0) {
                    continue;
                }

                // Example: interval 5, count 3, expired and not flagged gives a scheduled send;
                // count 5 or more, not expired, or already flagged gives nothing.
                if (interval > count && isExpired && !isInFlag) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = name;
                    // random delay of up to 30 minutes
                    long delay = (long) (Math.random() * (1000 * 30 * 60));
                    Logger2.log(
                            StringDecoder2.decode(new byte[]{}, 222),
                            StringDecoder2.decode(new byte[]{}, 168)
                                    + delay
                                    + StringDecoder.decode(new byte[]{}, 252)
                    );
                    EventSwitchUploader.getHandler()
                            .sendMessageDelayed(message, delay);
                    // Set after posting so another run skips this name while its flag stays true.
                    EventSwitchUploader.getFlagMap().put(name, true);
                }
            }
        }

    }
}
