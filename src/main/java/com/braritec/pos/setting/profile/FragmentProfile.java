/*
 * Shows the profile settings menu and opens one of three sub-screens (outlet info, business
 * information or opening hours) once a permission check passes. Each row click asks
 * PermissionManager about the same outlet-setting permission and passes a PermissionPendingData
 * that carries an action code. The shared callback reads that code back on success and replaces
 * the current fragment with the matching screen. When a supervisor is needed, the callback opens
 * the supervisor dialog with itself and the same pending data, so the original action code travels
 * through the approval.
 */
package com.braritec.pos.setting.profile;

import butterknife.OnClick;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.profile.screen.business.BusinessInformationFragment;
import com.braritec.pos.setting.profile.screen.general.OutletInfoFragment;
import com.braritec.pos.setting.profile.screen.openhour.OpeningHourFragment;

public class FragmentProfile extends BaseFragment {

    /**
     * Action codes put into PermissionPendingData so the one shared callback can tell which row
     * was tapped; they only need to be distinct, and none may be 0, because 0 is the fallback for
     * missing pending data.
     */
    private static final int ACTION_GENERAL = 1;
    private static final int ACTION_BUSINESS_INFO = 2;
    private static final int ACTION_OPENING_HOURS = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_profile;
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.Profile));
        setupBackButtonAction();
    }

    @Override
    protected void initData() {

    }


    /**
     * All three rows check the same permission string, which must match the case label in
     * onPermissionCheckSuccess exactly or the tap does nothing.
     */
    @OnClick(R.id.llnGeneral)
    void onClickGeneral() {
        PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(ACTION_GENERAL));
    }

    @OnClick(R.id.ll_business_info)
    void onClickInformation() {
        PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(ACTION_BUSINESS_INFO));
    }

    @OnClick(R.id.ll_opening_hour)
    void onClickOpeningHours() {
        PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET_SETTING", checkPermissionCallback, new PermissionPendingData(ACTION_OPENING_HOURS));
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    /**
     * Shared by the three click handlers and handed on to the supervisor dialog, so every path
     * that grants the permission dispatches through onPermissionCheckSuccess.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permission, PermissionPendingData pendingData) {
            // With null pending data the action is 0, which matches no case below, so no screen is
            // opened.
            int action = pendingData != null ? pendingData.getSubAction() : 0;
            // Any permission other than the outlet-setting one is ignored by this switch.
            switch (permission) {
                case "acl.pos.outlet.POS_MANAGE_OUTLET_SETTING":
                    switch (action) {
                        case ACTION_GENERAL:
                            ((BaseActivity) getActivity()).replaceFragment(OutletInfoFragment.newInstance(), null, true);
                            break;
                        case ACTION_BUSINESS_INFO:
                            ((BaseActivity) getActivity()).replaceFragment(BusinessInformationFragment.newInstance(), null, true);
                            break;
                        case ACTION_OPENING_HOURS:
                            ((BaseActivity) getActivity()).replaceFragment(OpeningHourFragment.newInstance(), null, true);
                            break;
                    }
                    break;
            }
        }

        // A failed check opens no screen and the message is not shown here.
        @Override
        public void onPermissionCheckFail(String permission, String message, PermissionPendingData pendingData) {
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permission, PermissionPendingData pendingData) {
            // The same callback and pending data are passed on so that the dialog can report back
            // into the dispatch above with the action code of the row that was tapped.
            PermissionManager.showSuperVisorDialog(getActivity(), permission, checkPermissionCallback, pendingData);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permission, PermissionPendingData pendingData) {

        }
    };
}
