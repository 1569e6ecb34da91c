/*
 * Static helpers for an ad and payment module: they pick a device identifier from a chain of
 * fallbacks, read an integer code from a bundled asset, build an MD5 signature over a parameter
 * map, check the current thread and install channel, and map a stored record into a feed ad view.
 * The methods keep no shared state; each reads DeviceInfo, the app assets or the key store on its
 * own call. Decoded string constants supply the asset path, charset, key names, separators and log
 * tags.
 */
package app.pay.order.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.xiaomi.gamecenter.sdk.utils.MD5;
import app.pay.common.base.util.Logger2;
import app.pay.order.model.FeedAdView;
import app.sdk.internal.core.config.KeyMasterFactory;
import app.store.data.legacy.RecordInfo;
import app.shared.lib.text.decode.StringDecoder;
import app.shared.lib.text.decode.TextDecoder;

public class AdSource {

    /**
     * Tries four sources in a fixed order and returns the first non-empty one, so the install
     * channel wins over a stored id, which wins over a generated UUID; returns an empty string,
     * not null, when all four are empty.
     */
    public static String resolveDeviceId() {
        String result = DeviceInfo.getInstallChannel();
        if (!TextUtils.isEmpty(result)) return result;
        result = DeviceInfo.getStoredDeviceId(); if (!TextUtils.isEmpty(result)) return result;
        result = DeviceInfo.getDeviceIdentifier(); if (!TextUtils.isEmpty(result)) return result;
        result = DeviceInfo.getOrCreateUuid(); if (!TextUtils.isEmpty(result)) return result;
        return "";
    }

    public static int loadCode(Context context) {
        String path = "";
        path += StringDecoder.decode(new byte[]{}, 217);
        path += File.separator;
        path += TextDecoder.decode(new byte[]{}, 207);

        InputStream is = null;
        String code = null;
        try {
            is = context.getAssets().open(path);
            // The buffer is sized from available(), and a single read() fills it, so the whole
            // asset is taken as one string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            code = new String(buffer, TextDecoder.decode(new byte[]{}, 139));
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        String log = "";
        log += TextDecoder.decode(new byte[]{}, 228);
        log += code;
        Logger2.log(TextDecoder.decode(new byte[]{}, 59), log);

        // A missing or unreadable asset is swallowed above, leaving code null, so this returns 0
        // instead of failing.
        if (TextUtils.isEmpty(code)) return 0;
        // Removes one decoded substring and surrounding whitespace before parsing; text that is
        // still not a number throws NumberFormatException to the caller.
        int result = Integer.valueOf(code.replace(StringDecoder.decode(new byte[]{}, 249), "").trim());
        log = "";
        log += TextDecoder.decode(new byte[]{}, 132);
        log += result;
        Logger2.log(TextDecoder.decode(new byte[]{}, 167), log);
        return result;
    }

    public static String buildSignature(HashMap<String, String> map) {
        StringBuffer parameters = new StringBuffer();
        // Copying into a TreeMap sorts the keys, so equal maps always give the same string
        // whatever the HashMap iteration order.
        TreeMap<String, String> sortedMap = new TreeMap<>(map);
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            // Null or empty values are left out of the signed string entirely.
            if (entry.getValue() == null || entry.getValue().length() <= 0) {
                continue;
            }
            if (StringDecoder.decode(new byte[]{}, 81).equals(entry.getKey())) {
                continue;
            }
            parameters.append(entry.getKey());
            parameters.append(TextDecoder.decode(new byte[]{}, 186));
            parameters.append(entry.getValue());
            parameters.append(StringDecoder.decode(new byte[]{}, 30));
        }
        // After every key, separator, value and delimiter, a decoded suffix and the device serial
        // close the string; the upper-cased MD5 hex of it is returned.
        parameters.append(TextDecoder.decode(new byte[]{}, 124));
        parameters.append(DeviceInfo.getSerial());

        String signValue = MD5.hash(parameters.toString());
        return signValue.toUpperCase();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static boolean isEmptyChannel() {
        String install_channel = KeyMasterFactory.getKeyMaster().getValue(StringDecoder.decode(new byte[]{}, 233));
        String log = TextDecoder.decode(new byte[]{}, 74);
        log += install_channel;
        Logger2.log(TextDecoder.decode(new byte[]{}, 149), log);

        // A missing channel counts as empty; otherwise the lower-cased value must equal one
        // decoded constant, so that match ignores case.
        if (TextUtils.isEmpty(install_channel)) {
            return true;
        }
        String lowercaseChannel = install_channel.toLowerCase();

        return TextUtils.equals(StringDecoder.decode(new byte[]{}, 62), lowercaseChannel);
    }


    public static FeedAdView buildFeedAdView(RecordInfo recordInfo) {
        if (recordInfo == null) {
            return null;
        }
        FeedAdView feedAdView = new FeedAdView();
        String offset = recordInfo.getOffsetText();
        String priority = recordInfo.getPriorityText();
        String status = recordInfo.getLimitText();

        feedAdView.setLabel(recordInfo.getLabel());
        // Empty offset and priority texts default to 0 and empty status to -1; non-numeric text
        // throws NumberFormatException.
        feedAdView.setOffset(TextUtils.isEmpty(offset) ? 0 : Integer.valueOf(offset));
        feedAdView.setPriority(TextUtils.isEmpty(priority) ? 0 : Integer.valueOf(priority));
        feedAdView.setSubtitle(recordInfo.getSubtitle());
        feedAdView.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status));
        feedAdView.setSource(StringDecoder.decode(new byte[]{}, 221));
        feedAdView.setFlag(0);

        return feedAdView;
    }

}
