package app.lifecycle;

/** Told a text the agents share, such as the WeChat app id. */
public interface MessageCallback {

    void onMessage(String message);
}
