/*
 * Reports whether the device has a usable network and classifies the active network as Wi-Fi,
 * Ethernet, a mobile generation, not connected or unknown. Both checks read the active NetworkInfo
 * from ConnectivityManager, but isNetworkConnected uses the context held by AppContextHolder while
 * getNetworkType and getClientInfo use the context passed in. Failures are logged and turned into
 * false or UNKNOWN rather than thrown.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class NetworkUtils {

    /**
     * Raw subtype numbers compared against NetworkInfo.getSubtype() in getNetworkType, alongside
     * the TelephonyManager constants.
     */
    private static final int SUBTYPE_GSM_16 = 16;
    private static final int SUBTYPE_IWLAN_18 = 18;
    private static final int SUBTYPE_LTE_CA_19 = 19;
    private static final String nullTag = null;
    private static final int SUBTYPE_NR_20 = 20;
    private static final int SUBTYPE_TD_SCDMA_17 = 17;

    /**
     * The lint suppression only silences the missing-permission check; the call still needs
     * network-state permission at runtime, and a failure there lands in the catch below.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        // Without a held app context the method skips the lookup and answers false.
        Context context = AppContextHolder.getContext();
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 34))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // Counts a network that is still connecting as connected, unlike
                    // getNetworkType, which reports NOT_CONNECTED until it is fully connected.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any exception from the service lookup is logged and treated as no connection.
                Logger2.log(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 184), u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 107));
                return false;
            }
        }
        return false;
    }

    /** The kind of network the client is on, for the events' client field. */
    public static OneTrack.NetType getClientInfo(Context context) {
        // Delegates unchanged, so both methods always agree for the same context.
        return getNetworkType(context);
    }

    /**
     * Checks run in order: no active network, then not connected, then Wi-Fi, mobile, Ethernet;
     * any other type gives UNKNOWN. A null context throws inside the try and also ends as UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 82))).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // A network that is only connecting, for example during a Wi-Fi handshake, falls
                // to the else branch and yields NOT_CONNECTED.
                if (activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return OneTrack.NetType.WIFI;
                    }
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Mobile network: map the telephony subtype to a generation
                        switch (activeNetworkInfo.getSubtype()) {
                            // Each subtype maps to one generation; for example subtype 13 (LTE)
                            // returns MOBILE_4G, 20 returns MOBILE_5G, and an unlisted value such
                            // as 0 falls to default and returns UNKNOWN.
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case SUBTYPE_GSM_16:
                                return OneTrack.NetType.MOBILE_2G;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case SUBTYPE_TD_SCDMA_17:
                                return OneTrack.NetType.MOBILE_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            // Subtype 18 is grouped with LTE, so it is reported as 4G.
                            case SUBTYPE_IWLAN_18:
                            case SUBTYPE_LTE_CA_19:
                                return OneTrack.NetType.MOBILE_4G;
                            case SUBTYPE_NR_20:
                                return OneTrack.NetType.MOBILE_5G;
                            default:
                                return OneTrack.NetType.UNKNOWN;
                        }
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        return OneTrack.NetType.ETHERNET;
                    } else {
                        return OneTrack.NetType.UNKNOWN;
                    }
                } else {
                    return OneTrack.NetType.NOT_CONNECTED;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 3), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 167), e);
        }
        // Reached only when the try block threw; every path inside it returns directly.
        return OneTrack.NetType.UNKNOWN;
    }
}
