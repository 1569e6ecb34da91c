/*
 * Empty interface with no members, so any class can implement it freely.
 */
package app.hook.spec.dispatch.callback.listener;

public interface ConfigStore {
}
