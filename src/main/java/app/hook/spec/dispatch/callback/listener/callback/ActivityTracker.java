package app.hook.spec.dispatch.callback.listener.callback;

/**
 * Has one abstract method, so a lambda taking a String can implement it.
 */
public interface ActivityTracker {
    void track(String key);
}
