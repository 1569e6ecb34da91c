/*
 * Works out one device id and a label to go with it, keeps both in the fields of a lazily created
 * shared instance, and stores them through PrefsStore. resolveIdentity tries a fixed series of
 * device sources, each only while the id so far fails isValidIdentifier, and hashes the winning
 * source into a name-based UUID, so the same source always gives the same id. updateChannel and
 * getAdContainers read the stored id first and fall back to a channel value or to resolveIdentity
 * only when it is missing or invalid. attemptCount and a 1.5 second wait hold back the first
 * attempts.
 */
package app.core.common.common.core;

import android.os.Build;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.common.util.support.PrefsStore;
import app.core.common.util.support.Base64Encoder;
import app.core.common.util.support.Logger2;
import app.common.common.util.util.StringDecoder;
import app.common.common.util.util.TextDecoder;

public class DeviceIdResolver {
   /**
    * Label saved next to the id, usually a source value with fixed text appended.
    */
   public String application;
   /**
    * Current device id: a UUID string once resolved, otherwise whatever the store held or the
    * fixed fallback.
    */
   public String adContainers;
   /**
    * While this is 0, updateChannel with an empty channel only increments it and does nothing
    * else.
    */
   public int attemptCount;
   public static DeviceIdResolver instance;
   /**
    * Wall-clock time of the first foreground read that found no stored id; 0 means not yet
    * recorded, and it is never reset.
    */
   public long adItemsById;

   public static DeviceIdResolver getInstance() {
      if (instance == null) {

    instance = new DeviceIdResolver();
      }

      return instance;
   }

   // Tries each identifier source in turn until one yields a valid id, then stores it.
   public final void resolveIdentity() {
      // The hardware source is tried only below Android O (API 26); the serial step further down
      // runs only from O on.
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt < Build.VERSION_CODES.O) {
          String hardwareSerial = DeviceInfo.getDeviceIdentifier();
          String bootId = DeviceInfo.getHardware();
          String combined = hardwareSerial + bootId;
          if (!TextUtils.isEmpty(combined)) {
              application = DeviceInfo.getHardware()
                      + StringDecoder.decode(new byte[]{}, 132);
              // nameUUIDFromBytes gives a name-based MD5 UUID, so the same joined string gives the
              // same 36-character id on every run.
              adContainers = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
          }
          String logStr = TextDecoder.decode(new byte[]{}, 227)
                  + combined;
          Logger2.log(StringDecoder.decode(new byte[]{}, 191), logStr);
      }

      // Each later step runs only while the id is still invalid, so the first source that yields a
      // valid id wins and the rest are skipped.
      if (!this.isValidIdentifier(adContainers)) {
          String installChannel = DeviceInfo.getInstallChannel();
          if (!TextUtils.isEmpty(installChannel)) {
              application = installChannel + StringDecoder.decode(new byte[]{}, 242);
              adContainers = UUID.nameUUIDFromBytes(installChannel.getBytes()).toString();
          }

          String logStr = TextDecoder.decode(new byte[]{}, 61) + installChannel;
          Logger2.log(TextDecoder.decode(new byte[]{}, 40), logStr);
      }

      if (!this.isValidIdentifier(adContainers)) {
          String guid = DeviceInfo.getOrCreateGuid();
          if (!TextUtils.isEmpty(guid)) {
              application = guid + StringDecoder.decode(new byte[]{}, 143);
              adContainers = UUID.nameUUIDFromBytes(guid.getBytes()).toString();
          }

          String logStr = TextDecoder.decode(new byte[]{}, 207) + guid;
          Logger2.log(TextDecoder.decode(new byte[]{}, 133), logStr);
      }

