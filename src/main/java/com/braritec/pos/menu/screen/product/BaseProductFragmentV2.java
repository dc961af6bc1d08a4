/*
 * Abstract base for product screens that keeps the FoodItem being shown in a public field and
 * registers itself on the default EventBus from onCreate until onDestroy. Both the system back
 * press and onBack end in closeScreen, and the static sortOptionSet helper reorders an item's
 * option sets.
 */
package com.braritec.pos.menu.screen.product;

import android.os.Bundle;
import android.view.View;

import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.menu.model.ProductModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseProductFragmentV2 extends BaseFragment implements View.OnClickListener {

  public FoodItem productModel;

  public void setProductModel(FoodItem productModel) {
    this.productModel = productModel;
  }

  public FoodItem getProductModel() {
    return productModel;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected int getLayoutId() {
    return 0;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initViews() {
    initLanguageView();
  }

  @Override
  public void onClick(View v) {
    v.getId();
  }

  public void onBack() {
    closeScreen();
  }

  /**
   * Sorts the item's own option list in place. Collections.sort is stable, so the earlier order is
   * kept within the required group and within the optional group. For min choices [0, 2, 0, 1] the
   * result is [2, 1, 0, 0].
   */
  public static void sortOptionSet(FoodItem item) {
    List optionSets = item.getOptionSet();
    // An item without option sets is left unchanged.
    if (optionSets == null) return;
    // option sets that require a choice are moved to the front
    Collections.sort(optionSets, new Comparator<ProductModel.OptionSet>() {
      @Override
      public int compare(ProductModel.OptionSet o1, ProductModel.OptionSet o2) {
        boolean r1 = o1.getMinChoice() > 0;
        boolean r2 = o2.getMinChoice() > 0;
        if (r1 == r2)
          return 0;
        return r1 ? -1 : 1;
      }
    });
  }

  @Override
  public boolean onBackPressed() {
    onBack();
    // Returning true tells the caller that the back press was handled here.
    return true;
  }
}
