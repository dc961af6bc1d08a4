/*
 * Hosts the supply screens as tabs in a ViewPager and shares the toolbar views with the child
 * pages through a ToolBarViewHolder. Tab selections are broadcast on EventBus, and the style icon
 * is hidden or restored as pages change. An incoming event can jump to the second page. Back is
 * intercepted, so a non-empty shop cart must be discarded through a confirmation dialog before the
 * screen closes.
 */
package com.braritec.pos.supply.screen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.mainscreen.slidemenu.MenuItem;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.supply.adapter.SupplyPagerAdapter;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SupplyTapFragment extends BaseFragment {
    private static final String TAG = SupplyTapFragment.class.getName();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView imgMenu;
    private SupplyPagerAdapter mPageAdapter;

    private static SupplyTapFragment supplyFragment;

    private ToolBarViewHolder toolBarViewHolder;

    public static SupplyTapFragment newInstance() {
        if (supplyFragment == null) {
            supplyFragment = new SupplyTapFragment();
        }
        return new SupplyTapFragment();
    }

    public SupplyTapFragment() {
    }

    private int lastVisibilityMenuStyle = View.INVISIBLE;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_supply_tab;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPagerOrders);
        mTabLayout = (TabLayout) findViewById(R.id.tabOrders);
        // Sets the toolbar title before the pager and its child pages are built.
        updateMenuTitle(getString(R.string.suppliers));
        showPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void showPager() {
        // Wraps the toolbar views inherited from BaseFragment, and the pager adapter hands this
        // holder to the child pages so they can reach the toolbar.
        toolBarViewHolder = new ToolBarViewHolder(mImgMenu, mImgStyle, mTvMenuTitle);
        mPageAdapter = new SupplyPagerAdapter(getChildFragmentManager(), getContext(), toolBarViewHolder);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mPageAdapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is the event payload, so listeners tell tabs apart by their
                // title.
                EventBus.getDefault().post(new EventHelper("KEY_SELECT_TAB_SUPPLY", tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 always hides the style icon. Page 0 shows it again only while the holder
                // says a supply detail is open, and otherwise leaves it as it was.
                if (position == 1) {
                    mImgStyle.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    if (toolBarViewHolder.isOnDetailSupply()) {
                        mImgStyle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        Log.v(SupplyTapFragment.class.getName(), "onBackPressed");
        // With an empty cart the screen closes at once and menu item 1 is selected. Otherwise the
        // user must confirm before the cart is cleared.
        if (ShopCart.getOrder().getItems().isEmpty()) {
            EventBus.getDefault().post(new EventHelper("KEY_CLOSE_SUPPLY", null));
            ((BaseActivity) getActivity()).clickMenuItem(new MenuItem(1));

        } else {
            MaterialDialogUtil.buildDialog(getContext(),
                    null, getString(R.string.cancel_order), getString(R.string.cancel), getString(R.string.no_thanks), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            ShopCart.clearOrder();
                            EventBus.getDefault().post(new EventHelper("KEY_CLOSE_SUPPLY", null));
                            SupplyTapFragment.super.onBackPressed();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            closeMenu();
                        }
                    }).show();
        }
        // Returns true on every path, so the caller treats back as handled here.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        switch (event.getKey()) {
            case "KEY_CHANGE_TO_ORDER_FRAGMENT":
                // Moves both the tab indicator and the pager to index 1, which also fires
                // onPageSelected and hides the style icon.
                mTabLayout.setScrollPosition(1, 0, true);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * A mutable holder shared between this fragment and its pages. onDetailSupply is set through
     * setOnDetailSupply and read when page 0 is selected.
     */
    public static class ToolBarViewHolder {
        public ImageView imgMenu;
        public TextView tvTitle;
        public ImageView imgStyle;

        public boolean onDetailSupply = false;

        public ToolBarViewHolder(ImageView imgMenu, ImageView imgStyle, TextView tvTitle) {
            this.imgMenu = imgMenu;
            this.imgStyle = imgStyle;
            this.tvTitle = tvTitle;
        }

        public boolean isOnDetailSupply() {
            return onDetailSupply;
        }

        public void setOnDetailSupply(boolean onDetailSupply) {
            this.onDetailSupply = onDetailSupply;
        }
    }


}
