/*
 * Declares a single no-argument callback, track, for implementers.
 */
package app.monitor.signing;

public interface Trackable {

    void track();

}
