/*
 * Called by a native frame's close once its view is removed.
 */
package app.sdk.ads.nativead.base;

public interface OnCloseListener {
    void onClose();
}
