/*
 * Loads and shows one ad of a given type, passes its events to an optional MoxAdListener and
 * reports shows and clicks to Tracker. Full-screen and reward units are built from a context with
 * either a fixed ad unit id or one looked up in AdManager. Banner units wrap a MoxAdView that
 * already carries its id. loadAd starts the request, and the listeners show full-screen and reward
 * ads as soon as they finish loading, so one load call leads straight to display. setCallback can
 * be called before or after loadAd, because each event reads the callback field when it fires.
 */
package com.mireria.moxsdk.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mireria.moxsdk.ads.model.MoxAdListener;
import com.mireria.moxsdk.core.Logger;
import com.mireria.moxsdk.tracking.Tracker;
import com.mireria.moxsdk.tracking.model.AdType;

public class MoxAdUnit {

    private static final String TAG = MoxAdUnit.class.getSimpleName();

    private final AdType adType;
    private Context context;

    /**
     * May be null; every event checks it before use.
     */
    private MoxAdListener callback;

    // for reward/full screen
    private final String adUnitId;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    // for banner
    private final MoxAdView adView;

    /**
     * Used by full-screen units through the InterstitialAd and by banner units through MoxAdView.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            if (callback != null) {
                callback.onAdLoaded();
            }

            // Full-screen ads are shown at once on load; their Tracker show event is recorded in
            // onAdOpened, not here.
            if (adType == AdType.FULL_SCREEN) {
                interstitialAd.show();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            //banner
            if (adType == AdType.BANNER && adView != null && adView.getVisibility() == View.VISIBLE) {
                // Banner shows are counted only when the view is visible at load time; a hidden
                // banner loads with no show event.
                Tracker.getInstance().trackShow(adType);
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);

            // The numeric error code is passed on as its decimal string, so 3 becomes "3".
            if (callback != null) {
                callback.onAdLoadFail(errorCodeToString(i));
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();

            // A click is recorded when the ad sends the user out of the app.
            Tracker.getInstance().trackClick(adType);

            if (callback != null) {
                callback.onAdClick();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();

            // full screen mode : open same as show
            if (adType == AdType.FULL_SCREEN) {
                Tracker.getInstance().trackShow(adType);
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }
    };

    /**
     * Registered only by reward units.
     */
    private RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            // The ad is shown once it loads; onAdShow is reported here and also from
            // onRewardedVideoAdOpened, where the Tracker show is recorded.
            rewardedVideoAd.show();
            if (callback != null) {
                callback.onAdLoaded();
                callback.onAdShow();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Tracker.getInstance().trackShow(adType);
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // Earning a reward is recorded as a click with Tracker, and the listener receives the
            // reward wrapped in a RewardItemWrapper.
            Tracker.getInstance().trackClick(adType);

            if (callback != null) {
                callback.onAdReward(new RewardItemWrapper(rewardItem));
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Tracker.getInstance().trackClick(adType);
            if (callback != null) {
                callback.onAdClick();
            }

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            if (callback != null) {
                callback.onAdLoadFail(errorCodeToString(i));
            }
        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

    // fixed ad unit id
    public MoxAdUnit(AdType adType, String adUnitId, Context context) {
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.adView = null;
        this.context = context;
        Logger.debug(TAG, String.format("MoxAUnit: type:%s, fixed adId:%s", adType.toString(), adUnitId));

        // Only full-screen and reward types get an ad object here; banner units are built through
        // the MoxAdView constructor.
        switch (adType) {
            case FULL_SCREEN:
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(adUnitId);
                interstitialAd.setAdListener(adListener);
                break;
            case REWARD:
                // No ad unit id is set on this object; loadAd passes adUnitId with each request.
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);
                break;
            default:
                break;
        }

    }

    // dynamic ad unit id
    public MoxAdUnit(AdType adType, Context context) {
        this.adType = adType;
        // Resolved once at construction, so a config fetched later does not change this unit; with
        // no config the id is empty.
        this.adUnitId = AdManager.getInstance().getAdUnitId(adType);
        this.adView = null;
        this.context = context;
        Logger.debug(TAG, String.format("MoxAUnit: type:%s, dynamic adId:%s", adType.toString(), adUnitId));

        switch (adType) {
            case FULL_SCREEN:
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(adUnitId);
                interstitialAd.setAdListener(adListener);
                break;
            case REWARD:
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);
                break;
            default:
                break;
        }
    }

    /**
     * Registers the shared listener on the wrapped view; adUnitId stays null because the view has
     * already set its own id.
     */
    public MoxAdUnit(AdType adType, MoxAdView adView) {
        this.adType = adType;
        this.adView = adView;
        this.context = adView.getContext();
        this.adView.setAdListener(adListener);
        this.adUnitId = null;
    }

    public void loadAd() {
        // Full-screen and reward units need the ad object made by their constructor, and banner
        // units need adView.
        switch (adType) {
            case FULL_SCREEN:
                interstitialAd.loadAd(new AdRequest.Builder().build());
                break;
            case REWARD:
                rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
                break;
            case BANNER:
                adView.loadAd(new AdRequest.Builder().build());
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so that calls can be chained, as in new MoxAdUnit(type,
     * context).setCallback(listener).loadAd().
     */
    public MoxAdUnit setCallback(MoxAdListener callback) {
        this.callback = callback;
        return this;
    }

    private String errorCodeToString(int errorCode) {
        return String.valueOf(errorCode);
    }
}
