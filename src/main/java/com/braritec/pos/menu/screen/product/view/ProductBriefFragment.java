/*
 * Read-only product view: it builds on ViewProductFragment, then hides the editable controls and
 * the bottom action bar.
 */
package com.braritec.pos.menu.screen.product.view;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.util.ParcelableHelper;

public class ProductBriefFragment extends ViewProductFragment {


    /**
     * Unlike the editor, it keeps the prepared item only on this instance, not in a static field.
     */
    public static ViewProductFragment newInstance(FoodItem foodItem) {
        ViewProductFragment productActionFragment = new ProductBriefFragment();
        foodItem = ParcelableHelper.copyParcelObject(foodItem);
        sortOptionSet(foodItem);
        productActionFragment.setProductModel(foodItem);
        return productActionFragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideEditable();
        hideBottomActions();
    }

    @Override
    protected void loadReactions() {
        super.loadReactions();
    }

    @Override
    protected void initSpecialSettings() {

    }

    void hideBottomActions(){
        findViewById(R.id.rrlBottom).setVisibility(View.GONE);
    }
}
