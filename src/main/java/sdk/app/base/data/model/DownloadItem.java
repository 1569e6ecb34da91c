package sdk.app.base.data.model;

/** A file the in-app browser downloads. */
public class DownloadItem {

    public int loadState;
    public int requestCount;
    public int retryCount;
    public int index;
    public String title;
    public String url;
}
