package app.sdk.core.ads.holder;

import com.telvirix.RefreshableAd;
import com.telvirix.ReleasableAd;

/** The ads on show, which the game activity releases and refreshes when the screen turns. */
public class AdRegistry {

    public static ReleasableAd adSource;

    public static RefreshableAd adOpener;
}
