package app.sdk.ads.page;

/** A payment page of a plugin: whether it is ready, and the pay config it was loaded from. */
public interface BaseActivity {

    boolean isReady();

    String getLoadedUnitId();
}
