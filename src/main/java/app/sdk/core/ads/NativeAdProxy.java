/*
 * Wraps one NativeAdBridge behind a shared instance and forwards native and embedded ad calls to
 * it. The constructor creates the bridge. If that throws an Exception, adContainers stays null,
 * and every method then does nothing and returns false or null. Each forwarded call catches any
 * Throwable from the bridge, so failures never reach the caller. Some calls print or log the
 * failure, and others drop it silently.
 */
package app.sdk.core.ads;

import app.sdk.ads.core.log.Logger2;
import app.ads.platform.core.AdPlacement;
import app.sdk.ads.core.AdRequest;
import app.sdk.ads.nativead.NativeAdData;
import app.sdk.ads.nativead.manager.NativeAdBridge;
import app.shared.util.text.codec.StringCodec;
import app.shared.util.text.codec.StringDecoder;

public class NativeAdProxy {
    public static NativeAdProxy instance;
    public NativeAdBridge adContainers = null;

    /**
     * Tag under which dispatch failures and removals are logged.
     */
    public static String application = "NativeDispachProxy";


    public void closeNativeAd(final int constraintID) {
        if (adContainers != null) {
            try {
                adContainers.closeNativeAdById(constraintID);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the bridge's answer, or false when there is no bridge or it throws; in that case the
     * message is logged under the tag.
     */
    public boolean dispatchNativeAd(AdRequest input, AdPlacement host) {
        if (adContainers != null) {
            try {
                return adContainers.dispatchNativeAd(input, host);
            } catch (Throwable errDispatch) {
                Logger2.log(application, StringDecoder.decode(new byte[]{}, 34) + errDispatch.getMessage());
                errDispatch.printStackTrace();
            }
        }
        return false;
    }

    public void closeNativeAd(String key) {
        if (adContainers != null) {
            try {
                adContainers.closeNativeAD(key);
            } catch (Throwable err) {
            }
        }
    }
    /**
     * Creates the proxy, and with it the bridge, on the first call, and returns the same object
     * afterwards.
     */
    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public void removeNative(int key) {
        Logger2.log(application, StringCodec.decode(new byte[]{}, 228));
        if (adContainers != null) {
            try {
                adContainers.removeNativeData(key);
            } catch (Throwable err) {
            }
        }
    }
    public void putNativeData(int key, Object value) {
        if (adContainers != null) {
            try {
                adContainers.putNativeData(key, value);
            } catch (Throwable err) {
            }
        }
    }
    /**
     * Gives null when there is no bridge or the lookup throws, and otherwise whatever the bridge
     * returns for the key.
     */
    public Object getNativeData(int key) {
        if (adContainers != null) {
            try {
                return adContainers.getNativeDataById(key);
            } catch (Throwable err) {
                err.printStackTrace();
                return null;
            }

        }
        return null;
    }
    public NativeAdProxy() {
        try {
            adContainers = new NativeAdBridge();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public boolean openEmbedded(NativeAdData input, AdPlacement activity) {
        if (adContainers != null) {
            try {
                return adContainers.openEmbeddedAd(input, activity);
            } catch (Throwable err) {
                return false;
            }

        }
        return false;
    }

    public boolean closeEmbedded(AdRequest adR) {
        if (adContainers != null) {
            try {
                return adContainers.closeEmbeddedAd(adR);
            } catch (Throwable err) {
                err.printStackTrace();
                return false;
            }

        }
        return false;
    }

    /**
     * Passes the event to the bridge with a fixed second argument of 1 and no data.
     */
    public void notifyEvent(int eventId) {
        if (adContainers != null) {
            try {
                adContainers.eventCallBack(eventId, 1,  null);
            } catch (Throwable err) {
            }
        }
    }
}
