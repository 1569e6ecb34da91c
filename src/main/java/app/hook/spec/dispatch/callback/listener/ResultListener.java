/*
 * Single-method interface, so a lambda taking a String and int can implement it.
 */
package app.hook.spec.dispatch.callback.listener;

public interface ResultListener {
    void onResult(String key, int code);
}
