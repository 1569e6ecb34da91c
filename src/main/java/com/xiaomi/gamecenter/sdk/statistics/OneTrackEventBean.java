/*
 * Describes a page view or a click for DataCollectFactory: every field defaults to an empty
 * string, and the nested Builder fills the fields in a chain.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A page view or a click on an SDK page for OneTrack. */
public class OneTrackEventBean {

    public String curpageName = "";
    public String curpageId = "";
    public String curpageEventName = "";
    public String curpageEventId = "";
    public String eventType = "";

    /**
     * Each setter returns the builder for chaining; build returns the same bean object, not a
     * copy, so a setter called after build still changes that bean.
     */
    public static class Builder {

        private final OneTrackEventBean bean = new OneTrackEventBean();

        public Builder curpageName(String name) {
            bean.curpageName = name;
            return this;
        }

        public Builder curpageId(String id) {
            bean.curpageId = id;
            return this;
        }

        public Builder curpageEventName(String name) {
            bean.curpageEventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            bean.curpageEventId = id;
            return this;
        }

        public Builder eventType(String eventType) {
            bean.eventType = eventType;
            return this;
        }

        public OneTrackEventBean build() {
            return bean;
        }
    }
}
