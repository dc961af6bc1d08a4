/*
 * Shows the stored printers as a tabbed pager with one page per printer, and lets the user scan
 * for new printers, unlock editing after a permission check, and save. The fragment and
 * PrintSettingPresenter form a view/presenter pair: the presenter loads printers asynchronously
 * and calls back setUpPrinters or addPrinters, which rebuild or extend the inner adapter on the UI
 * thread. Bluetooth discovery results arrive through a receiver registered in onCreate and are
 * passed to the presenter. Edit and view mode are swapped by toggling the edit and save buttons,
 * and several of these switches are also posted by the presenter as events.
 */
package com.braritec.pos.setting.printing;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.event.print.EventDeletePrinter;
import com.braritec.pos.event.print.EventRefreshPrinterList;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.SettingFragmentV2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintSettingFragment extends BaseFragment implements View.OnClickListener, PrintSettingContract.View {

    private static final String TAG = PrintSettingFragment.class.getSimpleName();
    private TabHost tabPrinters;
    private TextView tvNoPrinters;
    private TextView tvScanPrinters;
    private View llSearch;
    private Button btnSavePrinter;
    private Button btnEditPermissionPrinter;
    private FrameLayout frame;
    private PrintSettingContract.Presenter mPresenter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private SettingPageAdapter mPageAdpater;
    /**
     * Overwritten by every getItem call, so these hold the most recently created page and its
     * presenter, not necessarily the visible one.
     */
    private OnePrinterSettingFragment fragment;
    private OnePrinterSettingFragmentPresenter presenter;
    private MaterialDialog materialDialog;

    /**
     * Receiver that listens for discovered bluetooth printers and passes them to the current presenter
     */
    private final BroadcastReceiver receiverBluetoothPrinters = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            mPresenter.processBluetoothBroadcast(intent);
        }
    };

    public static PrintSettingFragment newInstance() {
        return new PrintSettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Registered in onCreate and unregistered in onDestroy, so discovery results keep reaching
        // the presenter while the fragment is paused or stopped.
        getContext().registerReceiver(receiverBluetoothPrinters, filter);
        // The presenter's constructor calls setPresenter(this), which is what assigns mPresenter.
        new PrintSettingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_print_setting;
    }

    @Override
    protected void initViews() {
        btnEditPermissionPrinter = (Button) findViewById(R.id.btn_edit_permission_printer);
        btnEditPermissionPrinter.setOnClickListener(this);
        btnSavePrinter = (Button) findViewById(R.id.btn_save_printer);
        btnSavePrinter.setOnClickListener(this);
        llSearch = findViewById(R.id.llSearchPrinter);
        llSearch.setOnClickListener(this);
        tvNoPrinters = (TextView) findViewById(R.id.tvNoContent);
        tvScanPrinters = (TextView) findViewById(R.id.tvScanPrinters);
        tvScanPrinters.setOnClickListener(this);
        frame = (FrameLayout) findViewById(R.id.print_set_frame);
        mViewPager = (ViewPager) findViewById(R.id.fr_setting_viewpager);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout = (TabLayout) findViewById(R.id.printer_sliding_tab);
        // The menu icon does not open a menu here; it leaves the screen the same way a back press
        // does.
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * Always consumes the back press by returning true, after replacing this screen with the
     * settings screen.
     */
    public boolean onBackPressed() {
        onBack();
        return true;
    }

    @Override
    protected void initData() {
        // The presenter's searchPrinters passes the application's current activity to
        // PrinterSearcher, so it is recorded before any search can start.
        PosApplication.getInstance().setCurrentActivity(getActivity());
        mPresenter.start();
        // Both this first-run import and the database load end in setUpPrinters; whichever
        // callback finishes last decides the list shown.
        mPresenter.initializePrintersForTheFirstTime();
        mPresenter.getPrintersFromDB();
    }

    @Override
    public void setUpPrinters(List<Printer> printers) {
        // Wrapped in runOnUiThread so the presenter's asynchronous callbacks can call it; each
        // call builds a fresh adapter, replacing pages added by a search but not yet saved.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPageAdpater = new SettingPageAdapter(getChildFragmentManager(), printers);
                    mViewPager.setAdapter(mPageAdpater);
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            });
        }
    }

    @Override
    public void addPrinters(List<Printer> printers) {
        // Found printers are appended only when an adapter already exists; otherwise they are not
        // shown.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPageAdpater != null) {
                    mPageAdpater.addData(printers);
                    mPageAdpater.notifyDataSetChanged();
                    // The save button being visible is the edit-mode flag, so the edit-mode event
                    // is posted again after new pages are added.
                    if (btnSavePrinter.getVisibility() == View.VISIBLE) {
                        mPresenter.activateEditMode();
                    }
                }
            }
        });
    }

    @Override
    public void showSearchProgressDialog() {
        if (getActivity() != null) {
            // Indeterminate dialog that the back key can cancel but a touch outside cannot; the
            // reference is kept so hideSearchProgressDialog can dismiss it.
            materialDialog = new MaterialDialog.Builder(getActivity())
                    .title(getActivity().getString(R.string.progress_dialog_searching))
                    .content(getActivity().getString(R.string.progress_dialog_please_wait))
                    .autoDismiss(false)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .show();
        }
    }

    @Override
    public void hideSearchProgressDialog() {
        // The null check covers a hide without a prior show, including when no activity was
        // attached at show time.
        if (null != materialDialog && materialDialog.isShowing())
            materialDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_permission_printer:
                mPresenter.askPermissionToEdit();
                break;
            case R.id.btn_save_printer:
                // Saves the adapter's list, which includes printers added by a search, then
                // returns to view mode without waiting for the write.
                mPresenter.savePrinterSettings(mPageAdpater.getPrinters());
                activateViewMode();
                break;
            case R.id.llSearchPrinter:
            // The search row and the scan text start the same search.
            case R.id.tvScanPrinters:
                //finding printers
                mPresenter.searchPrinters();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter re-reads the database and writes that list to the file that the first-run
        // import reads.
        mPresenter.savePrintersToFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiverBluetoothPrinters);
    }

    @Override
    public void setPresenter(PrintSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop; sticky events posted while stopped are delivered
        // on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getPrintersFromDB();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void removePrinter(EventDeletePrinter event) {
        // The sticky event is removed first so the next onStart does not redeliver it and delete
        // another page.
        EventBus.getDefault().removeStickyEvent(event);
        if (mPageAdpater != null) {
            mPageAdpater.removeCurrentPrinter();
            mPageAdpater.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void removePrinter(EventRefreshPrinterList event) {
        if (mPageAdpater != null) {
            mPageAdpater.notifyDataSetChanged();
        }
    }

    private void onBack() {
        SettingFragmentV2 fragment = new SettingFragmentV2();
        // commitAllowingStateLoss lets the replacement go through even after the activity has
        // saved its state.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showSupervisorDialogPermission(String callerPermission, CheckPermissionCallback callback, PermissionPendingData permissionPendingData) {
        PermissionManager.showSuperVisorDialog(getActivity(), callerPermission, callback, permissionPendingData);
    }

    @Override
    public void activateEditMode() {
        btnEditPermissionPrinter.setVisibility(View.GONE);
        btnSavePrinter.setVisibility(View.VISIBLE);
    }

    @Override
    public void activateViewMode() {
        btnSavePrinter.setVisibility(View.GONE);
        btnEditPermissionPrinter.setVisibility(View.VISIBLE);
    }

    /**
     * Pager adapter that owns the printer list; every change to the list also updates the
     * empty-state views and, when the list becomes empty, forces view mode.
     */
    private class SettingPageAdapter extends FragmentStatePagerAdapter {

        List<Printer> mList = new ArrayList<>();

        public SettingPageAdapter(FragmentManager fm, List<Printer> printers) {
            super(fm);
            // The list passed in is used directly, so addData and removeCurrentPrinter change that
            // same list object.
            mList = printers;
            // With no printers there is nothing to edit, so both the view and the presenter's
            // listeners are switched to view mode.
            if (mList.size() == 0) {
                mViewPager.setVisibility(View.GONE);
                tvNoPrinters.setVisibility(View.VISIBLE);
                tvScanPrinters.setVisibility(View.VISIBLE);
                activateViewMode();
                mPresenter.activateViewMode();
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                tvNoPrinters.setVisibility(View.GONE);
                tvScanPrinters.setVisibility(View.GONE);
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (mList.get(position) != null) {
                Printer printer = mList.get(position);
                // A new page and presenter are built each time, bound to the printer at this
                // position.
                fragment = new OnePrinterSettingFragment();
                presenter = new OnePrinterSettingFragmentPresenter(fragment);
                presenter.setPrinter(printer);
                fragment.setPresenter(presenter);
                return fragment;
            }

            return null;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getPageTitle(int position) {
            if (mList.get(position) != null) {
                // Names longer than 15 characters are cut to the first 15; for example, a
                // 20-character name shows only its first 15.
                if (mList.get(position).getName().length() > 15) {
                    return mList.get(position).getName().substring(0, 15);
                } else {
                    return mList.get(position).getName();
                }
            }
            return null;
        }

        public void addData(List<Printer> printers) {
            // A null result is treated as an empty list, so the empty-state check still runs.
            List<Printer> add = printers == null ? new ArrayList<Printer>() : printers;

            mList.addAll(add);

            if (mList.size() == 0) {
                mViewPager.setVisibility(View.GONE);
                tvNoPrinters.setVisibility(View.VISIBLE);
                tvScanPrinters.setVisibility(View.VISIBLE);
                activateViewMode();
                mPresenter.activateViewMode();
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                tvNoPrinters.setVisibility(View.GONE);
                tvScanPrinters.setVisibility(View.GONE);
            }
        }

        public void removeCurrentPrinter() {
            // Removes the printer at the page currently shown, which is the one the delete event
            // refers to.
            mList.remove(mViewPager.getCurrentItem());
            notifyDataSetChanged();

            if (mList.size() == 0) {
                mViewPager.setVisibility(View.GONE);
                tvNoPrinters.setVisibility(View.VISIBLE);
                tvScanPrinters.setVisibility(View.VISIBLE);
                activateViewMode();
                mPresenter.activateViewMode();
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                tvNoPrinters.setVisibility(View.GONE);
                tvScanPrinters.setVisibility(View.GONE);
            }
        }

        public List<Printer> getPrinters() {
            return mList;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
            // removals and added printers appear at the right positions.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

}
