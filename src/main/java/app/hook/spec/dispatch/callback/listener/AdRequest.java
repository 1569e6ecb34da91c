/*
 * Empty interface with no methods or constants, so implementers owe nothing.
 */
package app.hook.spec.dispatch.callback.listener;

public interface AdRequest {
}
