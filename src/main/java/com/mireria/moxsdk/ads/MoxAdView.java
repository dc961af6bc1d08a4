/*
 * Layout that holds a single standard-size banner AdView and forwards listener and load calls to
 * it. The ad unit id comes from the adId XML attribute when present, otherwise from AdManager's
 * banner id at inflation time. MoxAdUnit's banner constructor drives it through setAdListener and
 * loadAd.
 */
package com.mireria.moxsdk.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mireria.moxsdk.R;
import com.mireria.moxsdk.core.Logger;
import com.mireria.moxsdk.tracking.model.AdType;

public class MoxAdView extends RelativeLayout {

    private static final String TAG = MoxAdView.class.getSimpleName();

    /**
     * Created in initView, which every constructor calls.
     */
    AdView adView;

    /**
     * Every constructor takes an AttributeSet, so the view is built by layout inflation.
     */
    public MoxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);

        // defStyleAttr is passed so that theme defaults apply; the TypedArray is recycled right
        // after the read, as Android requires.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MoxAdView, defStyleAttr, 0);
        String adUnitIdFromXml = array.getString(R.styleable.MoxAdView_adId);
        array.recycle();

        if (!TextUtils.isEmpty(adUnitIdFromXml)) {
            Logger.debug(TAG, "Banner Ad id from xml attribute: " + adUnitIdFromXml);
        }

        // An empty or missing attribute falls back to AdManager, which gives the test banner id in
        // test mode or "" when there is no config; the id is fixed at this point.
        adView.setAdUnitId(TextUtils.isEmpty(adUnitIdFromXml) ? resolveAdUnitId(context) : adUnitIdFromXml);
        addView(adView);
    }

    private String resolveAdUnitId(Context context) {
        return getBannerAdId();
    }

    private String getBannerAdId() {
        return AdManager.getInstance().getAdUnitId(AdType.BANNER);
    }

    public MoxAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public MoxAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener adListener) {
        adView.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        adView.loadAd(adRequest);
    }
}
