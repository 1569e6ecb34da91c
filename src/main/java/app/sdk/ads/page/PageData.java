package app.sdk.ads.page;

/** The name of a payment page. */
public class PageData {

    public final String name;

    public PageData(String name) {
        this.name = name;
    }
}
