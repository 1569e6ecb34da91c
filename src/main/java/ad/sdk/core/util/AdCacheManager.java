package ad.sdk.core.util;

/** The default place of the native widgets: the native frame over the game. */
public class AdCacheManager {

    public static AdHolder frameCache() {
        return new AdHolder(app.instance.ad.core.AdCacheManager.getInstance().getLayout("native"));
    }
}
