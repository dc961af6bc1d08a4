/*
 * Presents table categories as tabs over a ViewPager and hands the chooser's callback to every
 * page. A CategoryListPagerPresenter is paired with the dialog and registers itself through
 * setPresenter. The view methods showPager, showLoading, finishLoading and onLoadingFail update
 * the pager, a waiting dialog and a snackbar.
 */
package com.braritec.pos.table.choosing;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragmentDialog;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.table.category.CategoryListPagerPresenter;
import com.braritec.pos.table.category.CategoryPagerAdapter;
import com.braritec.pos.table.category.CatetoryListPagerContract;
import com.braritec.pos.table.choosing.body.TableBodyChoosingFragment;
import com.braritec.pos.util.SnackBarHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Dialog for picking a table: one tab per table category, each page listing its tables. A tapped
 * table goes to the callback's onTableChose; cancelling the dialog to onCancel.
 */
public class TableChoosingDialog extends BaseFragmentDialog implements CatetoryListPagerContract.View {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private CategoryPagerAdapter mPageAdapter;
    private CatetoryListPagerContract.Presenter mPresenter;
    /**
     * Read each time a page fragment is built, so setCallback must run before the pages exist for
     * them to get it.
     */
    private TableChoosingCallBack callback;
    private Dialog mWaitingDialog;

    /**
     * Creates the presenter at once, so a dialog made here already has one when initData runs.
     */
    public static TableChoosingDialog newInstance() {
        TableChoosingDialog dialog = new TableChoosingDialog();
        // the presenter registers itself through setPresenter
        new CategoryListPagerPresenter(dialog, dialog);
        return dialog;
    }

    public void setCallback(TableChoosingCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_table_list_tab;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewPagerRooms);
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.tabRooms);
    }

    @Override
    protected void initData() {
        // shows the stored categories, then refreshes them from the server
        if (mPresenter == null) {
            // the presenter registers itself through setPresenter
            new CategoryListPagerPresenter(this, this);
        }
        mPresenter.start();
        mPresenter.initPager();
    }

    @Override
    protected void setupListener() {
        // Links the tabs to the pager, so the tab titles come from the pager adapter's page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Without a callback, a cancel only closes the dialog.
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void setPresenter(CatetoryListPagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPager(List<Category> categories) {
        // The first list builds the adapter and attaches it. Later lists replace its items and
        // notify it, so the same adapter and tabs are kept.
        if (mPageAdapter == null) {
            mPageAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories) {
                @Override
                public Fragment getItem(int position) {
                    // Each page gets its category by position and the callback that is current at
                    // that moment.
                    return TableBodyChoosingFragment.newInstance(getItemAt(position), callback);
                }
            };
            mViewPager.setAdapter(mPageAdapter);
        } else {
            mPageAdapter.setItems(categories);
            mPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The waiting dialog is built once on first use and reused for later loads.
        if (mWaitingDialog == null) {
            mWaitingDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.msg_waiting)
                    .progress(true, 0).build();
        }
        mWaitingDialog.show();
    }

    @Override
    public void finishLoading() {
        // Dismisses only a dialog that is showing, so calling this without an earlier showLoading
        // does nothing.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    public void onLoadingFail(String message) {
        // Failures show as a snackbar on the dialog's root view; the pages already shown stay as
        // they are.
        SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);
    }
}
