/*
 * Shows the online-order settings menu and opens one sub-screen per tapped row, but only after a
 * permission check. A tap in onClick wraps an ACTION_* code in PermissionPendingData and asks
 * PermissionManager to check the outlet-setting key. The outcome arrives in
 * checkPermissionCallback, which reads the code back as subAction and replaces this fragment with
 * the matching screen. A supervisor prompt, when required, reports back to that same callback, so
 * the code survives the extra step.
 */
package com.braritec.pos.setting.onlineorder;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.onlineorder.delivery.SettingDeliveryFragment;
import com.braritec.pos.setting.onlineorder.delivery.zone.DeliveryZoneSettingFragment;
import com.braritec.pos.setting.onlineorder.dineInOrders.SettingDineInOrdersFragment;
import com.braritec.pos.setting.onlineorder.flatform.OnlineOrderingPlatform;
import com.braritec.pos.setting.onlineorder.preOrders.SettingPreOrdersFragment;
import com.braritec.pos.setting.onlineorder.recurringOrders.SettingRecurringOrdersFragment;
import com.braritec.pos.setting.onlineorder.takeaway.SettingTakeAwayFragment;

public class SettingOnlineOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Takes no arguments; each call builds a fresh fragment with no bundle.
     */
    public static SettingOnlineOrderFragment newInstance() {
        return new SettingOnlineOrderFragment();
    }

    /**
     * Sub-action codes carried in PermissionPendingData from onClick to the success callback; each
     * must stay distinct and match a case in both switches.
     */
    private static final int ACTION_TAKE_AWAY = 1;
    private static final int ACTION_DELIVERY = 2;
    private static final int ACTION_BASIC_SETTING = 3;
    private static final int ACTION_DELIVERY_ZONE = 4;
    private static final int ACTION_PRE_ORDERS = 5;
    private static final int ACTION_REPEAT_ORDERS = 6;
    private static final int ACTION_DINE_IN_ORDERS = 7;

    private View llOnlinePlatform, llDelivery, llTakeAway, llnDeliveryZone, rlPreOrders, rlRepeatOrders, rlDineInOrders;

    /**
     * Single callback shared by every row; the pending data, not the callback, tells which row was
     * tapped.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String action, PermissionPendingData pendingData) {
            // Without pending data subAction stays 0, which matches no case, so nothing opens.
            int subAction = 0;
            if(pendingData != null){
                subAction = pendingData.getSubAction();
            }
            // Only the outlet-setting key is handled; a success for any other action string is
            // ignored. Example: tapping ll_delivery sends code 2, which lands on ACTION_DELIVERY
            // and opens SettingDeliveryFragment.
            switch (action){
                case "acl.pos.outlet.POS_MANAGE_OUTLET_SETTING":
                    switch (subAction){
                        case ACTION_BASIC_SETTING:
                            ((BaseActivity)getActivity()).replaceFragment(OnlineOrderingPlatform.newInstance(),null,true);
                            break;
                        case ACTION_TAKE_AWAY:
                            ((BaseActivity)getActivity()).replaceFragment(SettingTakeAwayFragment.newInstance(),null,true);
                            break;
                        case ACTION_DELIVERY:
                            ((BaseActivity)getActivity()).replaceFragment(SettingDeliveryFragment.newInstance(),null,true);
                            break;
                        case ACTION_DELIVERY_ZONE:
                            ((BaseActivity)getActivity()).replaceFragment(new DeliveryZoneSettingFragment(),null,true);
                            break;
                        case ACTION_PRE_ORDERS:
                            ((BaseActivity)getActivity()).replaceFragment(SettingPreOrdersFragment.newInstance(),null,true);
                            break;
                        case ACTION_REPEAT_ORDERS:
                            ((BaseActivity)getActivity()).replaceFragment(SettingRecurringOrdersFragment.newInstance(),null,true);
                            break;
                        case ACTION_DINE_IN_ORDERS:
                            ((BaseActivity)getActivity()).replaceFragment(SettingDineInOrdersFragment.newInstance(),null,true);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permissionKey, PermissionPendingData pendingData) {
            // Passes this same callback and the same pending data on, so a supervisor's approval
            // ends in onPermissionCheckSuccess with the original sub-action.
            PermissionManager.showSuperVisorDialog(getActivity(),permissionKey,checkPermissionCallback,pendingData);
        }

        // Left empty: no reason is collected and the screen stays as it is.
        @Override
        public void onPermissionCheckNeedToCollectReason(String action, PermissionPendingData data) {
        }

        // Left empty: a denied check opens nothing and shows nothing here.
        @Override
        public void onPermissionCheckFail(String action, String reason, PermissionPendingData data) {
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_online_order;
    }

    @Override
    protected void initViews() {

        llOnlinePlatform = findViewById(R.id.ll_business_platform);
        llOnlinePlatform.setOnClickListener(this);

        llDelivery = findViewById(R.id.ll_delivery);
        llDelivery.setOnClickListener(this);

        llnDeliveryZone = findViewById(R.id.llnDeliveryZone);
        llnDeliveryZone.setOnClickListener(this);

        llTakeAway = findViewById(R.id.ll_take_away);
        llTakeAway.setOnClickListener(this);

        rlPreOrders = findViewById(R.id.rlPreOrders);
        rlPreOrders.setOnClickListener(this);

        rlRepeatOrders = findViewById(R.id.rlRepeatOrders);
        rlRepeatOrders.setOnClickListener(this);

        rlDineInOrders = findViewById(R.id.rlDineInOrders);
        rlDineInOrders.setOnClickListener(this);

        // Pre-orders and recurring orders are hidden but keep their space in the layout; their
        // click listeners stay registered.
        rlPreOrders.setVisibility(View.INVISIBLE);
        rlRepeatOrders.setVisibility(View.INVISIBLE);
        updateMenuTitle(getString(R.string.OnlineOrder));

        setupBackButtonAction();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Maps each row id to its sub-action code; all rows use the same permission key, and ids
        // not listed fall through with no effect.
        switch (view.getId()) {
            case R.id.ll_take_away:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(SettingOnlineOrderFragment.ACTION_TAKE_AWAY));
                break;
            case R.id.ll_delivery:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(SettingOnlineOrderFragment.ACTION_DELIVERY));
                break;
            case R.id.ll_business_platform:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(SettingOnlineOrderFragment.ACTION_BASIC_SETTING));
                break;
            case R.id.llnDeliveryZone:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(SettingOnlineOrderFragment.ACTION_DELIVERY_ZONE));
                break;
            case R.id.rlPreOrders:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(SettingOnlineOrderFragment.ACTION_PRE_ORDERS));
                break;
            case R.id.rlRepeatOrders:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(SettingOnlineOrderFragment.ACTION_REPEAT_ORDERS));
                break;

            case R.id.rlDineInOrders:
                // Refers to the constant without the class prefix the other cases use; the value
                // is the same.
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(ACTION_DINE_IN_ORDERS));
                break;
        }
    }
}
