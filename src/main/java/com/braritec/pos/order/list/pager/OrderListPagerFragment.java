/*
 * Shows order categories as tabs backed by a ViewPager, with a count badge on each tab that is
 * recoloured as the selection changes. Constructing the fragment creates its presenter, which
 * registers itself through setPresenter. initData then starts the presenter, which answers
 * straight away with showPager. showPager builds or refreshes the adapter, resets the tab badges,
 * and restores the tab position kept on the hosting activity; the tab listener updates that
 * position on every selection. The new-order button clears the shared cart and then opens either a
 * customer screen or a phone dialog, depending on orientation.
 */
package com.braritec.pos.order.list.pager;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.event.order.EventOrderChanged;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.order.createorder.screen.AddPhoneDialogFragment;
import com.braritec.pos.order.createorder.screen.CustomerInfoActivity;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.list.pager.model.OrderCategory;
import com.braritec.pos.util.ScreenHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListPagerFragment extends BaseFragment implements OrderListPagerContract.View {
    public TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OrderListPagerContract.Presenter mPresenter;
    private OrderPagerAdapter mPageAdapter;
    /**
     * Kept so that a repeated showPager can remove the previous listener before adding a new one.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;
    private Button btnNewOrder;


    public OrderListPagerFragment() {
        // The presenter's constructor calls setPresenter on this view, so mPresenter is already
        // set when this constructor returns and the new object need not be stored here.
        new OrderListPagerPresenter(this);
    }

    public static OrderListPagerFragment newInstance() {
        OrderListPagerFragment fragment = new OrderListPagerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_order_list_tab;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPagerOrders);
        mTabLayout = (TabLayout) findViewById(R.id.tabOrders);
        btnNewOrder = (Button)findViewById(R.id.btn_new_order);
        // The button starts invisible; createNewOrder below only attaches its click handler and
        // does not change its visibility.
        btnNewOrder.setVisibility(View.INVISIBLE);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fr_order_gv_order_refresh);

        TextView btnOrderChanged = (TextView) findViewById(R.id.tvPageTitle);
        btnOrderChanged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the page title broadcasts an order-changed event on the default EventBus
                // to any registered subscriber.
                EventBus.getDefault().post(new EventOrderChanged());

            }
        });

        // Pull-to-refresh is disabled, so the listener below does not fire from a swipe gesture
        // while this stays false.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });
        mSwipeRefreshLayout.setDistanceToTriggerSync((int) getResources().getDimension(R.dimen._200sdp));

        updateMenuTitle(getString(R.string.menu_item_orders));
        createNewOrder();
        ((BaseActivity)getActivity()).setSelectMenu(1);
        setFilterVisivility(true);
    }

    @Override
    protected void initData() {
        // Must run after initViews, because the presenter calls showPager synchronously and
        // showPager uses the tab layout and view pager found there.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only once the application reports that orders have finished loading is the host's
        // new-order count updated; the host must be a MainActivity.
        if (PosApplication.getInstance().isLoadOrderFinished()) {
            ((MainActivity) getActivity()).updateNewOrderCount();
            refreshOrders();
        }
    }

    @Override
    public void setPresenter(OrderListPagerContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showPager(List<OrderCategory> categories) {
        // The first call creates the adapter, and setupWithViewPager runs before setAdapter so the
        // tab layout picks the adapter up when it is attached and builds one tab per category.
        // Later calls swap in the new list and notify the existing adapter.
        if (mPageAdapter == null) {
            mPageAdapter = new OrderPagerAdapter(getChildFragmentManager(), categories, this);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setAdapter(mPageAdapter);
        } else {
            mPageAdapter.setItems(categories);
            mPageAdapter.notifyDataSetChanged();
        }

        // Resetting the badges also gives each tab its custom view, which setColor needs;
        // colouring tab 0 assumes at least one category exists.
        updateTabOrderCountDefault();
        setColor(mTabLayout.getTabAt(0).getCustomView(), true);

        // The listener is installed before setCurrentItem so that moving to the saved position
        // recolours both tabs and stores the position again; for example, a saved position of 2
        // selects the paid tab and greys tab 0, while 0 changes nothing and the colouring above
        // stands.
        int tabPosition = getBaseActivity().selectedTabPos;
        setTabSelectedListener();
        mViewPager.setCurrentItem(tabPosition, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void createNewOrder() {
        btnNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared cart is emptied first so the new order starts from nothing. Portrait
                // opens the customer-info screen with the two bundle values as given; landscape
                // shows the phone dialog with null arguments instead.
                ShopCart.clearOrder();
                if (!ScreenHelper.isLandscape(getContext())) {
                    Bundle data = new Bundle();
                    data.putInt("KEY_TYPE_ADD_PHONE_CUSTOMER", 2);
                    data.putInt("key_customer_screen_type", 0);
                    CustomerInfoActivity.startCustomerInfoScreen(getContext(), data);
                } else {
                    AddPhoneDialogFragment phoneDialogFragment = AddPhoneDialogFragment.newInstance(null, null);
                    phoneDialogFragment.show(getFragmentManager(), AddPhoneDialogFragment.class.getName());
                }
            }
        });
    }

    private void setTabSelectedListener() {
        // Removing the old listener keeps repeated showPager calls from stacking listeners that
        // would each recolour and save the tab.
        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Failures, such as a tab without a custom view, are printed and skipped so that
                // tab switching carries on.
                try {
                    // Saving the position on the activity lets the next showPager restore it.
                    getBaseActivity().selectedTabPos = tab.getPosition();
                    setColor(mTabLayout.getTabAt(tab.getPosition()).getCustomView(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    setColor(mTabLayout.getTabAt(tab.getPosition()).getCustomView(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

    private void refreshOrders() {

    }

    public void updateTabOrderCountDefault() {
        // Sets the badge to zero for positions 0 to 3; updateTabTitle skips positions with no tab,
        // so fewer than four tabs is handled.
        updateTabTitle(0, "0");
        setColor(mTabLayout.getTabAt(0).getCustomView(), true);
        updateTabTitle(1, "0");
        updateTabTitle(2, "0");
        updateTabTitle(3, "0");
    }


    public void updateTabTitle(int position, String count) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        // The position picks the title: 0 online, 1 future, 2 paid, 3 canceled, and anything else
        // an empty title. For example, updateTabTitle(1, "0") shows the future label with a zero
        // badge.
        if (tab != null)
            setTabTitle(tab, position == 0 ? getString(R.string.order_tab_online) :
                    position == 1 ? getString(R.string.order_tab_future) : position == 2 ?
                            getString(R.string.order_tab_paid) : position == 3 ? getString(R.string.order_tab_canceled) : "", count);

    }

    private void setTabTitle(TabLayout.Tab tab, String categoryName, String orderQuantity) {
        TextView materialCategoryName;
        TextView materialOrderQuantity;
        // Reuses the tab's custom view when present; otherwise it inflates the tab title layout
        // and attaches it, so the first call for each tab creates the view that later calls and
        // setColor rely on.
        View mView = mTabLayout.getTabAt(tab.getPosition()).getCustomView();
        if (mView != null) {
            materialCategoryName = mView.findViewById(R.id.tvMenuItemName);
            materialOrderQuantity = mView.findViewById(R.id.tvNewOrderCount);

        } else {
            View view = View.inflate(getContext(), R.layout.order_tab_title, null);
            materialCategoryName = view.findViewById(R.id.tvMenuItemName);
            materialOrderQuantity = view.findViewById(R.id.tvNewOrderCount);
            tab.setCustomView(view);
        }
        materialCategoryName.setText(categoryName);
        materialOrderQuantity.setText(orderQuantity);
    }

    public void setColor(View customView, boolean isSelected) {
        int tintTitle, tintBackground, tintNumber;
        // Selected gives a red title and red badge background with a white number; unselected
        // makes all three grey_20, so the number matches its badge background.
        tintTitle = tintBackground = (isSelected) ? R.color.red : R.color.grey_20;
        tintNumber = (isSelected) ? R.color.white : R.color.grey_20;


        TextView title = customView.findViewById(R.id.tvMenuItemName);
        TextView number = customView.findViewById(R.id.tvNewOrderCount);


        // Context.getColor exists from API 23, so older versions fall back to Resources.getColor.
        // SRC_ATOP tints the badge's background drawable with the chosen colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            title.setTextColor(getContext().getColor(tintTitle));
            number.setTextColor(getContext().getColor(tintNumber));
            number.getBackground().setColorFilter(getContext().getColor(tintBackground), PorterDuff.Mode.SRC_ATOP);

        } else {
            title.setTextColor(getContext().getResources().getColor(tintTitle));
            number.setTextColor(getContext().getResources().getColor(tintNumber));
            number.getBackground().setColorFilter(getContext().getResources().getColor(tintBackground), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
