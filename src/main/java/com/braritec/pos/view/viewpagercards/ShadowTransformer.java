package com.braritec.pos.view.viewpagercards;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.braritec.pos.R;

/**
 * Raises the card in the middle of the pager and, with scaling on, enlarges it; cards lose both
 * as they move to the side.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_GAIN = 0.1f;

    private final CardPagerAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Takes effect at the pager's next transform: its first layout, or a scroll.
     */
    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        float closeness = 1 - Math.min(1, Math.abs(position));
        CardView cardView = page.findViewById(R.id.cardView);
        if (cardView != null && mAdapter.getBaseElevation() > 0) {
            float base = mAdapter.getBaseElevation();
            cardView.setCardElevation(base + base * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * closeness);
        }
        float scale = mScalingEnabled ? 1 + SCALE_GAIN * closeness : 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
