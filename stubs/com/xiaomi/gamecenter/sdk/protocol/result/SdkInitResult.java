package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** Stand-in for the init request's answer (not served): its code and the crash notice it may carry. */
public class SdkInitResult {

    private final JSONObject answer;

    public SdkInitResult(JSONObject answer) {
        this.answer = answer;
    }

    public int getResultCode() {
        return answer.optInt("code", -1);
    }

    public CrashNotice getCrashNotice() {
        JSONObject notice = answer.optJSONObject("crashNotice");
        return notice == null ? null : new CrashNotice(notice.optInt("status"));
    }

    public static class CrashNotice {

        private final int status;

        public CrashNotice(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
