package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the reward of a watched video of Xiaomi's ad-mediation SDK (not served). */
public class MMAdReward {
}
