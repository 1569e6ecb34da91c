package app.lifecycle;

/** Told an agent's answer: null when there is none. */
public interface ConfigCallback {

    void onConfigLoaded(ConfigHolder configHolder);
}
