/*
 * ContentObserver that asks an IdManager to re-read a single identifier when its content changes,
 * using the type and query path fixed at construction.
 */
package deviceid.sdk.client.provider.identifier;

import android.database.ContentObserver;
import android.util.Log;

import textcodec.core.impl.keyed.util.StringDecoder;
import textcodec.core.impl.keyed.util.StringDecoder2;

public class IdChangeObserver extends ContentObserver {
    public IdManager manager;
    public int type;
    public String url;

    public IdChangeObserver(IdManager manager, int type, String url) {
        // With no Handler, onChange runs directly on the thread that delivers the notification.
        super(null);
        this.manager = manager;
        this.type = type;
        this.url = url;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The stored type and url are passed back, so the manager re-queries that one identifier
        // and no other.
        if (manager != null) {
            manager.onUrlChanged(type, url);
        } else {
            Log.e(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 71));
        }
    }
}
