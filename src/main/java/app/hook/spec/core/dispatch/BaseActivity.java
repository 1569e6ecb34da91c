package app.hook.spec.core.dispatch;

public interface BaseActivity {
    void log(int priority, String tag, String msg, Throwable tr);
}
