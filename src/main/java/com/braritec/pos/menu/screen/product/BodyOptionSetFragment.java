/*
 * Shows the choices of a single option set in a two-column grid through CapOptionAdapter and
 * relays taps on them to the listener given at creation. newInstance fills both the fields and the
 * arguments Bundle. onCreate rebuilds the fields from the Bundle only when optionSet is still
 * unset. From initViews until onDestroy, EventBus messages switch the adapter into or out of edit
 * mode.
 */
package com.braritec.pos.menu.screen.product;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.adapter.CapOptionAdapter;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.EventHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BodyOptionSetFragment extends BaseFragment {


  private int positionOptionSet;
  private RecyclerView rcvCapOption;
  private ProductModel.OptionSet optionSet;
  private CapOptionAdapter capOptionAdapter;
  private CapOptionAdapter.OnClickCapOptionListener listener;
  /**
   * Passed unchanged to the adapter; this fragment does not read it otherwise.
   */
  private boolean isViewNormal;
  private static final String ARG_OPTION_SET = "ARG_OPTION_SET";
  private static final String ARG_VIEW_NORMAL = "ARG_VIEW_NORMAL";
  private static final String ARG_POSITION_OPTION_SET = "ARG_POSITION_OPTION_SET";

  /**
   * Create only through this method. The values live in fields, and all but the listener also in
   * the arguments Bundle, for a recreated page; initViews reads optionSet without a null check.
   */
  public static BodyOptionSetFragment newInstance(ProductModel.OptionSet optionSet, boolean isViewNormal,
      int positionOptionSet,
      CapOptionAdapter.OnClickCapOptionListener listener) {
    BodyOptionSetFragment bodyOptionSetFragment = new BodyOptionSetFragment();
    bodyOptionSetFragment.optionSet = optionSet;
    bodyOptionSetFragment.listener = listener;
    bodyOptionSetFragment.isViewNormal = isViewNormal;
    bodyOptionSetFragment.positionOptionSet = positionOptionSet;
    Bundle args = new Bundle();
    args.putString(ARG_OPTION_SET, GsonUtils.objectToJson(optionSet));
    args.putBoolean(ARG_VIEW_NORMAL, isViewNormal);
    args.putInt(ARG_POSITION_OPTION_SET, positionOptionSet);
    bodyOptionSetFragment.setArguments(args);
    return bodyOptionSetFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A null optionSet means the instance was not built by newInstance in this process, so the
    // values come from the arguments. The listener cannot be restored this way and stays null.
    if (optionSet == null && getArguments() != null) {
      optionSet = GsonUtils.jsonToObject(getArguments().getString(ARG_OPTION_SET), ProductModel.OptionSet.class);
      isViewNormal = getArguments().getBoolean(ARG_VIEW_NORMAL);
      positionOptionSet = getArguments().getInt(ARG_POSITION_OPTION_SET);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fr_body_option_set;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    rcvCapOption = (RecyclerView) findViewById(R.id.rcv_cap_option_set);
    // The adapter gets the saved language code, this set's position, the set itself, its
    // multiple-option value and the view mode.
    capOptionAdapter = new CapOptionAdapter(getActivity(),
        LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()), positionOptionSet,
        optionSet,
        optionSet.getMultipleOption(), isViewNormal);
    rcvCapOption.setLayoutManager(new GridLayoutManager(getContext(), 2));
    rcvCapOption.setAdapter(capOptionAdapter);
    capOptionAdapter.setOnCapOptionClickLitener(new CapOptionAdapter.OnClickCapOptionListener() {
      @Override
      public void onClickCapOption(int positionCapOption, int positionOptionItem, boolean flag) {
        // With no listener, as after rebuilding from arguments, taps stop here.
        if (listener != null) {
          listener.onClickCapOption(positionCapOption, positionOptionItem, flag);
        }
      }
    });
    // Registered only after capOptionAdapter is assigned, so onMessageEvent always has an adapter
    // to update.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onMessageEvent(EventHelper eventHelper) {
    // Only these two keys change anything; any other key is ignored.
    switch (eventHelper.getKey()) {
      case "KEY_EDIT_PRODUCT":
        capOptionAdapter.setEditProduct(true);
        break;
      case "KEY_CLOSE_EDIT_PRODUCT":
        capOptionAdapter.setEditProduct(false);
        break;
    }
  }
}
