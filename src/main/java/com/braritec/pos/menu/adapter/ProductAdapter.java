/*
 * Binds a list of FoodItem records to RecyclerView tiles, inflating a grid or a list layout
 * according to one adapter-wide view type. onCreateViewHolder picks the layout, and
 * MenuItemHolder.fillData fills the name, price, cart badge and thumbnail, or turns the tile into
 * an add-new entry. onBindViewHolder reports taps back to OnMenuAction by position. The item list
 * is held by reference, so the caller and clear() share and change the same list.
 */
package com.braritec.pos.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.view.OnSingleClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_GRID = 0;
    public static final int VIEW_TYPE_LIST = 1;

    private Context mContext;
    private List<FoodItem> mItems;
    private int mViewType;
    /**
     * Optional receiver of tap callbacks; each click handler checks it for null, so taps do
     * nothing until setOnOrderAction is called.
     */
    private OnMenuAction mOnOrderAction;

    public ProductAdapter(Context context, List<FoodItem> items, int viewType, boolean isCreate) {
        mContext = context;
        mItems = items;
        mViewType = viewType;
    }

    /**
     * Because getItemViewType returns this value for every position, notifyDataSetChanged makes
     * RecyclerView rebind all rows and create holders with the newly chosen layout.
     */
    public void udpateViewType(int viewType) {
        mViewType = viewType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    public void setOnOrderAction(OnMenuAction onOrderAction) {
        mOnOrderAction = onOrderAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are read through the same MenuItemHolder, so they are looked up by the same
        // view ids.
        switch (viewType) {
            case VIEW_TYPE_GRID:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_food, parent, false);
                return new MenuItemHolder(view);
            case VIEW_TYPE_LIST:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_food_style_list, parent, false);
                return new MenuItemHolder(view1);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MenuItemHolder viewHolder = (MenuItemHolder) holder;
        viewHolder.fillData(mItems.get(position));
        // The handlers capture the position passed at bind time and report that index rather than
        // the FoodItem. Each rebind of a recycled view installs new handlers over the old ones.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOnOrderAction != null) {
                    mOnOrderAction.onClickProduct(position);
                }
            }
        });

        viewHolder.imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderAction != null) {
                    mOnOrderAction.onClickAdd(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the caller's list in place and does not notify the adapter, so rows stay on screen
     * until the caller triggers a refresh.
     */
    public void clear() {
        mItems.clear();
    }

    /**
     * Uses the item's hashCode as its id, widened from int to long, so equal items get equal ids.
     */
    @Override
    public long getItemId(int position) {
        return mItems.get(position).hashCode();
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {

        private TextView tvNameProduct;
        private TextView tvPrice;
        private ImageView imgProduct;
        private ImageView imgPlus;
        private TextView tvCountInCart;
        private ImageView imgFake;
        private View viewAddProduct;
        private View viewPrductNormal;
        private TextView tvNameAddNew;
        private ImageView imgAddItem;


        public MenuItemHolder(View itemView) {
            super(itemView);
            tvNameProduct = itemView.findViewById(R.id.tv_name_product);
            tvPrice = itemView.findViewById(R.id.tv_price);
            imgProduct = itemView.findViewById(R.id.img_product);
            imgPlus = itemView.findViewById(R.id.imgAddFood);
            tvCountInCart = itemView.findViewById(R.id.tvCountItemInCart);
            imgFake = itemView.findViewById(R.id.imageView3);
            viewAddProduct = itemView.findViewById(R.id.viewAddNewItem);
            viewPrductNormal = itemView.findViewById(R.id.viewProductNormal);
            tvNameAddNew = itemView.findViewById(R.id.tvNameAddNew);
            imgAddItem = itemView.findViewById(R.id.img1);

        }

        public void fillData(FoodItem foodItem) {
            // The badge appears only for a positive count; zero or a negative count hides it with
            // GONE so it takes no space.
            if (foodItem.getCount() > 0) {
                tvCountInCart.setVisibility(View.VISIBLE);
                tvCountInCart.setText(NumberFormatHelper.foodQuantityFormat(foodItem.getCount()));
            } else {
                tvCountInCart.setVisibility(View.GONE);
            }

            // An item flagged by isCreate is shown as the add-new tile instead of a product, and
            // its name, price and image views are not updated.
            if (!foodItem.isCreate()) {
                viewPrductNormal.setVisibility(View.VISIBLE);
                viewAddProduct.setVisibility(View.GONE);
                tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(foodItem.getPrice(), PosApplication.getCurrency()));
                tvNameProduct.setText(foodItem.getMultigualName());
                // A null thumbnail URL shows the placeholder image instead. The two images swap
                // with INVISIBLE, so the tile keeps its size either way.
                if (foodItem.getThumbImgUrl() != null) {
                    imgProduct.setVisibility(View.VISIBLE);
                    imgFake.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage(foodItem.getThumbImgUrl(), imgProduct, ImageLoaderHelper.ITEM_OPTIONS);
                } else {
                    imgFake.setVisibility(View.VISIBLE);
                    imgProduct.setVisibility(View.INVISIBLE);
                }
                // Only this branch resets the background to white, so an add-new tile keeps
                // whatever background the recycled view had.
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            } else {
                viewPrductNormal.setVisibility(View.GONE);
                viewAddProduct.setVisibility(View.VISIBLE);
                tvNameAddNew.setText(mContext.getString(R.string.AddMultiItems));
            }
            if (checkVisiblePlusBtn(foodItem)) {
                imgPlus.setVisibility(View.VISIBLE);
            } else {
                imgPlus.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * Returns true only when the item is available and no option set has a minimum choice
         * above zero. Example: option sets with minChoice 0 and 2 set the flag on the second set,
         * so the plus button hides even for an available item. A null option set counts as having
         * no required options.
         */
        private boolean checkVisiblePlusBtn(FoodItem item) {
            boolean isRequiredOption = false;
            if (item.getOptionSet() != null) {
                for (int i = 0; i < item.getOptionSet().size(); i++) {
                    if (item.getOptionSet().get(i).getMinChoice() > 0) {
                        isRequiredOption = true;
                    }
                }
            }
            return !isRequiredOption && item.isIs_available();
        }
    }

    public interface OnMenuAction {
        void onClickAdd(int position);

        void onClickProduct(int position);
    }
}
