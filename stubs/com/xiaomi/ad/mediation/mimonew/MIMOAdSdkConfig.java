package com.xiaomi.ad.mediation.mimonew;

/** Part of the stand-in for Xiaomi's ad-mediation SDK (not served): its start settings. */
public class MIMOAdSdkConfig {

    public final boolean debug;
    public final boolean staging;

    private MIMOAdSdkConfig(boolean debug, boolean staging) {
        this.debug = debug;
        this.staging = staging;
    }

    public static class Builder {

        private boolean debug;
        private boolean staging;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(debug, staging);
        }
    }
}
