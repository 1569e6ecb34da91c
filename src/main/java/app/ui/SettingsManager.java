package app.ui;

import android.content.Context;

/** Keeps the player's answer to the privacy consent, and tells the one who asked. */
public class SettingsManager {

    private static SettingsManager instance;

    private final Context context;

    /** The one who asked for the consent: told when the dialog closes after an accept, or after a refusal. */
    public ConsentCallback application;

    private SettingsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    /** The player accepted. */
    public void logout() {
        context.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putBoolean("accepted", true).apply();
    }

    /** The player refused. */
    public void reset() {
        context.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putBoolean("accepted", false).apply();
    }

    public interface ConsentCallback {

        /** The dialog closed after the player accepted. */
        void close();

        /** The player refused. */
        void adContainers();
    }
}
