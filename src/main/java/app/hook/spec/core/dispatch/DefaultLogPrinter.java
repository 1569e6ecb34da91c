/*
 * Writes messages to Android's Log under a prefixed tag. Whether a message is written depends on
 * the enabled flag, two isLoggable checks and a static set of registered tags. When the first
 * check passes, each message is prefixed with the calling class, method and line taken from the
 * current stack.
 */
package app.hook.spec.core.dispatch;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.base.util.text.codec.StringCodec;
import app.base.util.text.codec.StringDecoder;

public class DefaultLogPrinter implements LogPrinter {
    public boolean enabled = true;
    public String prefix = StringDecoder.decode(new byte[]{}, 147);
    public String loggableTag = StringDecoder.decode(new byte[]{}, 123);
    /**
     * Used as a set: keys are registered tags and values are empty strings, and every instance
     * shares it.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();

    public static void registerAdIds(List<String> list) {
        // A null or empty list is ignored, and duplicate entries collapse into one key.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                allowedTags.put(list.get(i), "");
            }
        }
    }

    public DefaultLogPrinter() {
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        boolean securityEnabled = Log.isLoggable(loggableTag, priority);
        boolean telemetryEnabled = Log.isLoggable(tag, priority);
        // Drops the message only when the tag is unregistered and the enabled flag and both
        // loggable checks are all false; with enabled true, every message is written.
        if (allowedTags != null && !allowedTags.containsKey(tag) && (!enabled && !securityEnabled && !telemetryEnabled)) {
            return;
        }
        String logMsg = msg;
        if (securityEnabled) {
            // Prefix the message with the calling class, method and line number.
            StackTraceElement currentLog = Thread.currentThread().getStackTrace()[5];
            // Index 5 assumes a fixed number of frames between the logging caller and this method,
            // so adding or removing a wrapper shifts which caller is reported.
            String fullClassName = currentLog.getClassName();
            String methodName = currentLog.getMethodName();
            int lineNumber = currentLog.getLineNumber();
            // Keeps the text after the last separator, or the whole name when the separator is
            // absent, because lastIndexOf then gives -1.
            String className = fullClassName.substring(fullClassName.lastIndexOf(StringDecoder.decode(new byte[]{}, 96)) + 1);
            logMsg = className + StringDecoder.decode(new byte[]{}, 61) + methodName + StringCodec.decode(new byte[]{}, 101) + lineNumber + StringDecoder.decode(new byte[]{}, 146)
                    + msg;
        }
        String formatTag = prefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(formatTag, logMsg, tr);
                break;
            case Log.DEBUG:
                Log.d(formatTag, logMsg, tr);
                break;
            case Log.INFO:
                Log.i(formatTag, logMsg, tr);
                break;
            case Log.WARN:
                Log.w(formatTag, logMsg, tr);
                break;
            case Log.ERROR:
                Log.e(formatTag, logMsg, tr);
                break;
            // ASSERT and any unknown priority are written at info level, without the throwable.
            case Log.ASSERT:
            default:
                Log.i(formatTag, logMsg);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
