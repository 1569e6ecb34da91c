/*
 * Measures app usage in whole seconds against the device uptime clock and saves running totals to
 * preferences. markResumed sets the mark. accumulate, called directly or through refresh, adds the
 * seconds since the mark to an in-memory total and to recent, daily and weekly counters, and
 * writes each counter it changes to preferences. The daily counter grows only when the stored day
 * matches today. The weekly counter grows only when the stored timestamp lies within the last 24
 * hours.
 */
package app.config2;

import com.channel.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.base.core.core.StringDecoder;
import app.base.base.core.core.StringDecoder2;
import app.core.common.util.support.PrefsStore;

public class SessionTimer {
    /**
     * Uptime in milliseconds at the last mark; zero means never marked, and then accumulate
     * returns without changes.
     */
    public long lastResumeTime;
    public long recentDuration;
    public long dailyDuration;
    public long weeklyDuration;

    public long totalDuration;

    public SessionTimer() {}

    // Adds the whole seconds elapsed since the last mark to the totals and moves the mark on by them.
    public void accumulate() {
        if(lastResumeTime > 0) {
            // Integer division truncates: 2500 ms elapsed gives 2 seconds, and the 500 ms
            // remainder stays pending because the mark later advances by only 2000 ms.
            long lastTime = (DeviceInfo.getUptimeMillis() - lastResumeTime) / 1000;
            if(lastTime > 0) {
                totalDuration += lastTime;
                long punchItemTime = (recentDuration += lastTime);
                String recentKey = StringDecoder.decode(new byte[]{},160);
                PrefsStore.putLong(recentKey,punchItemTime);
                if(isToday()) {
                    long dailyTotal = (dailyDuration += lastTime);
                    String dailyKey = StringDecoder.decode(new byte[]{},32);
                    PrefsStore.putLong(dailyKey,dailyTotal);
                }
                if(isRecent()) {
                    long weeklyTotal = (weeklyDuration += lastTime);
                    String weeklyKey = StringDecoder.decode(new byte[]{},163);
                    PrefsStore.putLong(weeklyKey,weeklyTotal);
                }
                lastResumeTime += lastTime * 1000;
            }
        }
    }

    public void refresh() {
        accumulate();
    }


    public boolean isToday() {
        String dayKey = StringDecoder2.decode(new byte[]{},158);
        String lastDay = PrefsStore.getString(dayKey,"");
        String nowDay = formatToday();
        if(lastDay.equals(nowDay)) {
            return true;
        } else {
            return false;
        } 
    }

    public boolean isRecent() {
        long nowTime = System.currentTimeMillis();
        String timestampKey = StringDecoder.decode(new byte[]{},159);
        long lastTime = PrefsStore.getLong(timestampKey,0L);
        long period = nowTime - lastTime;
        // The window is (0, 86400000] ms, one day. A stored timestamp of 0, one older than a day,
        // or one in the future all give false.
        if(period > 0 && period <= 86400000L) {
            return true;
        } else {
            return false;
        }
    }

    public void markResumed() {
        lastResumeTime = DeviceInfo.getUptimeMillis();
    }

    public void onStop() {
    }


    public void onResume() {
    }

    public final String formatToday() {
        String pattern = StringDecoder2.decode(new byte[]{},89);
        // Each call builds its own SimpleDateFormat, so callers share no formatter state.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        long nowTime = System.currentTimeMillis();
        Date date = new Date(nowTime);
        String nowDay = format.format(date);
        return nowDay;
    }
}
