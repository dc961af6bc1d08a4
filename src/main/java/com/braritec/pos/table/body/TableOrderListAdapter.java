/*
 * Lists one table's orders inside a table card, one row per order showing its number, customer
 * name, creation time and priced total. The constructor turns a null list into an empty one. A tap
 * goes to an optional OnOrderAction, which the table adapter passes down from the fragment.
 */
package com.braritec.pos.table.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class TableOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private Context mContext;
    private List<Order> mItems;
    private OnOrderAction mOrderAction;

    public TableOrderListAdapter(Context context, List<Order> items) {
        this.mContext = context;
        this.mItems = items;
        // This lets getItemCount read the size without a check when the constructor received null.
        if (mItems == null) mItems = new ArrayList<>();
    }

    public void setOrderAction(OnOrderAction orderAction) {
        mOrderAction = orderAction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_table_order, viewGroup, false);
                return new TableOrderItemHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof TableOrderItemHolder) {
            final Order item = getItem(i);
            ((TableOrderItemHolder) viewHolder).bind(item);
        }
    }

    private Order getItem(int i) {
        return mItems == null ? null : mItems.get(i);
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so the list must not be null.
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
    }

    public void setData(List<Order> data) {
        mItems = data;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * The fragment implements this and opens the order detail.
     */
    public interface OnOrderAction {

        void onClickOrder(Order order);
    }

    class TableOrderItemHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvOrderNumber;
        private final TextView tvOrderPrice;
        private final TextView tvStaff;
        private final TextView tvOrderTime;

        public TableOrderItemHolder(View view) {
            super(view);
            mRootView = view;
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvOrderPrice = view.findViewById(R.id.tvOrderPrice);
            tvStaff = view.findViewById(R.id.tvStaff);
            tvOrderTime = view.findViewById(R.id.tvOrderTime);
        }

        public void bind(Order order) {
            // Set again on each bind, so a recycled row reports the order it now shows.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderAction != null) {
                        mOrderAction.onClickOrder(order);
                    }
                }
            });
            tvOrderNumber.setText(order.getNumber());
            // Without a customer the label shows an empty string instead of failing.
            String staffName = order.getCustomer()!=null ? order.getCustomer().getName() : "";
            tvStaff.setText(staffName);
            tvOrderTime.setText(TimeFormatHelper.dateFormatWithDateTime(order.getCreatedAt()));
            // The currency symbol comes from the order's outlet, so each order needs an outlet
            // that has a currency.
            tvOrderPrice.setText(NumberFormatHelper.priceFormatWithCurrency(order.getTotal(),
                    order.getOutlet().getCurrency().getSymbolNative()));
        }
    }
}
