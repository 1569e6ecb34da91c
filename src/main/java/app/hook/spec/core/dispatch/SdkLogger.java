/*
 * Lazily created singleton that forwards each log call to an optional listener and then to a
 * DefaultLogPrinter, splitting long messages into blocks.
 */
package app.hook.spec.core.dispatch;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class SdkLogger {
    public DefaultLogPrinter printer = new DefaultLogPrinter();
    public LogPrinter listener;

    public static ReentrantLock lock = new ReentrantLock();
    public volatile static SdkLogger instance;

    public static SdkLogger getInstance() {
        // Double-checked creation: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock stops two threads from each creating
        // one.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new SdkLogger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void log(int priority, String tag, String msg, Throwable tr) {
        if (listener != null) {
            // The listener receives every call, even one with an empty or null message that the
            // printer skips.
            listener.log(priority, tag, msg, tr);
        }

        if (printer == null || TextUtils.isEmpty(msg)) {
            return;
        }

        // Long messages are written in blocks; the last block takes the remainder.
        final int block = 3000;
        int lengthMsg = msg.length();
        // Example: 7000 characters give count 2, so characters 0 to 3000 are printed first and
        // then the 4000-character rest. 2999 characters give count 0 and one unsplit call.
        int count = lengthMsg / block;
        int capacity = 1;
        if (count >= capacity) {
            String info;
            for (int i = 0; i < count; i++) {
                if (i != count - 1) {
                    info = msg.substring(i * block, (i + 1) * block);
                } else {
                    info = msg.substring(i * block);
                }
                printer.log(priority, tag, info, tr);
            }
        } else {
            printer.log(priority, tag, msg, tr);
        }
    }

    public void registerAdIds(List<String> list) {
        DefaultLogPrinter.registerAdIds(list);
    }

    public void setEnabled(boolean enabled) {
        if (printer != null) {
            printer.setEnabled(enabled);
        }
    }
}
