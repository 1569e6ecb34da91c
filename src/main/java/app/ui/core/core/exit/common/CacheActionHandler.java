package app.ui.core.core.exit.common;

import android.app.Activity;

import app.ui.core.common.app.ExitCallback;

/** What an exit dialog's buttons act on: its activity, its answer, and whom to tell. */
public class CacheActionHandler {

    public final Activity activity;
    public final Answer helper;
    public final Owner owner;

    public CacheActionHandler(Activity activity, Answer helper, Owner owner) {
        this.activity = activity;
        this.helper = helper;
        this.owner = owner;
    }

    /** The dialog's answer: whether the player confirmed, and the value it gives. */
    public interface Answer {

        boolean isConfirmed();

        int getValue();
    }

    /** Who opened the dialog. */
    public static class Owner {

        public ExitCallback exitCallback;
    }
}
