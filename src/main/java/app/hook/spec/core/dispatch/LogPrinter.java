/*
 * Single-method sink to which SdkLogger forwards each log call.
 */
package app.hook.spec.core.dispatch;

public interface LogPrinter {
    void log(int priority, String tag, String msg, Throwable tr);
}
