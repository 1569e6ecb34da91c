package app.media.data.model.item;

import java.io.Serializable;

/** What the in-app browser is to open. */
public class WebPageParams implements Serializable {

    public String url;
    public String type;
}
