/*
 * Shows popular food items in a RecyclerView, each with a name, an order count, a price and an
 * optional image. The adapter keeps its own copy of the list it is given, so clear() and edits
 * through getItems() touch only that copy and never the caller's list.
 */
package com.braritec.pos.saledashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.saledashboard.model.FoodItem;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FoodItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<FoodItem>  items;
    private Context mContext;

    public FoodItemsAdapter(Context context, List<FoodItem> result) {
        mContext = context;
        items = initItems(result);
    }

    /**
     * Copies into a fresh ArrayList, and a null input becomes an empty list, so items is never
     * null and getItemCount cannot fail on it.
     */
    private List<FoodItem> initItems(List<FoodItem> listData) {
        List<FoodItem> mItems = new ArrayList<>();
        mItems.addAll(listData == null ? new ArrayList<FoodItem>() : listData);
        return mItems;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_of_sale_dashboard, parent, false);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ViewHolder){
            ( (  ViewHolder)holder).bind(getItem(position));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private FoodItem getItem(int position) {
        return items == null ? null : items.get(position);
    }


    public void clear() {
        items.clear();
    }


    /**
     * Replaces the copy without notifying, so the view updates only after a notify call.
     */
    public void setData(List<FoodItem> listData) {
        items = initItems(listData);
    }

    /**
     * Returns the live internal list, not a copy, so edits to it change what the adapter shows.
     */
    public List<FoodItem> getItems() {
        return items;
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvName;
        private final ImageView imgProduct;
        private final TextView tvTotalOrder;
        private final TextView tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            tvName = itemView.findViewById(R.id.tv_name_product);
            imgProduct = itemView.findViewById(R.id.img_product);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTotalOrder= itemView.findViewById(R.id.tv_total_count_item);

        }

        public void bind(FoodItem item) {
            // The currency comes from the current outlet's settings and is read again on every
            // bind.
            tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(item.getPrice(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalOrder.setText(NumberFormatHelper.foodQuantityFormat(item.getNumberOrder()));
            tvName.setText(item.getName());
            // With a gallery URL the image loads asynchronously. Without one, any pending load for
            // this reused view is cancelled and the drawable cleared, so a recycled row neither
            // keeps nor later receives a previous item's picture.
            if(null != item.getGallery()) {
                ImageLoader.getInstance().displayImage(item.getGallery(), imgProduct, ImageLoaderHelper.ITEM_OPTIONS_HAS_IMAGE_ON_LOADING);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(imgProduct);
                imgProduct.setImageDrawable(null);
            }
        }

    }

}
