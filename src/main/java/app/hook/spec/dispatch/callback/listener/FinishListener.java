/*
 * Single-method interface, so a no-argument, no-result lambda can implement onFinish.
 */
package app.hook.spec.dispatch.callback.listener;

public interface FinishListener {
    void onFinish();
}
