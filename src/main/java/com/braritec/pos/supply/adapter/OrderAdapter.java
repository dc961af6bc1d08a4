/*
 * Shows a list of OrderModel entries in a RecyclerView, one row per entry inflated from the supply
 * order layout. onBindViewHolder looks up the entry by position and hands it to the holder's bind,
 * which fills the status, creation date, order number and total. It then attaches a click handler
 * that forwards the row position to the listener set through setOnOneItemClickListener. The status
 * label and its background tint come from getStatusOrder, which reads strings and colors through
 * the adapter's Context. The backing list is held by reference and can be swapped with setData.
 */
package com.braritec.pos.supply.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.supply.model.OrderModel;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ItemAdapter";
    private final Context mContext;
    private int mSelectedPosition;
    protected List<OrderModel> mItems;
    private OnClickItemOrderListener mOnClickItemOrderListener;

    public OrderAdapter(Context context, List<OrderModel> data) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing on the
        // first layout pass.
        this.mItems = data != null ? data : new ArrayList<>();
    }

    public void setOnOneItemClickListener(OnClickItemOrderListener onFavoriteClick) {
        this.mOnClickItemOrderListener = onFavoriteClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_order_in_supply, parent, false);
        return new OrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderModel items = getItemAt(position);
        ((OrderAdapter.ViewHolder) holder).bind(items);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so clicks made before one is registered are ignored.
                if (mOnClickItemOrderListener != null) {
                    // The position is captured when the row is bound, not looked up again at click
                    // time.
                    mOnClickItemOrderListener.onClick(position);
                }
            }
        });
    }

    private OrderModel getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The view holder of the one view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRoot;
        private final TextView tvStatus;
        private final TextView tvDate;
        private final TextView tvOrder;
        private final TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mRoot = itemView;
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvOrder = itemView.findViewById(R.id.tvOrder);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }

        public void bind(OrderModel items) {
            // Both the order type and the status are needed, because getStatusOrder only labels
            // one order type.
            getStatusOrder(tvStatus, items.getOrder().getOrderType(), items.getOrder().getStatus());
            // Holders are recycled, so a missing creation time must clear the date; otherwise the
            // row would keep the date of the order it showed before.
            if (items.getOrder().getCreatedAt() != null) {
                // The creation time goes through convertToDateFormat and then convertToLocalTime,
                // and the getTime() milliseconds of the result are formatted for display.
                long millis = TimeFormatHelper.convertToLocalTime(
                        TimeFormatHelper.convertToDateFormat(items.getOrder().getCreatedAt())).getTime();
                tvDate.setText(TimeFormatHelper.dateFormatTransaction(millis));
            } else {
                tvDate.setText("");
            }

            // Appending an empty string turns the number into text. A bare int would pick the
            // setText overload that treats its argument as a string resource id.
            tvOrder.setText(items.getOrder().getOrderNumber()+"");
            tvAmount.setText(NumberFormatHelper.priceFormatWithCurrency(items.getOrder().getTotal(), null));
        }
    }

    /**
     * This only replaces the list reference. Callers must notify the adapter themselves for the
     * rows to refresh.
     */
    public void setData(List<OrderModel> items) {
        this.mItems = items;
    }

    /**
     * Receives the adapter position of the clicked row, as it was when the row was bound.
     */
    public interface OnClickItemOrderListener {
        void onClick(int pos);
    }

    // Status labels and colors only apply to supply orders (order type 3)
    public void getStatusOrder(TextView tvStatus, long orderType, long status) {
        // For any other order type the method returns without touching the view, so the text and
        // tint stay as they were last set.
        if (orderType == 3) {
            // The long status is narrowed to int for the switch. For example, -1 shows the pending
            // label on a red tint, and 2 shows the deliver label on a yellow tint.
            switch ((int) status) {
                case -1:
                    tvStatus.setText(mContext.getString(R.string.order_pending));
                    // setBackgroundTintList exists only from API 21 (Lollipop), so older devices
                    // get the label text without a tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.order_red));
                    }
                    break;
                case 0:
                    tvStatus.setText(mContext.getString(R.string.order_tab_canceled));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.order_red));
                    }
                    break;
                case 1:
                    tvStatus.setText(mContext.getString(R.string.confirmed));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.order_grey));
                    }
                    break;
                case 2:
                    tvStatus.setText(mContext.getString(R.string.screen_online_order_deliver));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.order_yellow));
                    }
                    break;
                case 3:
                    tvStatus.setText(mContext.getString(R.string.screen_online_order_delivered));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.order_light_blue));
                    }
                    break;
                case 4:
                    tvStatus.setText(mContext.getString(R.string.order_tab_paid));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.order_light_blue));
                    }
                    break;
                // Status 6 blanks the label and clears the tint.
                case 6:
                    tvStatus.setText("");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvStatus.setBackgroundTintList(null);
                    }
                    break;
                // Unlike status 6, unknown statuses blank the text but leave whatever tint the
                // recycled view last had.
                default:
                    tvStatus.setText("");
                    break;
            }
        }
    }

}
