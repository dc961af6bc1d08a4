/*
 * Lets the user choose which items of an order to refund and how many units of each, storing the
 * choice in each Item's countRefund. Tapping a row either toggles a one-unit item or opens an edit
 * panel whose working value lives only in tvQuantity's text until it is saved; check-all sets
 * every item to its remaining refundable count. After each change updateViews refreshes the list,
 * the check-all icon and the refund button. The refund button opens RefundMethodPaymentFragment
 * inside the dialog in landscape or through the activity otherwise. Orders with a voucher start
 * fully selected and cannot be changed.
 */
package com.braritec.pos.order.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.payment.EventRefundDone;
import com.braritec.pos.order.refund.adapter.ItemOfRefundAdapter;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundOrderFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = RefundOrderFragment.class.getSimpleName();
    protected ItemOfRefundAdapter adapter;
    protected RecyclerView mRecyclerView;
    private Order mOrder;
    private TextView btnRefund;

    private View llnCheckAll;
    private ImageView checkAll;
    /**
     * Non-null only while the edit panel is open: showEditQuantity sets it and hideEditQuantity
     * clears it.
     */
    private Item selectedItem;
    // edit quantity
    private View viewEditQuantity;
    private ImageView imgMinus;
    private ImageView imgPlus;
    private TextView tvQuantity;
    private TextView tvSave;
    private TextView tvCancel;


    private RefundOrderDialogFragment refundOrderDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The isRegistered guard matters because the view can be created again for the same
        // instance, while registration only ends in onDestroy.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    public void setRefundOrderDialogFragment(RefundOrderDialogFragment refundOrderDialogFragment) {
        this.refundOrderDialogFragment = refundOrderDialogFragment;
    }

    public void setOrder(Order order) {
        mOrder = order;
    }

    public static RefundOrderFragment newInstance(Order order) {
        RefundOrderFragment refundOrderFragment = new RefundOrderFragment();
        refundOrderFragment.setOrder(order);
        return refundOrderFragment;
    }

    /**
     * Matches the menu button: when hosted in the refund dialog the whole dialog is dismissed;
     * otherwise this fragment closes.
     */
    @Override
    public boolean onBackPressed() {

        if (refundOrderDialogFragment != null) {
            refundOrderDialogFragment.dismiss();
        } else {
            closeCurrentFragment();
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_refund_order;
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.refund));
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refundOrderDialogFragment != null) {
                    refundOrderDialogFragment.dismiss();
                } else {
                    closeCurrentFragment();
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rcvItems);
        adapter = new ItemOfRefundAdapter(getContext(), mOrder);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        btnRefund = (TextView) findViewById(R.id.fr_online_order_detail_btn_refund);
        // The button starts disabled and is turned on only by updateRefundBtn.
        btnRefund.setEnabled(false);
        btnRefund.setOnClickListener(this);

        // check all
        checkAll = (ImageView) findViewById(R.id.btnCheckAll);
        // The check-all state is kept as a Boolean tag; onClickCheckAll casts it back, so the tag
        // must be set before any click.
        checkAll.setTag(false);
        llnCheckAll = findViewById(R.id.llnCheckAll);
        llnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCheckAll();
            }
        });

        adapter.setOnClickItemListener(new ItemOfRefundAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(Item item, int position) {
                RefundOrderFragment.this.onClickItem(item);

            }
        });
        // edit quantity
        viewEditQuantity = findViewById(R.id.viewEditQuantity);
        imgMinus = (ImageView) findViewById(R.id.imgMinus);
        imgPlus = (ImageView) findViewById(R.id.imgPlus);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

        imgMinus.setOnClickListener(this);
        imgPlus.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Starts hidden, which also leaves selectedItem null.
        hideEditQuantity();

    }

    /**
     * Flips the stored state and applies it to every item. updateViews then recomputes the tag
     * from the items, so the icon shows the real item state rather than only the toggle.
     */
    private void onClickCheckAll() {
        boolean isCheckedAll = (boolean) checkAll.getTag();
        isCheckedAll = !isCheckedAll;

        checkAll.setTag(isCheckedAll);
        if (isCheckedAll) {
            checkAll.setImageResource(R.drawable.ic_refund_check);
        } else {
            checkAll.setImageResource(R.drawable.ic_refund_uncheck);
        }
        checkAllItem(isCheckedAll);
        updateViews();
    }


    private void updateViews() {
        adapter.notifyDataSetChanged();
        // check all
        updateIsCheckAll();
        // update refund button
        updateRefundBtn();
    }

    /**
     * Shows as checked unless some refundable item has countRefund 0. Partial counts count as
     * checked, non-refundable items are ignored, and an order with no refundable items shows as
     * checked. For example, refundable items with counts 2 and 0 show as unchecked.
     */
    private void updateIsCheckAll() {
        // check all
        boolean isCheckedAll = true;
        for (Item item : mOrder.getItems()) {
            if (item.isRefundAble() && item.getCountRefund() == 0) {
                isCheckedAll = false;
                break;
            }

        }
        checkAll.setTag(isCheckedAll);
        if (isCheckedAll) {
            checkAll.setImageResource(R.drawable.ic_refund_check);
        } else {
            checkAll.setImageResource(R.drawable.ic_refund_uncheck);
        }

    }

    /**
     * Voucher orders stay with the all-items selection made in initVoucherOrder. An item with one
     * remaining unit toggles between 0 and 1 directly; an item with more remaining units opens the
     * quantity panel.
     */
    private void onClickItem(Item item) {

        if (mOrder.hasVoucher()) return;

        if (!item.isRefundAble()) return;


        if (item.getRemainRefundAbleCount() == 1) {
            if (item.getCountRefund() == 0) {
                item.setCountRefund(1);
            } else {
                item.setCountRefund(0);
            }
            updateViews();
        } else {
            showEditQuantity(item);
        }

    }

    private void showEditQuantity(Item item) {
        selectedItem = item;

        // The panel shows the current count, or 1 when nothing is selected yet.
        double quantity = selectedItem.getCountRefund();
        if (quantity == 0) {
            quantity = 1;
        }

        tvQuantity.setText(NumberFormatHelper.foodQuantityFormat(quantity));

        viewEditQuantity.setVisibility(View.VISIBLE);
        updatePlusMinusButtonStates();

    }

    private void hideEditQuantity() {
        viewEditQuantity.setVisibility(View.GONE);
        selectedItem = null;
    }

    private void applyEdit() {
        // Writes the parsed panel value into the item before hideEditQuantity clears selectedItem;
        // reversing these steps would use a null item.
        selectedItem.setCountRefund(getCurrentQuantity());

        updateViews();
        hideEditQuantity();
    }

    /**
     * Every item, refundable or not, gets getRemainRefundAbleCount() when checking and 0 when
     * unchecking.
     */
    private void checkAllItem(boolean isCheckAll) {

        if (isCheckAll) {
            if (mOrder.getItems() != null) {
                for (Item item : mOrder.getItems()) {
                    item.setCountRefund(item.getRemainRefundAbleCount());
                }
            }

        } else {
            if (mOrder.getItems() != null) {
                for (Item item : mOrder.getItems()) {
                    item.setCountRefund(0);
                }
            }
        }

    }

    @Override
    protected void initData() {

        // countRefund is stored on the order's own items, so it is reset before any selection is
        // shown.
        if (mOrder.getItems() != null) {
            for (Item item : mOrder.getItems()) {
                item.setCountRefund(0);
            }
        }

        initVoucherOrder();
    }

    /**
     * The tag set to false in initViews makes this toggle select everything, so initViews must
     * already have run. Disabling llnCheckAll then stops the user from unchecking.
     */
    private void initVoucherOrder() {
        if (mOrder.hasVoucher()) {
            onClickCheckAll();
            llnCheckAll.setEnabled(false);
        }

    }


    /**
     * Enabled only when at least one refundable item has a positive refund count.
     */
    protected void updateRefundBtn() {
        boolean enable = false;

        for (Item item : mOrder.getItems()) {
            if (item.isRefundAble() && item.getCountRefund() > 0) {
                enable = true;
                break;
            }
        }

        btnRefund.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Minus and plus change only the displayed text; the item changes only when Save calls
        // applyEdit.
        if (v == imgMinus) {
            decreaseQuantity();
            updatePlusMinusButtonStates();
        } else if (v == imgPlus) {
            increaseQuantity();
            updatePlusMinusButtonStates();
        } else if (v == tvSave) {
            applyEdit();
        } else if (v == tvCancel) {
            cancelEdit();
        } else if (v == btnRefund) {
            changeToMethodScreen();

        }
    }

    /**
     * Landscape assumes the parent fragment is RefundOrderDialogFragment, because the cast would
     * fail otherwise. The same mOrder object goes to the method screen, which reads the
     * countRefund values set here.
     */
    private void changeToMethodScreen() {
        if (ScreenHelper.isLandscape(getContext())) {

            RefundOrderDialogFragment refundOrderDialogFragment = (RefundOrderDialogFragment) getParentFragment();

            refundOrderDialogFragment.addPaymentMethodFragment(mOrder);

        } else {
            ((BaseActivity) getActivity()).addFragment(RefundMethodPaymentFragment.newInstance(mOrder), null, true);
        }

    }

    private void enablePlusBtn() {
        imgPlus.setAlpha(1f);
    }

    private void disablePlusBtn() {
        imgPlus.setAlpha(0.5f);
    }


    private void enableMinusBtn() {
        imgMinus.setAlpha(1f);
    }

    private void disableMinusBtn() {
        imgMinus.setAlpha(0.5f);
    }


    /**
     * Only the alpha changes and the listeners stay active, so increaseQuantity and
     * decreaseQuantity enforce the limits themselves. With 3 units remaining and a value of 3,
     * plus is dimmed; at 0, minus is dimmed.
     */
    private void updatePlusMinusButtonStates() {
        double currentQuantity = getCurrentQuantity();

        if (currentQuantity == selectedItem.getRemainRefundAbleCount()) {
            disablePlusBtn();
        } else {
            enablePlusBtn();
        }

        if (currentQuantity == 0) {
            disableMinusBtn();
        } else {
            enableMinusBtn();
        }
    }


    private void cancelEdit() {
        hideEditQuantity();
    }


    /**
     * Stops only when the value equals the maximum exactly: with a maximum of 3, a value of 2
     * becomes 3, and further taps change nothing.
     */
    private void increaseQuantity() {
        double max = selectedItem.getRemainRefundAbleCount();
        double current = getCurrentQuantity();

        if (current == max) return;

        tvQuantity.setText(NumberFormatHelper.foodQuantityFormat(current + 1));

    }

    /**
     * A value already at 0 stays at 0 instead of going negative.
     */
    private void decreaseQuantity() {
        double quantity = getCurrentQuantity() - 1;
        if (quantity < 0) quantity = 0;

        tvQuantity.setText(NumberFormatHelper.foodQuantityFormat(quantity));
    }


    /**
     * Text that does not parse as a double gives 0.
     */
    private double getCurrentQuantity() {
        double quantity = 0;
        try {
            quantity = Double.parseDouble(tvQuantity.getText().toString());
        } catch (NumberFormatException ex) {
        }

        return quantity;
    }

    @Subscribe
    public void onMessageEvent(EventRefundDone eventRefundDone) {

        // In portrait this screen was added to the activity, so it closes itself; in landscape it
        // goes away when the dialog is dismissed.
        if (!ScreenHelper.isLandscape(getContext())) {
            closeCurrentFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
