package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the ad request settings of Xiaomi's ad-mediation SDK (not served): sizes, orientation, hosts. */
public class MMAdConfig {

    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public int imageWidth;
    public int imageHeight;
    public int adCount;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public boolean supportDeeplink;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    public ViewGroup templateContainer;
    public Activity activity;

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }
}
