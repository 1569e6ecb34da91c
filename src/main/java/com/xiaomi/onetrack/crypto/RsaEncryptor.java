/*
 * Encrypts byte arrays with an RSA public key, either one built from a Base64-encoded X.509 string
 * or one passed in as raw X.509 bytes. Each public method builds the key through a private helper,
 * sets up a Cipher for encryption and returns the output of a single doFinal, or logs the error
 * and returns null on any exception.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class RsaEncryptor {
    public static final String publicKeyPem = null;

    /**
     * Decodes the Base64 text into X.509 bytes and builds the key; only the KeyFactory lookup
     * differs by API level, and both branches cast to RSAPublicKey, which throws
     * ClassCastException for a non-RSA key.
     */
    private static RSAPublicKey loadPublicKey(String pem) throws Exception {
        KeyFactory factory;
        // From API 28 on, the factory is looked up by algorithm name alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            factory = KeyFactory.getInstance(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 163));
            return (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(Base64Codec.decode(pem)));
        }
        // Below API 28 the key factory is requested from an explicit provider
        factory = KeyFactory.getInstance(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 18),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 112));
        return (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(Base64Codec.decode(pem)));
    }

    /**
     * Unlike loadPublicKey, takes raw X.509 bytes with no Base64 step and uses the same factory
     * lookup on every API level.
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 218))
                .generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static byte[] encryptWithPublicKey(byte[] content) throws Exception {
        try {
            RSAPublicKey pubKey = loadPublicKey(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 135));
            Cipher cipher = Cipher.getInstance(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 83),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 146));
            // Mode 1 is Cipher.ENCRYPT_MODE; the single doFinal does no chunking, so any
            // input-size limit of the cipher raises an exception here.
            cipher.init(1, pubKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            // Failures in key loading, cipher lookup or encryption are all logged with the
            // exception and reach callers only as null.
            Logger2.error(Logger2.tag(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 132)),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 49), e);
            return null;
        }
    }

    public static byte[] encryptWithKey(byte[] keyBytes, byte[] content) {
        try {
            RSAPublicKey pubKey = parsePublicKey(keyBytes);
            // Unlike encryptWithPublicKey, the Cipher is requested without naming a provider.
            Cipher cipher = Cipher.getInstance(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 34));
            cipher.init(1, pubKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 39),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 228), e);
            return null;
        }
    }
}
