/*
 * Fetches reward information for a query key, together with the given package's version code and
 * name. It parses the JSON reply and passes the outcome to a RewardListener. An error code of 200
 * counts as success: the message, rewards text and status flag go to onSuccess, and a 2051
 * tracking count records the status. Any other code goes to onError with a 2052 count. An
 * exception inside the try goes to onError(-1) with a 2053 count that carries the exception
 * message.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

import guard.strings.strings.text.text.StringDecoder;
import guard.strings.strings.text.text.StringDecoder2;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final PackageInfo packageInfo;
    public final String queryKey;
    public final RewardListener rewardListener;

    public RewardQueryTask(MiCommplatform commplatform, String queryKey, PackageInfo packageInfo, RewardListener rewardListener) {
        this.commplatform = commplatform;
        this.queryKey = queryKey;
        this.packageInfo = packageInfo;
        this.rewardListener = rewardListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).a) {
            return;
        }
        // The request runs on the calling thread and sits outside the try, so an exception from it
        // or a null packageInfo leaves run() without notifying the listener.
        String response = MessageFactory.getRewardInfo(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), this.queryKey, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            // A reply that is not valid JSON throws here and ends in onError(-1).
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when the key is missing, so such a reply takes the error branch and
            // calls onError(0).
            int errorCode = json.optInt(StringDecoder.decode(new byte[0], 253));
            String errorMsg = json.optString(StringDecoder2.decode(new byte[0], 228));
            String rewardsMsg = json.optString(StringDecoder.decode(new byte[0], 201));
            boolean status = json.optBoolean(StringDecoder.decode(new byte[0], 123), false);
            if (200 == errorCode) {
                // The status flag is tracked as text, for example "true".
                OneTrackNumBean mTracker = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(status)).build();
                DataCollectFactory.getInstance().trackNum(mTracker);
                // If onSuccess throws, the catch below also calls onError(-1), so the listener can
                // receive both.
                this.rewardListener.onSuccess(errorMsg, rewardsMsg, status);
            } else {
                OneTrackNumBean mTracker = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(errorCode)).build();
                DataCollectFactory.getInstance().trackNum(mTracker);
                this.rewardListener.onError(errorCode);
            }
        } catch (Exception e) {
            // The step is null when the exception has no message.
            OneTrackNumBean mTracker = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(mTracker);
            e.printStackTrace();
            this.rewardListener.onError(-1);
        }
    }
}
