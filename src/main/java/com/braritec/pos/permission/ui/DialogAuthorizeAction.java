/*
 * Dialog form of the staff-authorisation screen. It shows every staff member from StaffHelper as a
 * pager of cards. When the card adapter reports success through confirmListener, it closes itself
 * and hands the permission id and pending data to the callback. The back button only dismisses, so
 * the callback is not called.
 */
package com.braritec.pos.permission.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.braritec.pos.R;
import com.braritec.pos.data.room.staff.StaffHelper;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.view.dialog.BaseDialog;
import com.braritec.pos.view.viewpagercards.CardPagerAdapter;
import com.braritec.pos.view.viewpagercards.ShadowTransformer;

public class DialogAuthorizeAction extends BaseDialog {
    private Activity context;
    private String permissionId;
    private CheckPermissionCallback checkPermissionCallback;
    private PermissionPendingData pendingData;
    private ImageView imgBack;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;

    /**
     * Keeps the activity so initViews can build the adapter with it; the other arguments are only
     * passed on in confirmListener.
     */
    public DialogAuthorizeAction(Activity context, String permissionId, CheckPermissionCallback checkPermissionCallback, PermissionPendingData pendingData) {
        super(context);
        this.context = context;
        this.permissionId = permissionId;
        this.checkPermissionCallback = checkPermissionCallback;
        this.pendingData = pendingData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The staff list is read from StaffHelper when the views are built, not passed in by the
        // caller.
        mCardAdapter = new CardPagerAdapter(context, StaffHelper.getInstance().getStaffItems(), confirmListener);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        mCardShadowTransformer.enableScaling(true);

        imgBack = (ImageView) findViewById(R.id.imgMenu);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_authorize_action;
    }

    /**
     * Field initialiser, so it is already set when initViews hands it to the adapter.
     */
    private CardPagerAdapter.ConfirmListener confirmListener = new CardPagerAdapter.ConfirmListener() {
        @Override
        public void onSuccess() {
            // Dismisses even when no callback was given; the callback, if any, runs after the
            // dialog has been dismissed.
            dismiss();
            if (checkPermissionCallback != null) {
                checkPermissionCallback.onPermissionCheckSuccess(permissionId, pendingData);
            }
        }
    };
}
