/*
 * Lists up to ten recent orders on the sale dashboard, each with a customer name, the order number
 * with its creation time, and the order total. The total comes from CalculationHelper and is shown
 * with the native symbol of the order's outlet currency.
 */
package com.braritec.pos.saledashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.List;

public class RecentOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<Order>  orders;
    private Context mContext;

    /**
     * Keeps the caller's list itself, so clear() empties that list as well.
     */
    public RecentOrdersAdapter(Context context, List<Order> result) {
        mContext = context;
        orders = result;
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
     * Caps the row count at ten: 15 orders give 10 rows and 3 give 3.
     */
    @Override
    public int getItemCount() {
        return orders.size() <= 10 ? orders.size() : 10;
    }

    private Order getItem(int position) {
        return orders == null ? null : orders.get(position);
    }


    public void clear() {
        orders.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvName;
        private final TextView tvDetail;
        private final TextView tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            tvPrice = itemView.findViewById(R.id.tvTotalMoney);
        }

        public void bind(Order order) {
            String dateOrder = TimeFormatHelper.dateFormatWithDateTime(order.getCreatedAt());
            // The name prefers the customer name and falls back to the display phone number.
            // Orders without a customer show an empty name.
            tvName.setText("");
            if(null != order.getCustomer()) {
                String name = order.getCustomer().getName();
                if (TextUtils.isEmpty(name))
                    name = order.getCustomer().getDisplayPhoneNumber();
                if (!TextUtils.isEmpty(name))
                    tvName.setText(name);
            }
            // Order number and formatted date are separated by four spaces, so an order numbered
            // 12 shows "12" followed by four spaces and then the date.
            tvDetail.setText(order.getNumber() + "    " + dateOrder);
            // Each order carries its own outlet, so orders from different outlets can show
            // different currency symbols.
            tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.getTotalPriceWithPayment(order), order.getOutlet().getCurrency().getSymbolNative()));
        }

    }
}
