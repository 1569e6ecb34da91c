package u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;

import java.nio.charset.StandardCharsets;

/** Decoder of the program's hidden strings: it decodes nothing and returns the bytes as text. */
public class u8975u8070u77d8u8070u8070u6b1a_2 {
    public static String 欚欚矘聰聰欚欚欚欚(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
