/*
 * Empty interface; callback.StringDecoder2 shares its simple name, so importing both needs
 * qualification.
 */
package app.hook.spec.dispatch.callback.listener;

public interface StringDecoder2 {
}
