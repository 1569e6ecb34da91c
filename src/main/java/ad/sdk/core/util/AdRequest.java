package ad.sdk.core.util;

/**
 * A native widget's request: its values, its errors, and the count of shows it may still make (-1: not counted).
 */
public class AdRequest {

    public enum Command { FAIL, SHOW }

    private final app.sdk.ads.core.AdRequest request;
    private int count = -1;

    public AdRequest(app.sdk.ads.core.AdRequest request) {
        this.request = request;
    }

    public static void track(String name, Command what, int id) {
        app.sdk.ads.core.AdRequest request = app.sdk.ads.core.AdCacheManager.getInstance().getAdRequest(id);
        if (request == null) {
            return;
        }
        if (what == Command.SHOW) {
            request.getCommand().onShown();
        } else {
            request.setError(name, "failed");
        }
    }

    public void setError(String where, String what, String code, String message) {
        request.fail(where, what, code, message);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getString(String key) {
        return request.getExtra(key);
    }

    public int getId() {
        return request.getAdId();
    }

    /** A shown widget is no longer waiting for its timeout. */
    public void clearFinished() {
        request.getCommand().cancelTimeout();
    }

    public void hideScheduled() {
    }

    /** One show is used. */
    public void loadCount() {
        if (count > 0) {
            count--;
        }
    }

    public int getDelay(String key) {
        try {
            return Integer.parseInt(request.getExtra(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
