/*
 * Lists a customer's favorite items in a RecyclerView. Each row shows the item's name and image,
 * its price with the app currency, and its total formatted as a plain number. Only the first
 * DEF_ITEM_COUNT rows appear until showAll is called; showLess returns to that limit, and both
 * refresh the whole list. A row tap is passed, with its position, to the OnFavoriteItemAction set
 * through setOnItemAction.
 */
package com.braritec.pos.customer.detail.adapter;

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
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.model.FavoriteItem;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FavoriteItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row limit while collapsed: with 5 items getItemCount returns 3, and with 2 items it returns
     * 2.
     */
    public static final int DEF_ITEM_COUNT = 3;
    private Context mContext;
    private List<FavoriteItem> mItems;
    private OnFavoriteItemAction mOnAction;
    private LanguageInfo languageInfo;

    /**
     * Starts false, so a new adapter shows the collapsed list.
     */
    private boolean isShowAll;
    private String selectedUuid;
    private List<Customer> mOriginalItems;

    public FavoriteItemListAdapter(Context context, List<FavoriteItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public void setOnItemAction(OnFavoriteItemAction onAction) {
        mOnAction = onAction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorite_item_customer, parent, false);
        return new ItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FavoriteItem item = getItem(position);
        ((ItemHolder) holder).bind(item, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id names a row only until the list changes.
        return position;
    }

    private FavoriteItem getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list shows no rows in either mode.
        if (isShowAll) {
            return mItems.size();
        }
        return mItems.size() <= DEF_ITEM_COUNT ? mItems.size() : DEF_ITEM_COUNT;
    }

    public void clear() {
        // Empties the list object passed in, which the caller also holds, and sends no notify, so
        // the caller must refresh the view.
        mItems.clear();
    }

    public void setData(List<FavoriteItem> items) {
        // Replaces the list without notifying the RecyclerView.
        mItems = items;
    }

    private List<Customer> filterCustomer(String q) {
        List<Customer> filteredCustomers = new ArrayList<>();
        for (Customer customer : mOriginalItems) {
            if ((customer.getName() != null && customer.getName().toLowerCase().contains(q.toLowerCase()))
                    || customer.getPhone() != null && customer.getPhone().toLowerCase().contains(q.toLowerCase())) {
                filteredCustomers.add(customer);
            }
        }
        return filteredCustomers;
    }

    public void showAll() {
        isShowAll = true;
        // A full refresh is used because the row count changes between the two modes.
        notifyDataSetChanged();
    }
    public boolean isShowAll() {
        return isShowAll;
    }
    public void showLess() {
        isShowAll = false;
        notifyDataSetChanged();
    }
    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;

        private final TextView tvName;
        private final ImageView imgPhoto;
        private final TextView tvPrice;
        private final TextView tvOrderCount;

        public ItemHolder(@NonNull View rootView) {
            super(rootView);
            mRootView = rootView;

            tvName = rootView.findViewById(R.id.tvName);
            imgPhoto = rootView.findViewById(R.id.imgPhoto);
            tvPrice = rootView.findViewById(R.id.tvPrice);
            tvOrderCount = rootView.findViewById(R.id.tvOrderCount);

        }

        public void bind(final FavoriteItem item, final int position) {
            tvName.setText(item.getMultilingualName());
            // A null price or total is shown as 0.
            double price = item.getPrice() == null ? 0 : item.getPrice().doubleValue();
            tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(price, PosApplication.getCurrency()));

            // With no image, a null url is passed and ITEM_OPTIONS decides what the view shows.
            ImageLoader.getInstance().displayImage(item.getImage() != null ? item.getImage().getUrl() : null, imgPhoto, ImageLoaderHelper.ITEM_OPTIONS);
            double total = item.getTotal() != null ? item.getTotal().doubleValue() : 0;
            tvOrderCount.setText(NumberFormatHelper.priceFormatWithoutCurrency(Double.valueOf(total)));
            // A new listener is set on each bind, so a tap reports this bind's item and position
            // and not those of the row's earlier data. mOnAction is read at tap time, so a
            // listener set later still receives taps.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAction != null) {
                        mOnAction.onClickFavoriteItem(item, position);
                    }
                }
            });
        }
    }

    public interface OnFavoriteItemAction {
        void onClickFavoriteItem(FavoriteItem item, int position);
    }
}
