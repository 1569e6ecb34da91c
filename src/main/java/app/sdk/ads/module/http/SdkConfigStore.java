/*
 * Keeps SDK settings in two in-memory maps, configMap and adContainers, each mirrored as a JSON
 * string in PrefsStore, and offers readers for single stored ints, strings and flags. The load
 * methods fill the maps from preferences, the save methods write them back, and
 * loadAdContainersFromJson merges server JSON and then persists it. It also recovers config text
 * from a gzip-compressed, Base64, AES-encrypted asset, checks network state, builds duration maps
 * and renames events before sending them to Umeng.
 */
package app.sdk.ads.module.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.core.text.codec.decode.StringCodec;
import app.core.text.codec.decode.StringDecoder;
import app.sdk.ads.module.state.CheckTracker;
import sdk.analytics.core.internal.common.LaunchTime;
import app.hook.spec.dispatch.util.AssetUtils;
import app.hook.spec.dispatch.util.NtpClock;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import app.sdk.base.support.util.Logger2;
import app.core.common.util.support.PrefsStore;

public class SdkConfigStore {

    public HashMap<String, Object> adContainers = new HashMap<>();
    public HashMap<String, Object> configMap = new HashMap<>();
    /**
     * Created lazily by getInstance on first use; because the field is public, callers can also
     * replace it directly.
     */
    public static SdkConfigStore instance;

    public static SdkConfigStore getInstance() {
        if (instance == null) {
            instance = new SdkConfigStore();
        }
        return instance;
    }

    /**
     * Returns true when a connectivity manager exists and its active network is available. A
     * missing manager or no active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 65));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.warn(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 70) + cause);
        }

        // Reached only after an exception, so a failed check is treated as an available network.
        return true;
    }

    /**
     * Returns the decrypted config text. It returns an empty string when the asset is missing or
     * any step fails, and such failures are logged rather than thrown.
     */
    public String decryptConfig(String cfgUrl) {
        // The asset's file name is the MD5 of the stored device token, so each token maps to one
        // asset.
        String encodedToken = MD5.hash(DeviceInfo.getStoredToken());
        String configResult = "";
        byte[] assetBytes = null;

        try {
            assetBytes = this.loadAssetBytes(encodedToken, app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext());
            if (assetBytes != null) {
                // When the bytes are not valid gzip, decompress returns null. The next line's new
                // String then throws, and the catch turns that into the empty result.
                assetBytes = decompress(assetBytes);
                // The decompressed bytes are read as Base64 text and decrypted with cfgUrl as the
                // second argument.
                configResult = AesUtil.decryptFromBase64(new String(assetBytes), cfgUrl);
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.debug(StringCodec.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 108) + cause);
        }

        return configResult;
    }

    /**
     * Returns null when the asset does not exist, or when opening or reading it throws an
     * IOException.
     */
    public byte[] loadAssetBytes(String fileName, Context context) {
        byte[] bytes = null;
        if (AssetUtils.assetExists(fileName, context)) {
            try {
                InputStream is = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                bytes = new byte[size];
                is.read(bytes);
                is.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }

        }
        return bytes;
    }


