/*
 * Watches the ad requests, shows and failures that it is told about and logs an event when a
 * pattern appears. onAdRequest counts every request, keeps up to nine recent uptime stamps and
 * calls refreshAdState at fixed milestones. For keys that pass isEligibleAdKey it also writes into
 * a 16-slot ring, and onAdShown writes into the same ring. When unshownCount reaches 6,
 * reportFailure runs and the ring is reset. onAdFailed counts failures per one-minute window and
 * calls checkRateLimit after more than 100. Every event goes through logMessage or trackEvent to
 * both EventReporter and AnalyticsTracker.
 */
package app.ads.core.util;

import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.tracking2.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.util.core.ads.BaseManager;
import app.ads.util.core.log.Logger;
import app.ads.util.util.core.EventReporter;
import app.util.util.core.core.StringDecoder;
import app.util.util.core.core.TextDecoder;

public class AdRequestMonitor extends BaseManager {

  public static final AdRequestMonitor instance = new AdRequestMonitor();
  /**
   * Counts every onAdRequest call, whatever the key. refreshAdState logs only at exactly 20, 30,
   * 40 and 50.
   */
  public int requestTotal;
  public ArrayList<Long> timestamps;
  /**
   * Counts requests whose key equals one decoded value. Milestones are logged at exactly 10, 20
   * and 30.
   */
  public int retryCount;
  public int unshownCount;
  /**
   * Holds the ring values (0 after a reset) and is also the lock for all ring updates.
   */
  public final int[] adContainers = new int[16];
  public int requestCount;
  public int failureCount;
  /**
   * Uptime at which the current failure window started.
   */
  public long windowStartMillis;

  public AdRequestMonitor() {
    timestamps = new ArrayList<>();
  }

  public static AdRequestMonitor getInstance() {
    return instance;
  }

  public void refreshAdState() {
    String op;
    switch (requestTotal) {
      case 20:
        op = StringDecoder.decode(new byte[]{}, 104);
        logMessage(op);
        break;
      case 30:
        op = TextDecoder.decode(new byte[]{}, 56);
        logMessage(op);
        break;
      case 40:
        op = StringDecoder.decode(new byte[]{}, 86);
        logMessage(op);
        break;
      case 50:
        op = TextDecoder.decode(new byte[]{}, 6);
        logMessage(op);
        break;
      default:
        break;
    }
    switch (retryCount) {
      case 10:
        op = StringDecoder.decode(new byte[]{}, 199);
        logMessage(op);
        break;
      case 20:
        op = TextDecoder.decode(new byte[]{}, 38);
        logMessage(op);
        break;
      case 30:
        op = StringDecoder.decode(new byte[]{}, 171);
        logMessage(op);
        break;
      default:
        break;
    }
  }

  /**
   * Null or empty keys fail. Other keys are lowercased and fail if they contain any of three
   * decoded substrings.
   */
  public final boolean isEligibleAdKey(String adUnitId) {
    if (TextUtils.isEmpty(adUnitId)) return false;
    String lower = adUnitId.toLowerCase();
    return !lower.contains(StringDecoder.decode(new byte[]{}, 40))
      && !lower.contains(TextDecoder.decode(new byte[]{}, 198))
      && !lower.contains(TextDecoder.decode(new byte[]{}, 82));
  }

  public final void reportFailure() {
    logMessage(TextDecoder.decode(new byte[]{}, 135));
    Logger.report(TextDecoder.decode(new byte[]{}, 102),
      StringDecoder.decode(new byte[]{}, 151));
  }

  /**
   * The second tracker runs inside a try, so an exception it throws does not reach the caller. Its
   * params are copied into an Object map, and null params give it an empty map.
   */
  public void trackEvent(String name, Map<String, String> params) {
    if (params != null) {
      EventReporter.logEventWithParams(name, params);
    } else {
      EventReporter.logEvent(name);
    }
    try {
      Map<String, Object> p = new HashMap<>();
      if (params != null) p.putAll(params);
      AnalyticsTracker.trackEventWithParams(name, p);
    } catch (Exception ignored) {}
  }

