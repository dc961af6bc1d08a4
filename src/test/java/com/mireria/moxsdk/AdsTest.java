/*
 * Checks that the SDK's ad units take their ids from the config AdManager fetched at startup and
 * stored under KEY_AD_CONFIG in the MOX_SDK preferences. It also checks that test mode swaps those
 * ids and that a refetch for a package the Backend no longer serves keeps the cached config. Loads
 * report through MoxAdListener into one list, which Caller.until polls while running the main
 * looper. reseed resets the Backend after each test because the second test changes a project's
 * package.
 */
package com.mireria.moxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.mireria.moxsdk.ads.AdManager;
import com.mireria.moxsdk.ads.MoxAdUnit;
import com.mireria.moxsdk.ads.MoxAdView;
import com.mireria.moxsdk.ads.model.MoxAdListener;
import com.mireria.moxsdk.tracking.model.AdType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/** Ad units come from the config AdManager fetched and cached; the ad service isn't here, so each load fails. */
@RunWith(HostRunner.class)
public class AdsTest {

    @Test
    public void bannerInterstitialAndRewardUseTheServedUnitsAndReportTheFailedLoad() throws Exception {
        Activity activity = new AppHost().start().activity();
        // Starting the host has already fetched and cached the config.
        assertTrue(activity.getSharedPreferences("MOX_SDK", Context.MODE_PRIVATE).getString("KEY_AD_CONFIG", "").contains("1100000002"));
        MoxAdView banner = new MoxAdView(activity, Robolectric.buildAttributeSet().build());
        // The banner's first child is the AdView, carrying the banner unit id from that config.
        assertEquals("ca-app-pub-7311000000000001/1100000001", ((AdView) banner.getChildAt(0)).getAdUnitId());

        List<String> heard = new ArrayList<>();
        new MoxAdUnit(AdType.BANNER, banner).setCallback(listener("banner", heard)).loadAd();
        new MoxAdUnit(AdType.FULL_SCREEN, activity).setCallback(listener("interstitial", heard)).loadAd();
        new MoxAdUnit(AdType.REWARD, activity).setCallback(listener("reward", heard)).loadAd();
        // Caller.until gives up after 200 rounds of 25 ms, about five seconds; all three listeners
        // must have reported by then.
        assertTrue(String.valueOf(heard), Caller.until(() -> heard.size() == 3));
        // Every entry must be a name, "failed" and a numeric message, so none of the three loads
        // succeeded.
        assertTrue(heard.toString(), heard.stream().allMatch(h -> h.matches("\\w+ failed \\d+")));
    }

    @Test
    public void testModeSwapsTheUnitsAndAnUnknownProjectKeepsTheCachedConfig() throws Exception {
        AppHost host = new AppHost().start();
        MoxSdk.setAdTestMode(true);
        // In test mode AdManager returns a different full-screen unit than the config's; turning
        // it off returns the served units again.
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdManager.getInstance().getAdUnitId(AdType.FULL_SCREEN));
        MoxSdk.setAdTestMode(false);
        assertEquals("ca-app-pub-7311000000000001/1100000003", AdManager.getInstance().getAdUnitId(AdType.REWARD));

        // Giving the first project another package leaves the Backend with no project for this app
        // when the config is fetched again.
        Backend.get().state("sdk.projects").getAsJsonArray().get(0).getAsJsonObject().addProperty("package", "com.other.app");
        AdManager.getInstance().fetchConfig(host.activity(), "Organic");
        host.settle();
        // After the refetch settles, the full-screen unit is still the cached one.
        assertEquals("ca-app-pub-7311000000000001/1100000002", AdManager.getInstance().getAdUnitId(AdType.FULL_SCREEN));
    }

    @After
    public void reseed() {
        Backend.get().reset();
    }

    private static MoxAdListener listener(String name, List<String> heard) {
        // Each callback appends the unit's name and event; only load failures add the message.
        return new MoxAdListener() {
            public void onAdLoaded() { heard.add(name + " loaded"); }
            public void onAdLoadFail(String message) { heard.add(name + " failed " + message); }
            public void onAdClick() { heard.add(name + " click"); }
            public void onAdShow() { heard.add(name + " show"); }
            public void onAdReward(RewardItem rewardItem) { heard.add(name + " reward"); }
        };
    }
}
