/*
 * Reads one string value from a content provider chosen by a numeric type code, taking the named
 * column from the first row.
 */
package deviceid.sdk.client.provider.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import textcodec.core.impl.keyed.util.StringDecoder;
import textcodec.core.impl.keyed.util.StringDecoder2;

public class IdProviderClient {
    public Context context;

    public IdProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the cursor is null or has no rows; the query passes no projection,
     * selection or sort order.
     */
    public String queryValue(int type, String path) {
        Uri uri = null;
        String value = null;

        // Each type has its own provider URI; types 1 and 2 append the given path
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 1));
                break;
            case 1:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 243) + path);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 12) + path);
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 125));
                break;
        }
        // Types other than 0, 1, 2 and 4 leave uri null and still reach this query.
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        if (c != null) {
            if (c.moveToNext()) {
                value = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, 240)));
            }
            // Closes the cursor whether or not a row was read.
            c.close();
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 116));
        }
        return value;
    }
}
