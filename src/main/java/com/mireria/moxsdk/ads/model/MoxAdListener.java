/*
 * Callbacks for an ad's lifecycle: load success or failure, click, display and reward.
 */
package com.mireria.moxsdk.ads.model;

import com.google.android.gms.ads.reward.RewardItem;

public interface MoxAdListener {

  void onAdLoaded();

  void onAdLoadFail(String message);

  void onAdClick();

  void onAdShow();

  void onAdReward(RewardItem rewardItem);
}
