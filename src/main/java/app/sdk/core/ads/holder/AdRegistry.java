package app.sdk.core.ads.holder;

import com.telvirix.AdOpener;
import com.telvirix.AdSource;

/** The ads on show, which the game activity releases and refreshes when the screen turns. */
public class AdRegistry {

    public static AdSource adSource;

    public static AdOpener adOpener;
}
