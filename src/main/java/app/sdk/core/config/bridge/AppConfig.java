package app.sdk.core.config.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import app.hook.spec.dispatch.ads.DeviceUtils;
import app.sdk.bridge.GameSdkManager;

/**
 * The game's settings for its screens: orientation, how an app update is offered, the company and pages its
 * privacy consent names, and its age rating (0 none, 1 to 3 the rating badges).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public boolean hideUpdate;
    public boolean forceUpdate;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig getConfig() {
        return INSTANCE;
    }

    public static AppConfig getContext() {
        return INSTANCE;
    }

    /** The game activity's class name, as Activity.getLocalClassName gives it. */
    public String splitConfigEntries() {
        Activity game = app.sdk.bridge.core.ActivityContextHolder.getInstance().getActivity();
        return game == null ? "" : game.getLocalClassName();
    }

    /** Keeps a screen of the game full screen. */
    public void init(Activity activity) {
        DeviceUtils.setFullscreen(activity);
    }

    public void applyToActivity(Activity activity) {
        DeviceUtils.setFullscreen(activity);
    }

    public String getCompanyName() {
        return GameSdkManager.getInstance().getConfigValue("company");
    }

    /** The pages the consent names, as the config lists them (separated by commas). */
    public String[] getPages() {
        String pages = GameSdkManager.getInstance().getConfigValue("pages");
        return TextUtils.isEmpty(pages) ? new String[0] : pages.split(",");
    }

    public int getFlag() {
        try {
            return Integer.parseInt(GameSdkManager.getInstance().getConfigValue("age_flag"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The page that explains the age rating of the given flag. */
    public String getUrl(Context context, int flag) {
        return GameSdkManager.getInstance().getConfigValue("age_url_" + flag);
    }

    public void openUrl(Context context, String url) {
        app.media.data.model.item.WebPageOpener.getInstance().open(context, url);
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean shouldHideUpdate() {
        return hideUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
