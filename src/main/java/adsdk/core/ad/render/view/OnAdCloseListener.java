/*
 * The single-method listener that an AdViewContract takes through setOnCloseListener.
 */
package adsdk.core.ad.render.view;

public interface OnAdCloseListener {
    void onClose();
}
