/*
 * Shows the table categories as tabs over a ViewPager, one page per category. The constructor
 * builds the presenter, and the presenter hands itself back through setPresenter, so mPresenter is
 * already set when initData calls start. After that the presenter pushes each category list
 * through showPager. The first list builds the adapter and links the tabs to the pager, and each
 * later list replaces the adapter's items. The loading and failure callbacks map to the base
 * fragment's progress display and to a snackbar on the root view.
 */
package com.braritec.pos.table.category;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.util.SnackBarHelper;

import java.util.List;

public class CategoryListPagerFragment extends BaseFragment implements CatetoryListPagerContract.View {
    protected ViewPager    mViewPager;
    protected TabLayout    mTabLayout;
    private   CategoryPagerAdapter mPageAdapter;
    private   CatetoryListPagerContract.Presenter mPresenter;

    public static CategoryListPagerFragment newInstance() {
        return new CategoryListPagerFragment();
    }

    /**
     * The fragment is passed as both the LifecycleOwner and the View, so the presenter's database
     * observer follows this fragment's lifecycle.
     */
    public CategoryListPagerFragment() {
        // The presenter registers itself through setPresenter
        new CategoryListPagerPresenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_table_list_tab;
    }

    @Override
    protected void initViews() {
        mViewPager =  (ViewPager) findViewById(R.id.viewPagerRooms);
        mTabLayout =  (TabLayout) findViewById(R.id.tabRooms);
        updateMenuTitle(getString(R.string.menu_item_table));
    }

    @Override
    protected void initData() {
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(CatetoryListPagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showPager(List<Category> categories) {
        // Only the first delivery creates the adapter. Later deliveries reuse it, so the pager
        // keeps its child fragment manager and its current position.
        if(mPageAdapter == null){
            mPageAdapter = new CategoryPagerAdapter(getChildFragmentManager(),categories);
            // The tabs are linked first and fill from the adapter once it is set on the next line,
            // taking each tab title from getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setAdapter(mPageAdapter);
        }
        else{
            // setItems only swaps the list reference, so the notify call is what makes the pager
            // recount its pages and the tabs reload their titles.
            mPageAdapter.setItems(categories);
            mPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        showProcessing(getContext());
    }

    @Override
    public void finishLoading() {
        hideProcessing();
    }

    @Override
    public void onLoadingFail(String message) {
        SnackBarHelper.newInstance(mRootView).showSnackBar(message,null);
    }

    public void test() {

    }
}