    /**
     * Inflates gzip data in 1024-byte chunks and returns the full result. When reading fails it
     * returns null, after closing the streams and logging the error.
     */
    public static byte[] decompress(byte[] data) {
        // 初始化解压结果
        byte[] rs   = null;
        // 初始化压缩包输入流
        ByteArrayInputStream bais =  null;
        // 初始化解压缩流
        GZIPInputStream gzip =  null;
        // 初始化输出流
        ByteArrayOutputStream baos =  null;

        try {
            // 实例化压缩包输入流
            bais =  new ByteArrayInputStream(data);
            // 实例化解压缩流
            gzip =  new GZIPInputStream(bais);
            // 定义缓冲区
            byte [] buf =  new  byte [ 1024 ];
            // 定义读取长度
            int  num  =  0 ;

            // 实例化输出流
            baos =  new ByteArrayOutputStream();
            // 开启循环遍历读取数据
            while ((num =  gzip.read(buf,  0 ,  buf.length)) !=  - 1 ) {
                // 将buf缓冲区中解压出的数据写入到输出流中
                baos.write(buf,  0 , num);
            }
            // 获取输出流的字节数据，即解压缩后的数据
            rs   =  baos.toByteArray();
            // 刷新输出流
            baos.flush();
        } catch (Throwable cause) {
            try {
                cause.printStackTrace();
                Logger2.warn(StringCodec.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 143) + cause);
            } catch (Throwable logFailure) {
                try {
                    // 关闭输出流
                    if (baos != null) {
                        baos.close();
                    }
                    // 关闭解压缩流
                    if (gzip != null) {
                        gzip.close();
                    }
                    // 关闭压缩包输入流
                    if (bais != null) {
                        bais.close();
                    }
                } catch (Throwable closeFailure) {
                    closeFailure.printStackTrace();
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 201) + closeFailure);
                }
                // If logging the original failure itself throws, the streams are closed first and
                // that logging error propagates to the caller.
                throw logFailure;
            }

            try {
                // 关闭输出流
                if (baos != null) {
                    baos.close();
                }
                // 关闭解压缩流
                if (gzip != null) {
                    gzip.close();
                }
                // 关闭压缩包输入流
                if (bais != null) {
                    bais.close();
                }
            } catch (Throwable closeFailure) {
                closeFailure.printStackTrace();
                Logger2.warn(StringDecoder.decode(new byte[]{}, 236), StringCodec.decode(new byte[]{}, 200) + closeFailure);
            }
            return rs;
        }

        // On success the streams are closed in reverse order of creation. A failure while closing
        // is logged, and the inflated bytes are still returned.
        try {
            // 依次关闭输出流、解压缩流和压缩包输入流
            baos.close();
            gzip.close();
            bais.close();
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.warn(StringCodec.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 143) + cause);
        }

        return rs;
    }

    /**
     * Synchronized so that concurrent calls on this instance cannot lose an update between the
     * read and the write. A missing key starts at 0: a first call with increment 3 stores and
     * returns 3, and a stored 5 plus 3 gives 8. The sum wraps on int overflow.
     */
    public synchronized int incrementStoredInt(String key, int increment) {
        int stored = PrefsStore.getInt(key, 0);
        int result = stored + increment;
        PrefsStore.putInt(key, result);
        return result;
    }

    /**
     * Gzips the string's bytes in the platform default charset and returns null if an IOException
     * occurs.
     */
    public byte[] compress(String data) {
        byte[] rs   =  null;

        ByteArrayOutputStream bos  =  new ByteArrayOutputStream(data.getBytes().length);

        try {
            GZIPOutputStream gzip =  new GZIPOutputStream(bos);

            gzip.write(data.getBytes());

            // Closing the gzip stream writes the gzip trailer, so the byte array is complete only
            // when taken after this call.
            gzip.close();

            rs   =  bos.toByteArray();

            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rs;
    }

    //获取zid
    public String getZid(Context context) {

        // Returns the cached value when one is present. Otherwise it asks UMConfigure, caches a
        // non-empty answer, or returns an empty string. If an exception is thrown, the value last
        // held is returned.
        String umengZID = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 109), "");
        try {
            if (!TextUtils.isEmpty(umengZID)) {
                return umengZID;
            }
            umengZID = UMConfigure.getUmengZID(context);
            if (!TextUtils.isEmpty(umengZID)) {
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 174), umengZID);
                return umengZID;
            } else {
                return "";
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
        }
        return umengZID;
    }

    public String getDeviceBrand() {
        // A non-empty stored brand takes precedence over the system Build.BRAND.
        String brand = PrefsStore.getString(StringCodec.decode(new byte[]{}, 188), "");
        if (TextUtils.isEmpty(brand)) {
            return android.os.Build.BRAND;
        } else {
            return brand;
        }
    }

    public void loadConfigMap() {
        try {
            // Merges the saved JSON into configMap without clearing it: saved keys overwrite
            // existing entries and other entries remain. Malformed JSON fails during parsing,
            // before any entry is copied, and is only logged.
            String cmap = PrefsStore.getString(StringCodec.decode(new byte[]{}, 124), "");
            if (!TextUtils.isEmpty(cmap)) {
                Logger2.debug(StringCodec.decode(new byte[]{}, 219), StringCodec.decode(new byte[]{}, 215) + cmap);
                JSONObject mapObj = new JSONObject(cmap);
                Iterator<String> iter = mapObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = mapObj.get(key);
                    this.configMap.put(key, value);
                }
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.debug(StringCodec.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 235) + cause);
        }
    }


    public void loadAdContainers() {
        try {
            // Same merge as loadConfigMap, applied to adContainers from its own preference entry.
            String cmap = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 146), "");
            if (!TextUtils.isEmpty(cmap)) {
                Logger2.debug(StringCodec.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 206) + cmap);
                JSONObject mapObj = new JSONObject(cmap);
                Iterator<String> iter = mapObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = mapObj.get(key);
                    this.adContainers.put(key, value);
                }
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 162) + cause);
        }
    }

    public boolean isEnabled() {
        // Defaults to false when nothing has been stored.
        return PrefsStore.getBoolean(StringCodec.decode(new byte[]{}, 40), false);
    }

    /**
     * Merges server-supplied JSON into adContainers, logging each pair, then persists the whole
     * map.
     */
    public void loadAdContainersFromJson(String adJson) {
        Logger2.debug(StringCodec.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 126) + adJson);
        try {
            if (!TextUtils.isEmpty(adJson)) {
                JSONObject mapObj = new JSONObject(adJson);
                Iterator<String> iter = mapObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = mapObj.get(key);
                    adContainers.put(key, value);

                    Logger2.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 198) + key + StringDecoder.decode(new byte[]{}, 122) + value);
                }
            }
            // Runs even for empty input, so containers already held are rewritten to preferences.
            // An empty map writes nothing.
            saveAdContainers();
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.debug(StringCodec.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 207) + cause);
        }
    }

    /**
     * Unlike the load methods, this replaces configMap entirely. A null or empty argument is
     * ignored, so the stored config cannot be cleared through this method.
     */
    public void saveConfig(Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                Logger2.debug(StringCodec.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 10) + map);
                if (configMap != null) {
                    configMap.clear();
                    configMap.putAll(map);
                    saveConfigMap();
                }
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 13) + cause);
        }
    }

    public void saveConfigMap() {
        // An empty map is not written, which leaves any earlier saved JSON in place.
        if (configMap == null || configMap.size() <= 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject(configMap);
        PrefsStore.putString(StringCodec.decode(new byte[]{}, 243), jsonObject.toString());
    }

    public void saveAdContainers() {
        if (adContainers == null || adContainers.size() <= 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject(adContainers);
        PrefsStore.putString(StringCodec.decode(new byte[]{}, 144), jsonObject.toString());
    }


    public String getEncodedKey() {
        // A stored key takes precedence; when it is empty, the value comes from DeviceInfo.lookup
        // instead.
        String encodedKey = PrefsStore.getString(StringCodec.decode(new byte[]{}, 154), "");
        if (TextUtils.isEmpty(encodedKey)) {
            String PULSE = DeviceInfo.lookup(StringDecoder.decode(new byte[]{}, 163), StringCodec.decode(new byte[]{}, 221));
            return PULSE;
        } else {
            return encodedKey;
        }
    }


    /**
     * Returns the stored int, or 60 when none is stored.
     */
    public int getIntervalSeconds() {
        // 获取配置
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 65), 60);
    }

    /**
     * Same pattern with a default of 30; getConfigVersion below defaults to 1.
     */
    public int getTimeoutSeconds() {
        // 获取配置
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 192), 30);
    }

    public int getConfigVersion() {
        // 获取配置
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 81), 1);
    }

    public String getStoredValue() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 83), "");
    }

    /**
     * Stamps the shared CheckTracker with the current wall-clock time in milliseconds.
     */
    public void updateLastChecked() {
        CheckTracker.getInstance().lastChecked = System.currentTimeMillis();
    }

    /**
     * 构建时长参数
     */
    public HashMap<String, Object> buildReportMap(String eventName, int newReadTime) {
        HashMap<String, Object> innerMap = new HashMap<>();

        // Milliseconds since the Umeng start time, measured on the NTP clock and cast to int. For
        // example, a clock of 1,000,500 and a start of 1,000,000 give 500; differences beyond int
        // range wrap before the clamp below.
        int burst = (int) (NtpClock.getInstance().currentDate().getTime() - sdk.analytics.wrapper.umeng.UmengHelper.getStartTime());
        // 小于0时记录为0
        if (burst < 0) {
            burst = 0;
        }
        innerMap.put(StringDecoder.decode(new byte[]{}, 27), burst);

        int readTime = newReadTime;
        // 未传入时长时按当前时间计算，单位为秒
        if (readTime == 0) {
            // The cast applies to the millisecond difference before the division, so 75,000 ms
            // becomes 75.
            readTime = (int) (NtpClock.getInstance().currentDate().getTime() - LaunchTime.getStartTime()) / 1000;
        }

        // Above 40, this branch stores 40 under two keys and adds a marker entry. At 40 or below,
        // it stores readTime itself under two keys, so 25 is stored twice. Negative values are not
        // clamped.
        if (readTime > 40) {
            innerMap.put(StringDecoder.decode(new byte[]{}, 51), 40);
            innerMap.put(StringCodec.decode(new byte[]{}, 131), 40);
            innerMap.put(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 225));
        } else {
            innerMap.put(StringDecoder.decode(new byte[]{}, 67), readTime);
            innerMap.put(StringDecoder.decode(new byte[]{}, 81), readTime);
        }

        return innerMap;
    }

    public void setInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /**
     * Requires non-null eventName and params. The comparison chain translates known event names to
     * Umeng event names; an unmatched name leaves umengEvent empty and is sent unchanged.
     */
    public void reportEvent(String eventName, HashMap<String, String> params) {
        String umengEvent = "";
        if (eventName.equals(StringCodec.decode(new byte[]{}, 96))) {
            umengEvent = StringDecoder.decode(new byte[]{}, 158);
        } else if (eventName.equals(StringCodec.decode(new byte[]{}, 38))) {
            umengEvent = StringDecoder.decode(new byte[]{}, 248);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 219))) {
            umengEvent = StringCodec.decode(new byte[]{}, 25);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 15))) {
            umengEvent = StringCodec.decode(new byte[]{}, 75);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 42))) {
            umengEvent = StringDecoder.decode(new byte[]{}, 79);
        } else if (eventName.equals(StringCodec.decode(new byte[]{}, 175))) {
            umengEvent = StringCodec.decode(new byte[]{}, 225);
        }

        HashMap<String, Object> umengMaps = new HashMap<String, Object>();
        for (String key : params.keySet()) {
            // One key is left out of the forwarded map.
            if (StringCodec.decode(new byte[]{}, 13).equals(key)) {
                continue;
            }
            Object value = params.get(key);

            // 含标记的字段，若值非空则尝试转成Integer
            if (!key.contains(StringDecoder.decode(new byte[]{}, 91))
                    || ((!(value instanceof String))
                    || TextUtils.isEmpty((String) value))) {
                umengMaps.put(key, value);
            } else {
                try {
                    // For example, "42" becomes Integer 42, while "4a" fails to parse and is
                    // forwarded as the original string. Null values skip parsing.
                    Integer intValue = Integer.valueOf((String) value);
                    umengMaps.put(key, intValue);
                } catch (Exception cause) {
                    umengMaps.put(key, value);
                }
            }
        }

        if (umengEvent.length() > 0) {
            // Only a few source event names also send an extra event, built from a prefix, one
            // parameter and the mapped name. This test uses the name before it is rebuilt below.
            if (
                    eventName.equals(StringCodec.decode(new byte[]{}, 36))
                            || eventName.equals(StringDecoder.decode(new byte[]{}, 235))
                            || eventName.equals(StringDecoder.decode(new byte[]{}, 228))
            ) {
                sdk.analytics.wrapper.umeng.UmengHelper.sendEvent(StringCodec.decode(new byte[]{}, 161) + params.get(StringCodec.decode(new byte[]{}, 99)) + StringCodec.decode(new byte[]{}, 53) + umengEvent, umengMaps);
            }

            String location_name = params.get(StringDecoder.decode(new byte[]{}, 100));
            // When the mapped name contains the marker, a fixed location replaces the one taken
            // from params.
            if (umengEvent.contains(StringDecoder.decode(new byte[]{}, 172))) {
                location_name = StringDecoder.decode(new byte[]{}, 43);
            }
            // The event actually sent joins a prefix, a parameter, the location and the mapped
            // name. eventName is overwritten here, so the original name is not available
            // afterwards.
            eventName = StringDecoder.decode(new byte[]{}, 151) + params.get(StringCodec.decode(new byte[]{}, 175)) + StringCodec.decode(new byte[]{}, 40) + location_name + StringCodec.decode(new byte[]{}, 96) + umengEvent;
            sdk.analytics.wrapper.umeng.UmengHelper.sendEvent(eventName, umengMaps);
        } else {
            sdk.analytics.wrapper.umeng.UmengHelper.sendEvent(eventName, umengMaps);
        }
    }
}
