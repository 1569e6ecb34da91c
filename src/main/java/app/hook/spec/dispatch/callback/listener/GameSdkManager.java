/*
 * Empty interface declaring nothing, so implementing it imposes no method obligations.
 */
package app.hook.spec.dispatch.callback.listener;

public interface GameSdkManager {
}
