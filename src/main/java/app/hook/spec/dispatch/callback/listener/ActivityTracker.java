package app.hook.spec.dispatch.callback.listener;

/**
 * Differs from callback.TrackCallback, which declares track; watch which one is imported.
 */
public interface ActivityTracker {
}
