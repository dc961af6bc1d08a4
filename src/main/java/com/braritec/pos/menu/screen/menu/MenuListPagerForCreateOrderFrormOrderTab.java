/*
 * Menu pager variant whose menu button acts as back. Pressing back at the root asks before
 * abandoning the order in progress. Confirming closes this fragment, clears the shop cart and
 * shows the order list; declining only dismisses the dialog. Away from the root, back falls
 * through to the parent's handling, and selection updates are turned off.
 */
package com.braritec.pos.menu.screen.menu;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

public class MenuListPagerForCreateOrderFrormOrderTab extends MenuListPagerFragment {

    public static MenuListPagerForCreateOrderFrormOrderTab newInstance() {
        MenuListPagerForCreateOrderFrormOrderTab mpf = new MenuListPagerForCreateOrderFrormOrderTab();
        return mpf;
    }

    @Override
    protected void changeMenuType() {
        // Passes menu type 1 to the parent, then replaces the menu button's listener so that a tap
        // follows the same path as the back key.
        updateMenuType(1);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void updateSelectMenu() { }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    protected boolean onBack() {

        // Returning true after showing the dialog marks back as handled, so the screen stays open
        // while the user decides.
        if (isOnRoot()) {
            // Show dialog to confirm.
            String title = getString(R.string.cancel_order);
            String negativeTitle = getString(R.string.no_thanks);
            String positiveTitle = getString(R.string.cancel);
            MaterialDialogUtil.buildDialog(
                    getContext(),
                    null,
                    title,
                    positiveTitle,
                    negativeTitle,
                    true,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Cancel create order => Show OrderList screen
                            closeCurrentFragment();
                            // Clear order.
                            ShopCart.clearOrder();
                            ((BaseActivity)getActivity()).showFragment(new OrderListPagerFragment());
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }
            ).show();

            return true;
        }

        return super.onBack();
    }
}
