/*
 * Supplies the device OAID through one lazily created, process-wide instance that caches the first
 * non-empty value. Each getOaid call runs under the instance lock: it refuses when the environment
 * is blocked, returns the cache if filled, then stops once three lookups have been counted.
 * Otherwise it queries DeviceUtils when FeatureGate is enabled, and else OaidProviderHelper
 * followed by OaidSettingsHelper.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.FeatureGate;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.OaidProviderHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidSettingsHelper;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class OaidProvider {

    private static final String TAG = "";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile OaidProvider instance = null;
    private final int maxAttempts = 3;
    /**
     * An empty string means no OAID has been found yet.
     */
    private volatile String cachedOaid = "";
    private volatile int attemptCount = 0;
    private volatile boolean fetching = false;

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }

        return instance;
    }

    /**
     * With maxAttempts 3, counts 0, 1 and 2 allow a lookup; at 3 every later call stops early.
     */
    private boolean isAttemptLimitReached() {
        return attemptCount >= maxAttempts;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // A blocked environment throws in debug mode and otherwise returns an empty string,
            // without using up an attempt.
            if (EnvironmentUtil.isBlocked()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 214));
                } else {
                    Logger2.warn(TAG, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 164));
                    return "";
                }
            }
            // Once a non-empty value is cached, later calls return it without any lookup or
            // counting.
            if (null != cachedOaid && !cachedOaid.equals("")) {
                return cachedOaid;
            }

            // For example, after three calls that all found nothing, attemptCount is 3 and the
            // fourth call logs and returns the empty cache.
            if (isAttemptLimitReached()) {
                Logger2.log(TAG, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 38));
                return cachedOaid;
            }

            // Every lookup counts as one attempt, whether or not it yields a value
            if (FeatureGate.isEnabled()) {
                // Stored as returned, even when empty, and the two helpers are not consulted on
                // this path.
                cachedOaid = DeviceUtils.getOaid(context);
                attemptCount++;
                return cachedOaid;
            }

            // Helpers are created fresh on each call; the settings helper is only tried when this
            // one gives null or empty.
            String oaidFromProvider = new OaidProviderHelper().getOaid(context);
            if (null != oaidFromProvider && !oaidFromProvider.equals("")) {
                cachedOaid = oaidFromProvider;
                attemptCount++;
                return oaidFromProvider;
            }

            String oaidFromSettings = new OaidSettingsHelper().getOaid(context);
            if (null != oaidFromSettings && !oaidFromSettings.equals("")) {
                cachedOaid = oaidFromSettings;
                attemptCount++;
                return oaidFromSettings;
            }

            // Both sources came back empty, so the attempt is counted and the still-empty cache is
            // returned.
            attemptCount++;
            return cachedOaid;
        }
    }
}
