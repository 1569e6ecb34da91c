package app.sdk.core.security.cipher;

/**
 * Decrypts the payload of the real-name answer. Its cipher and key are not in the program, so, like
 * the program's decoders, it returns the text as it is.
 */
public class DataDecryptor {

    public static String decrypt(String data) {
        return data;
    }
}
