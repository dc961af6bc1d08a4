/*
 * Shows an order read-only inside the customer screens by reusing OrderDetailBaseFragment and
 * switching off its editing parts. initViews runs the base setup, then the creation info, item
 * list, map and customer sections, and finally hides the option menu. The menu actions,
 * delivery-fee, action-button, action-option, remark and print-done hooks are all left empty. Taps
 * only close, print, or toggle the map and contact sections, and any state change leaves printing
 * visible with cancel and confirm hidden.
 */
package com.braritec.pos.customer.detail.customer;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.order.detail.action.MenuAction;
import com.braritec.pos.order.detail.screen.OrderDetailBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrderViewFragment extends OrderDetailBaseFragment {

    public static CustomerOrderViewFragment newInstance(Order order) {
        CustomerOrderViewFragment f = new CustomerOrderViewFragment();
        f.setOrder(order);
        return f;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initViewCreateOrder();
        initListItem();
        initMap();
        initViewCustomer();
        disabeButtons();

    }

    private void disabeButtons(){
        imgOption.setVisibility(View.GONE);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fr_online_order_detail;
    }

    @Override
    protected List<MenuAction> getMenuActions() {
        // An empty list means no menu actions are offered for this order.
        List<MenuAction> listAction = new ArrayList<>();

        return listAction;
    }

    @Override
    protected void setupDeleteDeliveryFeeAction() {

    }

    @Override
    protected void setupOrderActionButton() {
    }

    @Override
    protected void setupOrderActionOption() {

    }

    @Override
    public void onChangeRemark(String oldRemark) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fr_online_order_detail_img_close:
                onBackPressed();
                break;
            case R.id.fr_online_order_detail_img_print:
                print();
                break;
            case R.id.layout_add_customer:
                showHideMap();
                showHideContact();
                break;
        }
    }

    @Override
    protected void onPrintDone() {

    }

    @Override
    protected void changeStateOrder(int oldState, int newState) {
        // Runs after the base handling so these visibility settings are the last ones applied.
        super.changeStateOrder(oldState, newState);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        imgPrint.setVisibility(View.VISIBLE);
        tvPrintCount.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press by closing the screen.
        closeScreen();
        return true;
    }
}
