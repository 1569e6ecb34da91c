package app.ui.core.common.app;

/** Told when the player leaves through the exit dialog, with the button's value. */
public interface ExitCallback {

    void onExit(int value);
}
