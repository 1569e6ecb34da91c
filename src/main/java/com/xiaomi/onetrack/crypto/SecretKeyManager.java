/*
 * Keeps one shared pair of strings, the secret and its companion value, and loads it lazily, first
 * from memory, then from an encrypted preferences entry opened with KeyStoreCipher, and only when
 * both are absent from the region's config server. getSecretAndId drives the path: it calls
 * loadConfig, which falls back to fetchConfig. fetchConfig fills the same cachedConfig field that
 * loadConfig reads, and also persists it encrypted together with an update time. getSecretAndId is
 * synchronized, but fetchConfig is public and not, so direct callers bypass that lock.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.FeatureGate;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.RegionConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class SecretKeyManager {
    /**
     * Shared object with no keys, returned when the feature gate blocks fetching, so optString on
     * it yields empty strings.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String cacheFileKey = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 48);
    private static final String cacheKeyName = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 172);
    private static final String hostKeyName = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 234);
    private static final String hostsKeyName = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 55);
    private Context appContext;
    private JSONObject cachedConfig;
    /**
     * One array reused by every getSecretAndId call, so a result a caller kept is overwritten by
     * later calls.
     */
    private String[] secretAndId;

    /**
     * The JVM initializes this holder class once and thread-safely, on first access, which creates
     * the singleton lazily.
     */
    public static final class SingletonHolder {
        private static final SecretKeyManager INSTANCE = new SecretKeyManager();

        private SingletonHolder() {
        }

        public static SecretKeyManager getInstance() {
            return INSTANCE;
        }
    }

    private SecretKeyManager() {
        this.cachedConfig = null;
        this.secretAndId = new String[2];
        // The context is captured once, when the singleton is first built.
        this.appContext = AppContextHolder.getContext();
    }

    public static SecretKeyManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The first branch runs when either slot is empty, the second only when both are filled.
     */
    private void logSecretState() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.secretAndId[0]) || TextUtils.isEmpty(this.secretAndId[1])) {
                Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 76),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 218));
            } else {
                Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 46),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 74));
            }
        }
    }

    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        // A failed or empty read leaves cachedConfig null, so the next call tries the preferences
        // again before going to the network.
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        // May return EMPTY_JSON when the gate is off, or null when nothing was ever cached and the
        // fetch failed.
        return config == null ? fetchConfig() : config;
    }

    private JSONObject readCachedConfig() {
        // Any failure, such as a decryption error or malformed JSON, is treated the same as having
        // no cache.
        try {
            String result = PrefsStore.getCachedConfig();
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return new JSONObject(KeyStoreCipher.decrypt(this.appContext, result));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized String[] getSecretAndId() {
        JSONObject object = loadConfig();
        // When loadConfig returns null, both slots become empty strings and logSecretState takes
        // its first branch.
        this.secretAndId[0] = object != null ? object.optString(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 202)) : "";
        this.secretAndId[1] = object != null ? object.optString(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 78)) : "";
        logSecretState();
        return this.secretAndId;
    }

    // Sends an RSA-wrapped AES key and stores the AES-decrypted response
    public JSONObject fetchConfig() {
        try {
            // Checked before any key is made, so a disabled gate sends no request; EMPTY_JSON is
            // not stored, so each later call checks again.
            if (FeatureGate.isDisabled(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 89))) {
                return EMPTY_JSON;
            }
            // A fresh AES key for each request; only this call holds it, so only it can decrypt
            // the response.
            byte[] aesKeyBytes = AesUtil.generateKey();
            String base64RsaWrappedKeyStr = Base64Codec.encode(RsaEncryptor.encryptWithPublicKey(aesKeyBytes));
            Map<String, String> reqParam = new HashMap<>();
            reqParam.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 30), base64RsaWrappedKeyStr);
            String resStr = HttpHelper.submit(RegionConfig.getInstance().getConfigUrl(), reqParam, true);
            if (!TextUtils.isEmpty(resStr)) {
                JSONObject jsonObject = new JSONObject(resStr);
                int errCode = jsonObject.optInt(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 238));
                JSONObject config = jsonObject.optJSONObject(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 161));
                // A missing error code reads as 0 via optInt, so then only the presence of the
                // config object decides.
                if (errCode == 0 && config != null) {
                    String encryptedSecretBase64 = config.optString(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 27));
                    String initTime = config.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 118));
                    // If either value is empty, nothing is cached and the earlier cachedConfig is
                    // returned unchanged.
                    if (!TextUtils.isEmpty(encryptedSecretBase64) && !TextUtils.isEmpty(initTime)) {
                        String secret = Base64Codec.encode(AesUtil.decrypt(Base64Codec.decode(encryptedSecretBase64), aesKeyBytes));
                        JSONObject configObj = new JSONObject();
                        configObj.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 116), secret);
                        configObj.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 91), initTime);
                        // Memory is updated before persisting; if encryption or storage throws,
                        // the new config stays in memory but not in preferences.
                        this.cachedConfig = configObj;
                        String enResult = KeyStoreCipher.encrypt(this.appContext, configObj.toString());
                        PrefsStore.setCachedConfig(enResult);
                        PrefsStore.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 53),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 85) + e.toString());
        }
        // Returns the previous config, or null, when this fetch failed or was rejected.
        return this.cachedConfig;
    }
}
