package app.hook.spec.dispatch.util;

import android.os.SystemClock;

import java.util.Date;

import app.analytics.sdk.network.http.SharedThreadPool;
import app.spec.spec.dispatch.dispatch.TextDecoder;

public class NtpClock {

    public static NtpClock loading;

    public static NtpClock getInstance() {
        if (loading == null) {
            loading = new NtpClock();
        }
        return loading;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static NtpClock createContentView() {
        return getInstance();
    }

    public Date getDate() {
        return requestCount();
    }

    public Date getClock() {
        return requestCount();
    }

    public Date currentDate() {
        return requestCount();
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile data, 3 another kind. */
    public int getNetworkType() {
        return com.channel.DeviceInfo.getNetworkType();
    }

    /** Forgets the time taken from the time servers: the clock is the device's again until the next sync. */
    public void clearAll() {
        adCache = 0;
        handleAfterResume = 0;
        adItemsById = false;
    }

    public Date requestCount() {
        long nowMStime = SystemClock.elapsedRealtime();
        if (adCache == 0) {
            long offsetTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return new Date(nowMStime + offsetTime);
        }
        return new Date(nowMStime - adCache + handleAfterResume);
    }

    public String[] adContainers = {};

    public static long checkPermissions(NtpClock adSourceInfo, long adCache) {
        return adSourceInfo.adCache = adCache;
    }

    public static long setHandleAfterResume(NtpClock adSourceInfo, long handleAfterResume) {
        return adSourceInfo.handleAfterResume = handleAfterResume;
    }

    public static String[] getAdContainers(NtpClock adSourceInfo) {
        return adSourceInfo.adContainers;
    }

    public long handleAfterResume;
    public long adCache;
    public static String excludedModels = "DNTimeUtils";
    public boolean adItemsById = false;

    public void loadAds() {
        SharedThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SntpClient loading = new SntpClient();
                for (String adContainer : getAdContainers(NtpClock.this)) {
                    if (loading.queryServer(adContainer, 30000)) {
                        long parseSucTime = loading.getApplication();
                        long slideTimerTime = loading.getAdContainers();
                        long handleAfterResume = (elapsedRealtime() + slideTimerTime - parseSucTime) / 1000L;
                        Logger2.log(excludedModels, TextDecoder.decode(new byte[]{}, 25) + handleAfterResume);
                        checkPermissions(NtpClock.this, elapsedRealtime());
                        setHandleAfterResume(NtpClock.this, System.currentTimeMillis() + loading.getClockOffset());
                        adItemsById = true;
                        break;
                    }
                }
            }
        });
    }

}
