/*
 * Empty interface; implementing it requires no methods and adds no constants.
 */
package app.hook.spec.dispatch.callback.listener;

public interface AdTemplateLoader {
}
