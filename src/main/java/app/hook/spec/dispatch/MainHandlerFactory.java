package app.hook.spec.dispatch;

import android.os.Handler;
import android.os.Looper;

/** Makes the handler of the main thread that UiHandler posts to. */
public class MainHandlerFactory {

    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
