package app.monitor.signing;

public interface ActivityTracker {

    void track();

}
