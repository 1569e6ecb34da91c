package app.sdk.bridge;

/**
 * DeeplinkData Class
 */
public class DeeplinkData {
    public String url;
    public long timestamp;

    /**
     * Returns the url of DeeplinkData
     * @return The url of DeeplinkData
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the url of DeeplinkData
     * @param url The url of DeeplinkData
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Set the timestamp of DeeplinkData
     * @param timestamp The timestamp of DeeplinkData
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * get the timestamp of DeeplinkData
     * @return The timestamp of DeeplinkData
     */
    public long getTimestamp() {
        return this.timestamp;
    }
}
