package app.ads.platform.agent;

import app.ads.platform.core.PlatformAccount;

/** Starts a platform's SDK; a platform without one is ready at once. */
public class BaseInitAgent extends BaseAgent {

    public boolean initSuccess;

    public void initAD(PlatformAccount source, InitCallback callback) {
        initSuccess = true;
        callback.onFinish();
    }

    public interface InitCallback {

        default void onFinish() {
        }
    }
}
