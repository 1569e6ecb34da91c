/*
 * Collects the resource ids of a native ad's parts under one root view through a chainable
 * builder; each setter stores an id and returns the same builder. Any id that is never set stays
 * 0.
 */
package app.core.sdk.app;

import android.view.View;

/** The ids of a native ad's views under a root: media, logo bar, icon, title, description, call to action. */
public class NativeViewBinder {

    public static class Builder {

        /**
         * Fixed at construction; the ids are looked up under this view.
         */
        public final View root;
        public int mediaViewId;
        public int logoLayoutId;
        public int iconId;
        public int titleId;
        public int descId;
        public int callToActionId;

        public Builder(View root) {
            this.root = root;
        }

        public Builder mediaViewId(int id) {
            mediaViewId = id;
            return this;
        }

        /**
         * setMediaViewId and mediaViewId write the same field, as setLogoId and logoLayoutId do,
         * so either name may be used and the last call wins.
         */
        public Builder setMediaViewId(int id) {
            return mediaViewId(id);
        }

        public Builder logoLayoutId(int id) {
            logoLayoutId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            return logoLayoutId(id);
        }

        public Builder setIconId(int id) {
            iconId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setDescId(int id) {
            descId = id;
            return this;
        }

        public Builder setCallToActionId(int id) {
            callToActionId = id;
            return this;
        }
    }
}
