/*
 * Encrypts and decrypts text with an asymmetric key pair held in a platform key store, producing
 * and reading Base64 strings. Both encrypt and decrypt create a Cipher, load the key store and
 * call ensureKeyPair, which generates the pair on first use. Below API 23 it builds the generator
 * spec directly; from API 23 it builds the spec through reflection. Encryption uses the public key
 * of the stored certificate, and decryption uses the private key. Both public methods are static
 * synchronized and are the only callers of ensureKeyPair, so two threads cannot check for and
 * create the pair at the same time.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import protect.strings.runtime.codec.decode.StringDecoder;
import protect.strings.runtime.codec.decode.StringDecoder2;

public class KeyStoreCipher {
    public static final String DEFAULT_VALUE = createEmptyString();
    private static final String RESERVED_TEXT = StringDecoder2.adSource(new byte[]{}, 14);
    private static final String RESERVED_LABEL = StringDecoder2.adSource(new byte[]{}, 138);
    private static final String RESERVED_NAME = StringDecoder.decode(new byte[]{}, 170);
    private static final String RESERVED_VALUE = StringDecoder2.adSource(new byte[]{}, 224);

    public static synchronized String encrypt(Context context, String text)
            throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.adSource(new byte[]{}, 20));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.adSource(new byte[]{}, 223));
        // Loading with a null stream initialises the key store without external data; a KeyStore
        // must be loaded before its entries can be read.
        keyStore.load(null);
        // ensureKeyPair only logs its failures, so a missing pair shows up below as a null
        // certificate.
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder2.adSource(new byte[]{}, 172));
        // Without a certificate, such as on devices below API 18 where no pair is generated,
        // encrypt returns null instead of throwing.
        if (certificate != null) {
            PublicKey publicKey = certificate.getPublicKey();
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            // Base64 flag 0 is Base64.DEFAULT, which wraps long output in lines; decrypt decodes
            // with the same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder2.adSource(new byte[]{}, 128))), 0);
        }
        return null;
    }

    public static synchronized String decrypt(Context context, String text)
            throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 166));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 184));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // KeyStore.getKey returns null when the alias has no entry. The password is null because
        // no password is passed for this entry.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(StringDecoder.decode(new byte[]{}, 50), null);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, privateKey);
        byte[] encrypted = Base64.decode(text, 0);
        return new String(cipher.doFinal(encrypted), StringDecoder2.adSource(new byte[]{}, 94));
    }

    /**
     * Builds the string from a zero-length byte array, so the result is empty whether the charset
     * lookup succeeds or the "" fallback is kept after logging.
     */
    private static String createEmptyString() {
        String str = "";
        try {
            str = new String(new byte[0], StringDecoder.decode(new byte[]{}, 132));
        } catch (Exception e) {
            Logger2.log(StringDecoder2.adSource(new byte[]{}, 55), e.getMessage());
        }
        return str;
    }

    // Creates the key pair when the key store does not hold it yet
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 159))) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPairPreMarshmallow(context);
                } else {
                    createKeyPairMarshmallow();
                }
            }
        } catch (Throwable th) {
            Logger2.log(StringDecoder2.adSource(new byte[]{}, 232), StringDecoder2.adSource(new byte[]{}, 97), th);
        }
    }

    /**
     * Targets API 18, the level from which ensureKeyPair calls this path and below which it skips
     * key creation.
     */
    @TargetApi(18)
    private static void createKeyPairPreMarshmallow(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException {
        GregorianCalendar startCalendar = new GregorianCalendar();
        GregorianCalendar endCalendar = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year later.
        endCalendar.add(1, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(StringDecoder2.adSource(new byte[]{}, 226))
                .setSubject(new X500Principal(StringDecoder2.adSource(new byte[]{}, 91)))
                .setSerialNumber(BigInteger.valueOf(1337L))
                .setStartDate(startCalendar.getTime())
                .setEndDate(endCalendar.getTime())
                .build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(StringDecoder2.adSource(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 147));
        keyPairGenerator.initialize(spec);
        // The returned KeyPair is not kept; encrypt and decrypt read the keys back from the key
        // store.
        keyPairGenerator.generateKeyPair();
    }

    // Builds the generator spec through reflection and generates the key pair with it
    private static void createKeyPairMarshmallow() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException,
            InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(StringDecoder.decode(new byte[]{}, 125));
        if (builderClass != null) {
            Constructor builderConstructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class constantsClass = Class.forName(StringDecoder.decode(new byte[]{}, 224));
            int i = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 100)).getInt(null);
            int j = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 43)).getInt(null);
            // The int argument ORs two integer constants read reflectively from static fields,
            // combining them as bit flags.
            Object builder = builderConstructor.newInstance(new Object[]{StringDecoder.decode(new byte[]{}, 112), Integer.valueOf(i | j)});
            // The setter takes a String[]. Wrapping that array in an Object[] makes invoke pass it
            // as one argument instead of spreading its elements as separate arguments.
            Method pairSetter = builderClass.getMethod(StringDecoder2.adSource(new byte[]{}, 223), new Class[]{String[].class});
            Object[] pairArgs = new Object[1];
            String[] pairValues = new String[2];
            pairValues[0] = ((String) constantsClass.getDeclaredField(StringDecoder2.adSource(new byte[]{}, 111)).get(null));
            pairValues[1] = ((String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 240)).get(null));
            pairArgs[0] = pairValues;
            pairSetter.invoke(builder, pairArgs);

            Method singleSetter = builderClass.getMethod(StringDecoder.decode(new byte[]{}, 169), new Class[]{String[].class});
            Object[] singleArgs = new Object[1];
            // This setter gets a one-element array, while the previous setter got two values.
            String[] singleValues = new String[1];
            singleValues[0] = ((String) constantsClass.getDeclaredField(StringDecoder2.adSource(new byte[]{}, 189)).get(null));
            singleArgs[0] = singleValues;
            singleSetter.invoke(builder, singleArgs);

            Method buildMethod = builderClass.getMethod(StringDecoder2.adSource(new byte[]{}, 44), new Class[0]);
            // The built spec is held as Object and later passed to a method declared to take
            // AlgorithmParameterSpec.
            Object spec = buildMethod.invoke(builder, new Object[0]);
            Class generatorClass = Class.forName(StringDecoder2.adSource(new byte[]{}, 169));
            if (generatorClass != null) {
                Method factoryMethod = generatorClass.getMethod(StringDecoder2.adSource(new byte[]{}, 124), new Class[]{String.class, String.class});
                // The factory is static, so the receiver is null; its result is cast to
                // KeyPairGenerator so the generator can be called directly afterwards.
                KeyPairGenerator generator = (KeyPairGenerator) factoryMethod.invoke(null, new Object[]{StringDecoder2.adSource(new byte[]{}, 240), StringDecoder2.adSource(new byte[]{}, 218)});
                Method initMethod = generatorClass.getMethod(StringDecoder2.adSource(new byte[]{}, 202), new Class[]{AlgorithmParameterSpec.class});
                Object[] initArgs = new Object[1];
                initArgs[0] = spec;
                initMethod.invoke(generator, initArgs);

                // As in the API 18 path, the generated pair is discarded; only its presence in the
                // key store matters to the callers.
                generator.generateKeyPair();
            }
        }
    }
}
