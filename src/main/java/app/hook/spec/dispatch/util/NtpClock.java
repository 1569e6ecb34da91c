/*
 * Keeps a process-wide clock that can be corrected by querying time servers over SNTP. sync
 * submits a task to SharedThreadPool that tries each entry of servers in turn with SntpClient; on
 * the first success it stores an elapsed-realtime mark and the corrected wall time at that mark.
 * now() then adds the time elapsed since the mark. Until a sync succeeds, or after clearAll, now()
 * falls back to the device's own wall clock. getDate, getClock and currentDate all return now().
 */
package app.hook.spec.dispatch.util;

import android.os.SystemClock;

import java.util.Date;

import app.analytics.sdk.network.http.SharedThreadPool;
import app.spec.spec.dispatch.dispatch.TextDecoder;

public class NtpClock {

    public static NtpClock instance;

    public static NtpClock getInstance() {
        if (instance == null) {
            instance = new NtpClock();
        }
        return instance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static NtpClock createContentView() {
        return getInstance();
    }

    public Date getDate() {
        return now();
    }

    public Date getClock() {
        return now();
    }

    public Date currentDate() {
        return now();
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile data, 3 another kind. */
    public int getNetworkType() {
        return com.channel.DeviceInfo.getNetworkType();
    }

    /** Forgets the time taken from the time servers: the clock is the device's again until the next sync. */
    public void clearAll() {
        syncElapsed = 0;
        syncTime = 0;
        synced = false;
    }

    public Date now() {
        long nowMStime = SystemClock.elapsedRealtime();
        // syncElapsed of 0 means no successful sync, so the wall time is rebuilt from elapsed
        // realtime plus the device's current wall-clock offset.
        if (syncElapsed == 0) {
            long offsetTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return new Date(nowMStime + offsetTime);
        }
        // Example: synced at elapsed 5000 ms with syncTime T; at elapsed 8000 ms this returns T +
        // 3000 ms.
        return new Date(nowMStime - syncElapsed + syncTime);
    }

    /**
     * Starts empty, so sync queries nothing until servers is assigned.
     */
    public String[] servers = {};

    public static long setSyncElapsed(NtpClock clock, long syncElapsed) {
        return clock.syncElapsed = syncElapsed;
    }

    public static long setSyncTime(NtpClock clock, long syncTime) {
        return clock.syncTime = syncTime;
    }

    public static String[] getServers(NtpClock clock) {
        return clock.servers;
    }

    public long syncTime;
    public long syncElapsed;
    public static String excludedModels = "DNTimeUtils";
    public boolean synced = false;

    public void sync() {
        SharedThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                for (String server : getServers(NtpClock.this)) {
                    // Each server gets a 30000 ms timeout; the first success stores the result and
                    // the loop stops.
                    if (client.queryServer(server, 30000)) {
                        long ntpTimeReference = client.getNtpTimeReference();
                        long ntpTime = client.getNtpTime();
                        long ntpSeconds = (elapsedRealtime() + ntpTime - ntpTimeReference) / 1000L;
                        Logger2.log(excludedModels, TextDecoder.decode(new byte[]{}, 25) + ntpSeconds);
                        setSyncElapsed(NtpClock.this, elapsedRealtime());
                        setSyncTime(NtpClock.this, System.currentTimeMillis() + client.getClockOffset());
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

}