  /**
   * s must not be null: s.equals runs before the eligibility check.
   */
  public void onAdRequest(String s) {
    requestTotal++;
    if (s.equals(StringDecoder.decode(new byte[]{}, 135))) {
      retryCount++;
    }

    // The first nine calls only store a stamp. From then on each call compares now with the oldest
    // stamp. Example: stamps at 1000 to 1080 and a call at 1150 gives dt 150, which is at most
    // 180, so the list is cleared and an event is logged. A later call slides the window instead.
    if (timestamps.size() < 9) {
      timestamps.add(DeviceInfo.getUptimeMillis());
    } else if (timestamps.size() == 9) {
      long dt = DeviceInfo.getUptimeMillis() - timestamps.get(0);
      if (dt <= 180) {
        timestamps.clear();
        logMessage(StringDecoder.decode(new byte[]{}, 9));
      } else {
        timestamps.remove(0);
        timestamps.add(DeviceInfo.getUptimeMillis());
      }
    }

    refreshAdState();

    // Ineligible keys still count toward the totals and the stamps but never touch the ring.
    if (!isEligibleAdKey(s)) {
      return;
    }

    synchronized (adContainers) {
      // adContainers is a ring of 16 request states: 2 = requested, 1 = shown.
      // Once unshownCount reaches 6 a failure is reported and the ring is reset.
      String tag;
      // Any failure while decoding is rethrown as IllegalMonitorStateException; the lock is
      // released as the exception leaves the block.
      try {
        tag = TextDecoder.decode(new byte[]{}, 21);
      } catch (Throwable t) {
        throw new IllegalMonitorStateException();
      }
      Logger.log(tag,
        StringDecoder.decode(new byte[]{}, 228) + requestCount + StringDecoder.decode(new byte[]{}, 17) + unshownCount);

      // For a non-negative count, i equals requestCount % 16, so the check and the write hit the
      // same slot. That slot was last written 16 calls earlier, or is 0 after a reset.
      int i = requestCount;
      if (requestCount >= adContainers.length) {
        i = requestCount % adContainers.length;
      }
      if (adContainers[i] != 2) {
        unshownCount++;
      }
      adContainers[requestCount % adContainers.length] = 2;
      requestCount++;

      String countTag;
      try {
        countTag = StringDecoder.decode(new byte[]{}, 227);
      } catch (Throwable t) {
        throw new IllegalMonitorStateException();
      }
      Logger.log(countTag,
        TextDecoder.decode(new byte[]{}, 54) + requestCount + TextDecoder.decode(new byte[]{}, 243) + unshownCount);

      // Example: after a reset, six requests in a row land on slots 0 to 5. Each slot holds 0, so
      // unshownCount reaches 6 and the ring is cleared again.
      if (unshownCount >= 6) {
        reportFailure();
        requestCount = 0;
        unshownCount = 0;
        // Copying a fresh zeroed array sets all 16 slots back to 0.
        int[] reset = new int[16];
        System.arraycopy(reset, 0, adContainers, 0, reset.length);
      }
    }
  }

  public void onAdShown(String adUnitId) {
    if (!isEligibleAdKey(adUnitId)) return;

    synchronized (adContainers) {
      String tag;
      try {
        tag = StringDecoder.decode(new byte[]{}, 97);
      } catch (Throwable t) {
        throw new IllegalMonitorStateException();
      }

      byte[] encoded = {
        43, 90, 98, 52, 107, 101, 87, 75,
        43, 75, 118, 68, 114, 78, 118, 55,
        50, 47, 117, 89, 57, 74, 51, 43,
        108, 100, 83, 54, 51, 111, 51, 108,
        105, 118, 50, 43, 48, 97, 84, 75,
        118, 115, 51, 116, 48, 80, 65, 61,
        10};
      Logger.log(tag,
        StringDecoder.decode(encoded, 148) + requestCount + TextDecoder.decode(new byte[]{}, 234) + unshownCount);

      int i = requestCount;
      if (requestCount >= adContainers.length) {
        i = requestCount % adContainers.length;
      }
      // The slot holds 2 only if a request wrote it 16 calls ago, so a decrement can happen only
      // after the ring has wrapped.
      if (adContainers[i] == 2) {
        unshownCount--;
      }
      adContainers[requestCount % adContainers.length] = 1;
      requestCount++;
    }
  }

  public void onAdFailed(String adUnitId) {
    if (!isEligibleAdKey(adUnitId)) return;

    String msg = TextDecoder.decode(new byte[]{}, 233) + failureCount + StringDecoder.decode(new byte[]{}, 121) + windowStartMillis;
    Logger.log(TextDecoder.decode(new byte[]{}, 104), msg);

    // more than 100 failures within one minute trigger checkRateLimit()
    long dt = DeviceInfo.getUptimeMillis() - windowStartMillis;
    // A negative dt, meaning the uptime source went backwards, also starts a new window.
    if (dt > 60_000 || dt < 0) {
      windowStartMillis = DeviceInfo.getUptimeMillis();
      failureCount = 0;
    }
    failureCount++;
    // The 101st failure in a window triggers this; the count then restarts, so the next trigger
    // needs another 101.
    if (failureCount > 100) {
      windowStartMillis = DeviceInfo.getUptimeMillis();
      failureCount = 0;
      checkRateLimit();
    }
  }

  public final void checkRateLimit() {
    logMessage(StringDecoder.decode(new byte[]{}, 19));
    Logger.report(StringDecoder.decode(new byte[]{}, 29),
      TextDecoder.decode(new byte[]{}, 203));
  }

  /**
   * Tracks the params under a fixed event name, then writes a warning-level log line.
   */
  public void reportEvent(Map<String, String> params) {
    trackEvent(StringDecoder.decode(new byte[]{}, 69), params);
    Logger.report(TextDecoder.decode(new byte[]{}, 227),
      StringDecoder.decode(new byte[]{}, 229));
  }

  /**
   * Sends the name as an event with no params.
   */
  public void logMessage(String name) {
    trackEvent(name, null);
  }
}
