/*
 * Connects CustomerDetailFragment's annotated fields to views in its inflated layout, and routes
 * taps on edit, call, message and voucher to the fragment's handler methods. The constructor looks
 * up each required view by id and casts it to the field's type. It also keeps the four clickable
 * views so unbind can detach their listeners. unbind clears every field and listener and may run
 * only once per binding.
 */
package com.braritec.pos.customer.detail.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;

public class CustomerDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CustomerDetailFragment target;

    /**
     * These four views are kept only so unbind can remove the click listeners set on them.
     */
    private View view7f0a05c0;
    private View view7f0a01c6;
    private View view7f0a01fe;
    private View view7f0a0224;

    @UiThread
    public CustomerDetailFragment_ViewBinding(final CustomerDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgAvatar'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tv_time_active, "field 'tvTimeAgo'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerOrders, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabOrders, "field 'mTabLayout'", TabLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
        target.imgTakePic = Utils.findRequiredViewAsType(source, R.id.imgTakePic, "field 'imgTakePic'", ImageView.class);
        target.sendVoucherView = Utils.findRequiredView(source, R.id.llnBottom, "field 'sendVoucherView'");
        // For a field that also has a click handler, the view is found once, cast for the field,
        // remembered, and given a listener.
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onEditCustomer'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        view7f0a05c0 = view;
        // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap
        // starts the permission check only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditCustomer();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onCallToCustomer'");
        target.imgCall = Utils.castView(view, R.id.imgCall, "field 'imgCall'", ImageView.class);
        view7f0a01c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallToCustomer();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onSendMessageToCustomer'");
        target.imgMessage = Utils.castView(view, R.id.imgMessage, "field 'imgMessage'", ImageView.class);
        view7f0a01fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageToCustomer();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgVoucher, "field 'imgVoucher' and method 'onSendVoucher'");
        target.imgVoucher = Utils.castView(view, R.id.imgVoucher, "field 'imgVoucher'", ImageView.class);
        view7f0a0224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendVoucher();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be nulled before the clearing, so a second call hits
        // the null check and throws.
        CustomerDetailFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvName = null;
        target.imgAvatar = null;
        target.tvPhone = null;
        target.tvTimeAgo = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.tvUserName = null;
        target.imgUser = null;
        target.imgTakePic = null;
        target.sendVoucherView = null;
        target.tvEdit = null;
        target.imgCall = null;
        target.imgMessage = null;
        target.imgVoucher = null;
        // Listeners are removed before the references are dropped, so the old views cannot call
        // into the fragment after unbind.
        view7f0a05c0.setOnClickListener(null);
        view7f0a05c0 = null;
        view7f0a01c6.setOnClickListener(null);
        view7f0a01c6 = null;
        view7f0a01fe.setOnClickListener(null);
        view7f0a01fe = null;
        view7f0a0224.setOnClickListener(null);
        view7f0a0224 = null;
    }
}
