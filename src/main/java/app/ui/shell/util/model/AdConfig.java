/*
 * Holds two public string settings, adContainers and application, with accessors and a toString
 * that joins both into one text.
 */
package app.ui.shell.util.model;

import app.common.base.text.codec.StringCodec;
import app.common.base.text.codec.StringCodecAlt;

public class AdConfig {

    public String adContainers;
    public String application;

    @Override
    public String toString() {
        // Each field value follows a prefix from a codec decode call and ends in a single quote,
        // with a closing brace last.
        return StringCodecAlt.decode(new byte[] {}, 111) +
                adContainers + '\'' + StringCodec.decode(new byte[] {}, 112) +
                application + '\'' +
                '}';
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setAdContainers(String shuzi) {
        this.adContainers = shuzi;
    }
}
