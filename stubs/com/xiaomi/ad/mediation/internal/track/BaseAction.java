package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Part of the stand-in for Xiaomi's ad-mediation SDK (not served): a tracking action and what it holds. */
public class BaseAction {

    public final JSONObject mContent;

    private BaseAction(JSONObject content) {
        mContent = content;
    }

    public static class Builder {

        private final JSONObject content = new JSONObject();

        public Builder(Context context) {
            put("package", context.getPackageName());
        }

        public Builder action(String action) {
            return put("action", action);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        public BaseAction build() {
            return new BaseAction(content);
        }

        private Builder put(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
