/*
 * Empty interface whose simple name matches listener.StringDecoder2; qualify one when both are
 * used.
 */
package app.hook.spec.dispatch.callback.listener.callback;

public interface StringDecoder2 {
}