      if (!this.isValidIdentifier(adContainers)) {
          String brand = DeviceInfo.getBrand();
          // This source applies only to two brands, compared in lower case.
          if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(TextDecoder.decode(new byte[]{}, 58)) || brand.toLowerCase().equals(TextDecoder.decode(new byte[]{}, 36)))) {
              String combined = DeviceInfo.getBuildProperty("") + DeviceInfo.getHardware();
              if (!TextUtils.isEmpty(combined)) {
                  application = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 99);
                  adContainers = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
              }

              String logStr = TextDecoder.decode(new byte[]{}, 102) + combined;
              Logger2.log(StringDecoder.decode(new byte[]{}, 96), logStr);
          }
      }

      if (!this.isValidIdentifier(adContainers) && sdkInt >= Build.VERSION_CODES.O) {
          String serial = DeviceInfo.getSerial();
          // The serial is skipped when it is empty or equal to one fixed value, and this step
          // needs API 26 or higher.
          if (!TextUtils.isEmpty(serial) && !serial.equals(StringDecoder.decode(new byte[]{}, 190))) {
              String combined = DeviceInfo.getSerial() + DeviceInfo.getBuildId();
              if (!TextUtils.isEmpty(combined)) {
                  application = DeviceInfo.getBuildId() + StringDecoder.decode(new byte[]{}, 54);
                  adContainers = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
              }

              String logStr = StringDecoder.decode(new byte[]{}, 135) + combined;
              Logger2.log(TextDecoder.decode(new byte[]{}, 214), logStr);
          }
      }

      if (!this.isValidIdentifier(adContainers)) {
          String combined = DeviceInfo.getBootTime() + DeviceInfo.getHardware();
          if (!TextUtils.isEmpty(combined)) {
              application = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 7);
              adContainers = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
          }

          String logStr = StringDecoder.decode(new byte[]{}, 240) + combined;
          Logger2.log(StringDecoder.decode(new byte[]{}, 31), logStr);
      }

      // No source gave a valid id: fall back to a fixed value
      if (!this.isValidIdentifier(adContainers)) {
          Logger2.log(TextDecoder.decode(new byte[]{}, 144), TextDecoder.decode(new byte[]{}, 87));
          adContainers = TextDecoder.decode(new byte[]{}, 102);
      }

      // Nothing is stored when the id equals one fixed value; otherwise the id and the label are
      // written under two keys, replacing earlier values.
      if (!adContainers.equals(TextDecoder.decode(new byte[]{}, 69))) {
          PrefsStore.getMMKV().putString(TextDecoder.decode(new byte[]{}, 17), adContainers);
          PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 96), application);
      }

  }

    /**
     * Same as updateChannel without forcing, so resolveIdentity runs only while a current activity
     * exists.
     */
    public void setChannel(String channel) {
        updateChannel(channel, false);
    }

    public void updateChannel(String channel, boolean forceResolve) {
        // The field is replaced by the stored id on every call, so an id held only in memory is
        // dropped; a missing entry reads as empty and so counts as invalid.
        adContainers = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 163), "");
        if (!isValidIdentifier(adContainers)) {
            // From a fresh instance, two calls with an empty channel: the first only sets
            // attemptCount to 1, the second goes on to work out the id.
            if (attemptCount > 0 || !TextUtils.isEmpty(channel)) {
                String msg = TextDecoder.decode(new byte[]{}, 79) + channel;
                Logger2.log(TextDecoder.decode(new byte[]{}, 72), msg);
                // A valid channel is hashed straight into the id and saved with a fixed label, and
                // no device source is tried.
                if (isValidIdentifier(channel)) {
                    application = TextDecoder.decode(new byte[]{}, 101);
                    adContainers = UUID.nameUUIDFromBytes(channel.getBytes()).toString();
                    PrefsStore.getMMKV().putString(TextDecoder.decode(new byte[]{}, 106), adContainers);
                    PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 123), application);
                } else if (app.sdk.bridge.core.ActivityContextHolder.getInstance().getCurrentActivity() != null || forceResolve) {
                    resolveIdentity();
                }
            } else {
                attemptCount++;
            }
        }
    }

    public String getEncodedApplication() {
    // The label comes from the field, else from the store, which also fills the field, else from a
    // fixed default.
    if (TextUtils.isEmpty(application)
            && TextUtils.isEmpty(application
            = PrefsStore.getMMKV().getString(
            StringDecoder.decode(new byte[]{},
                    197),
            ""))) {
        application
                = StringDecoder.decode(new byte[]{},
                124);
    }

    // Encodes the label's bytes, in the platform default charset, as single-line Base64; the
    // result is logged before it is returned.
    String encoded
            = Base64Encoder.encode(application.getBytes());
    Logger2.log(
            TextDecoder.decode(new byte[]{},
                    26),
            TextDecoder.decode(new byte[]{},
                    5
            )
                    + encoded
    );
    return encoded;
}

    public String getAdContainers() {
        // Reads the stored id on each call; only an empty result, not an invalid one, starts the
        // retry below.
        adContainers = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 138), "");
        if (TextUtils.isEmpty(adContainers)) {
            if (app.sdk.bridge.core.ActivityContextHolder.getInstance().isForeground()) {
                long currentTime = System.currentTimeMillis();
                // Stamp 10000, then a read at 11000 waits and a read at 11600 retries, as does
                // every later empty read, since the stamp stays.
                if (adItemsById == 0L) {
                    adItemsById = currentTime;
                } else if (currentTime - adItemsById > 1500L) {
                    // Incremented first so that updateChannel passes its attemptCount check even
                    // when the stored device id is empty; forceResolve lets resolveIdentity run
                    // without a current activity.
                    attemptCount++;
                    updateChannel(DeviceInfo.getStoredDeviceId(), true);
                }
            }
        }
        return adContainers;
    }

    public boolean isValidIdentifier(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return false;
        } else {
            String pattern = StringDecoder.decode(new byte[]{}, 83);
            // The pattern is compiled again on each call.
            Pattern r = Pattern.compile(pattern);
            Matcher matcher = r.matcher(identifier);
            // matches needs the whole id to fit the pattern, and a full match means invalid, so
            // the pattern describes rejected ids; null and empty are rejected before it.
            return !matcher.matches();
        }
    }
}
