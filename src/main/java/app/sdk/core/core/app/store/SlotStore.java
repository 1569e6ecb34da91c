/*
 * Stores byte arrays and ints in preferences under keys chosen by a numeric slot. Byte slots are
 * 19 to 22, 24 and 25, and their bytes are turned to and from strings through DeviceInfo. Int
 * slots are 12 and 23. Reads from other slots give an empty array or 0, and writes to other slots
 * are dropped.
 */
package app.sdk.core.core.app.store;

import android.content.Context;

import com.channel.DeviceInfo;

import app.core.core.store.store.StringDecoder;
import app.core.core.store.store.StringDecoder2;
import app.core.common.util.support.PrefsStore;

public final class SlotStore {

    // Reads the bytes stored for a slot; unknown slots give an empty array.
    public static byte[] loadBytes(int slot) {
        String key;
        // Slot 23 is not a byte slot here; it is one of the two int slots handled below.
        switch (slot) {
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 1);
                break;
            case 20:
                key = StringDecoder.decode(new byte[]{}, 254);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 79);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 139);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 17);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[]{}, 158);
                break;
            default:
                // An unknown slot gives an empty array rather than null.
                return "".getBytes();
        }
        // A slot with nothing stored yields the conversion of an empty string.
        return DeviceInfo.stringToBytes(PrefsStore.getString(key, ""));
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void init(Context context) {
    }

    // Only slots 12 and 23 hold ints; any other slot or a failure gives 0.
    public static int getStoredInt(int slot) {
        String key;
        // The catch covers both the key decoding and the preference read, turning any failure into
        // 0.
        try {
            if (slot == 12) {
                key = StringDecoder.decode(new byte[]{}, 38);
            } else if (slot == 23) {
                key = StringDecoder.decode(new byte[]{}, 218);
            } else {
                return 0;
            }
            return PrefsStore.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void putStoredInt(int slot, int value) {
        String key;
        if (slot == 12) {
            key = StringDecoder.decode(new byte[]{}, 198);
        } else if (slot == 23) {
            key = StringDecoder2.decode(new byte[]{}, 165);
        } else {
            // Writes for slots other than 12 and 23 are ignored without notice, and unlike
            // getStoredInt this method has no catch.
            return;
        }
        PrefsStore.putInt(key, value);
    }

    public static void storeBytes(int slot, byte[] bytes) {
        String key;
        switch (slot) {
            case 19:
                key = StringDecoder.decode(new byte[]{}, 23);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 239);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 7);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 230);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 114);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[]{}, 7);
                break;
            default:
                return;
        }
        // The bytes are stored as a string made by DeviceInfo, and loadBytes turns that string
        // back into bytes.
        PrefsStore.putString(key, DeviceInfo.bytesToString(bytes));
    }
}
