/*
 * Single-method interface, so a lambda taking one String and returning nothing can implement it.
 */
package app.hook.spec.dispatch.callback.listener.callback;

public interface TrackCallback {
    void track(String key);
}
