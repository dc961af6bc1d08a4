/*
 * Shows an item that is already in the shopping cart and writes the edited version back to the
 * same cart slot. newInstance works on a clone of the passed item. addToCart validates it and
 * replaces the cart entry at the item's temp position. It then posts cart events, flags the order
 * as changed and goes back. While open, the screen listens on the EventBus for update or delete
 * events whose id matches the item, and closes with a notice. In landscape it can restore the
 * activity's right pane on destroy.
 */
package com.braritec.pos.menu.screen.product.incart;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailProductForUpdateInCartFragment extends ViewProductFragment {

    /**
     * Read from the KEY_DISPLAY_RIGHT_FRAGMENT argument in initViews and stays false when that
     * read fails; onDestroy uses it to decide whether to show the right pane again.
     */
    boolean hasRightFragment = false;
    /**
     * The cart item is cloned before its option set is sorted, so sorting and later edits happen
     * on the copy; addToCart relies on the copy's temp position to find the cart slot to replace.
     */
    public static DetailProductForUpdateInCartFragment newInstance(FoodItem productModelOld) {
        DetailProductForUpdateInCartFragment myFragment = new DetailProductForUpdateInCartFragment();
        FoodItem productModel = productModelOld.clone();
        sortOptionSet(productModel);
        myFragment.setProductModel(productModel);
        return myFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The right pane comes back only in landscape and only when the arguments asked for it;
        // the cast assumes the host is a BaseActivity.
        if(hasRightFragment &&  ScreenHelper.isLandscape( getContext())){
            ((BaseActivity)getActivity()).getViewRight().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overridden with an empty body so the parent's reaction loading does not run here.
     */
    @Override
    protected void loadReactions() {
        //do nothing
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Any failure reading the flag, such as absent arguments, is swallowed and leaves
        // hasRightFragment false.
        try {
            hasRightFragment = getArguments().getBoolean("KEY_DISPLAY_RIGHT_FRAGMENT");
        }catch (Exception e){

        }
        // The parent's add button is reused and relabeled, since here it saves changes to an
        // existing cart entry.
        btnAddToCard.setText(getString(R.string.update));
    }

    @Override
    protected void initSpecialSettings() {
        hideEditable();
    }

    @Override
    protected void addToCart() {
        if (!validate()) {
            return;
        }
        // If mandatory options are unfilled, nothing is written to the cart and the missing ones
        // are listed in a dialog.
        if (checkAddToCart(productModel)) {
            // The count is taken from the quantity text only after both checks pass. The item then
            // replaces the entry at its temp position, the two events announce the item and cart
            // change, and setHasChange marks the order modified before the screen closes.
            productModel.setCount(textToCount());
            ShopCart.getOrder().getManager().updateItem(productModel, productModel.getTempPosition());
            EventBus.getDefault().post(new EventHelper("KEY_UPDATE_PRODUCT_IN_CART", productModel));
            EventBus.getDefault().post(new EventHelper("KEY_UPDATE_SHOP_CART", true));
            ShopCart.getOrder().setHasChange(true);
            onBack();
        } else {
            showDialogFillUptoMandatory(getOptionMandatory(productModel));
        }

    }

    @Subscribe
    public void onMessageEvent(EventHelper helper) {
        switch (helper.getKey()) {
            case "KEY_UPDATE_ITEM":
                // Expects a ProductModel value and compares its item uuid with this product's id;
                // on a match, the dialog's OK both dismisses it and closes the screen.
                if (((ProductModel) helper.getValues()).getItemUuid().equals(productModel.getId())) {
                    MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.update_items), getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            onBack();
                        }
                    }).show();
                }
                break;
            case "KEY_DELETE_ITEM":
                // For deletes the value is the id string; the screen closes first, and the notice
                // shown afterwards only dismisses itself.
                if (((String) helper.getValues()).equals(productModel.getId())) {
                    onBack();
                    MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.deleted_items), getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();

                        }
                    }).show();
                }
                break;
        }
    }

}
