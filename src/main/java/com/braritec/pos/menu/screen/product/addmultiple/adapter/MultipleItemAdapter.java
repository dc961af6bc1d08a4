/*
 * Lists the FoodItems already created on the multiple-add screen, one row each with name, price in
 * the app currency, thumbnail and a delete button. The adapter works on the list it is given, not
 * a copy, so the owner adds or removes entries there and then calls notifyDataSetChanged. Delete
 * taps go to OnOptionAction.onOptionDeleted, which is the only callback this adapter calls.
 */
package com.braritec.pos.menu.screen.product.addmultiple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<FoodItem> mItems;
  private Context mContext;
  private String languageCode;
  private OnOptionAction mOnAction;

  /**
   * Keeps the caller's list reference; stable ids let RecyclerView match rows across
   * notifyDataSetChanged.
   */
  public MultipleItemAdapter(Context context, List<FoodItem> items) {
    mContext = context;
    mItems = items;
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    // The id is the item's hashCode, so a row keeps its identity as long as that value does not
    // change.
    return mItems.get(position).hashCode();
  }

  public void setOnItemAction(OnOptionAction listener) {
    mOnAction = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View optionView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_menu_multiple_item, parent, false);
    return new ItemHolder(optionView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FoodItem menuOption = getItem(position);
    ((ItemHolder) holder).bind(menuOption, position);
  }

  private FoodItem getItem(int position) {
    return mItems == null ? null : mItems.get(position);
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  /**
   * Empties the shared list itself, so the owner's list is emptied too, and no change is notified.
   */
  public void clear() {
    mItems.clear();
  }

  /**
   * Only swaps the reference; the caller must notify the adapter.
   */
  public void setData(List<FoodItem> items) {
    mItems = items;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  class ItemHolder extends RecyclerView.ViewHolder {

    private final View mRootView;
    private final TextView tvName;
    private final TextView tvPrice;
    private final ImageView imgDelete;
    private final ImageView imgPhoto;

    public ItemHolder(View itemView) {
      super(itemView);
      mRootView = itemView;
      tvName = itemView.findViewById(R.id.tvName);
      tvPrice = itemView.findViewById(R.id.tvPrice);
      imgDelete = itemView.findViewById(R.id.imgDelete);
      imgPhoto = itemView.findViewById(R.id.item_food_img_background);
    }

    public void bind(FoodItem foodItem, int position) {
      tvName.setText(foodItem.getName());
      tvPrice.setText(NumberFormatHelper
          .priceFormatWithCurrency(foodItem.getPrice(), PosApplication.getCurrency()));
      // Disables the row thumbnail; the only click listener this holder sets is on the delete
      // icon.
      imgPhoto.setEnabled(false);
      imgDelete.setVisibility(View.VISIBLE);
      // A new listener is set on each bind. When tapped, it looks the item up by the bound
      // position, so it reports whatever is at that index in the list at that moment.
      imgDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mOnAction != null) {
            mOnAction.onOptionDeleted(mItems.get(position));
          }
        }
      });
      // Thumbnails load without caching; items with no thumbnail URL show the default item
      // drawable.
      if (!TextUtils.isEmpty(foodItem.getThumbImgUrl())) {
        ImageLoader.getInstance().displayImage(foodItem.getThumbImgUrl(), imgPhoto,
            ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
      } else {
        imgPhoto.setImageDrawable(mContext.getDrawable(R.drawable.ic_item_def));
      }
    }
  }

  public interface OnOptionAction {

    void onOptionEdited(FoodItem menuOption);

    void onOptionDeleted(FoodItem menuOption);

    void onPickImage(FoodItem menuOption);

  }
}
