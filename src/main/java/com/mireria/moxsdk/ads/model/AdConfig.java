/*
 * Holds three lists of ad unit identifiers, one each for banner, full-screen and reward ads, and
 * hands them out either as whole lists or one at a time by index.
 */
package com.mireria.moxsdk.ads.model;

import java.util.ArrayList;

public class AdConfig {
    ArrayList<String> bannerAdUnits;
    ArrayList<String> fullScreenAdUnits;
    ArrayList<String> rewardAdUnits;

    public ArrayList<String> getBannerAdUnits() {
        return bannerAdUnits;
    }

    public ArrayList<String> getFullScreenAdUnits() {
        return fullScreenAdUnits;
    }

    public ArrayList<String> getRewardAdUnits() {
        return rewardAdUnits;
    }

    /**
     * A null list counts as zero, so 2 banner units, a null full-screen list and 1 reward unit
     * give 3.
     */
    public int getCounts() {
        int count = bannerAdUnits == null ? 0 : bannerAdUnits.size();
        count += fullScreenAdUnits == null ? 0 : fullScreenAdUnits.size();
        count += rewardAdUnits == null ? 0 : rewardAdUnits.size();
        return count;
    }

    /**
     * Returns an empty string when the list is null or the index is at or past its end; otherwise
     * every colon becomes a slash, so "a:b" comes back as "a/b".
     */
    public String getBannerAdUintId(int index){
        if(bannerAdUnits == null || index >= bannerAdUnits.size())
            return "";
        return bannerAdUnits.get(index).replace(":", "/");
    }

    public String getFullScreenAdUnitId(int index){
        if(fullScreenAdUnits == null || index >= fullScreenAdUnits.size())
            return "";
        return fullScreenAdUnits.get(index).replace(":", "/");
    }

    public String getRewardAdUnitId(int index){
        if(rewardAdUnits == null || index >= rewardAdUnits.size())
            return "";
        return rewardAdUnits.get(index).replace(":", "/");
    }
}
