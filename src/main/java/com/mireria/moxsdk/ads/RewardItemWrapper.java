/*
 * Passes the reward type and amount through from the wrapped RewardItem, which MoxAdUnit supplies
 * for each reward event.
 */
package com.mireria.moxsdk.ads;

import com.google.android.gms.ads.reward.RewardItem;

public class RewardItemWrapper implements RewardItem {

    RewardItem rewardItem;

    public RewardItemWrapper(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    @Override
    public String getType() {
        return rewardItem.getType();
    }

    @Override
    public int getAmount() {
        return rewardItem.getAmount();
    }
}
