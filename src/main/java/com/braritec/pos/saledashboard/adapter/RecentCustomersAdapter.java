/*
 * Lists recent customers on the sale dashboard and shows at most the first ten. Each row shows a
 * display name, the amount paid in the app currency, the total order count and an avatar. The list
 * is held by reference, so clear() empties the caller's list too.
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
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecentCustomersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    List<Customer> mCustomers;

    public RecentCustomersAdapter(Context context, List<Customer> customers) {
        mContext = context;
        mCustomers = customers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(getItem(position));
        }
    }

    /**
     * Caps the row count at ten: 25 customers give 10 rows and 4 give 4, so later entries are
     * never bound.
     */
    @Override
    public int getItemCount() {
        List<Customer> customers = mCustomers;
        return customers.size() <= 10 ? customers.size() : 10;
    }

    private Customer getItem(int position) {
        return mCustomers == null ? null : mCustomers.get(position);
    }


    public void clear() {
        mCustomers.clear();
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
         * The name is chosen by null checks alone. A non-null name wins even when it is empty, so
         * a customer whose name is "" and whose phone is set shows an empty name; the phone is
         * used only when the name is null.
         */
        public void bind(Customer item) {
            String name = "";
            if (item.getName() != null) {
                name = item.getName();
            } else if (item.getPhone() != null) {
                name = item.getPhone();
            }
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            } else {
                tvName.setText("");
            }
            // A missing paid amount shows as zero in the app currency, so the previous row's value
            // is not left behind.
            if (item.getPaid() == null) {
                tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(0.0, PosApplication.getCurrency()));
            } else {
                tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(item.getPaid().doubleValue(), PosApplication.getCurrency()));
            }
            // A null total order count shows as "0".
            int totalOrder = item.getTotalOrder() !=null ? item.getTotalOrder().intValue() : 0;
            String detail = String.valueOf(totalOrder);
            tvDetail.setText(detail);
            // The avatar request runs on every bind, so a reused row gets a request for the
            // current customer's image.
            ImageLoader.getInstance().displayImage(item.getAvatar(), imgProduct, ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);
        }
    }
}
