// Stand-in for the Xiaomi ad mediation SDK: the reward handed to onAdReward; it carries nothing.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    MMAdReward() {
    }
}
