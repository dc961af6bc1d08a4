/*
 * Lists up to ten product items on the sale dashboard, each with a name, a count, a price in the
 * app currency and a thumbnail. It uses the dashboard_list row layout and holds the caller's list
 * by reference, so clear() empties that list for the caller as well.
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
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecentItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<FoodItem>  listProductItem;
    private Context mContext;

    public RecentItemsAdapter(Context context, List<FoodItem> productItems) {
        mContext = context;
        listProductItem = productItems;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            ((ViewHolder)holder).bind(getItem(position));
        }

    }

    /**
     * A null list gives zero rows; otherwise the count is capped at ten, so 12 items show 10 rows
     * and 7 show 7.
     */
    @Override
    public int getItemCount() {
        if(null ==listProductItem){
            return 0;
        }
        return listProductItem.size() <= 10 ? listProductItem.size(): 10;
    }

    /**
     * Called only for positions below getItemCount, so the null branch is not reached during
     * binding.
     */
    private FoodItem getItem(int position) {
        return listProductItem == null ? null : listProductItem.get(position);
    }


    public void clear() {
        listProductItem.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvName;
        private final TextView tvDetail;
        private final TextView tvPrice;
        private final ImageView imgProduct;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            tvPrice = itemView.findViewById(R.id.tvTotalMoney);
            imgProduct = itemView.findViewById(R.id.imgUser);

        }

        /**
         * Concatenation with an empty string turns the count into its String form for setText.
         */
        public void bind(FoodItem item) {
            tvName.setText((item.getName()));
            tvDetail.setText(((item.getCount())+""));
            tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(item.getPrice(), PosApplication.getCurrency()));
            // The thumbnail request runs on every bind, so a recycled row gets a request for this
            // item's image.
            ImageLoader.getInstance().displayImage(item.getThumbImgUrl(),imgProduct, ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);

        }

    }
}
