/*
 * Turns a count of seconds into hours, minutes and seconds, joined with separators from
 * StringCodecAlt and StringCodec, hours first.
 */
package app.ui.shell.util.time;

import app.common.base.text.codec.StringCodec;
import app.common.base.text.codec.StringCodecAlt;

/**
 * 将秒数格式化为时、分、秒文本
 */
public class TimeFormatter {

    public static String formatSeconds(int t) {
        // The remainder below a full hour; for t under 3600 it is replaced by t % 60 further down.
        int s = t % 3600;
        int h = 0;
        int m;
        // From one hour up, minutes come from that remainder: 3725 gives h 1 and s 125, then m 2
        // and s 5. Under an hour, 125 gives m 2 and s 5.
        if (t >= 3600) {
            h = t / 3600;
            if (s != 0) {
                if (s >= 60) {
                    m = s / 60;
                    s = s % 60;
                    if (s != 0) {
                    } else {
                        s = 0;
                    }
                } else {
                    m = 0;
                }
            } else {
                m = 0;
                s = 0;
            }
        } else {
            m = t / 60;
            s = t % 60;
            if (s != 0) {
            } else {
                s = 0;
            }
        }
        String text =  h + StringCodecAlt.decode(new byte[] {}, 228) + m + StringCodec.decode(new byte[] {}, 117) + s + StringCodecAlt.decode(new byte[] {}, 133);
        return text;
    }
}
