/*
 * Shows a customer's orders by reusing the shared order list adapter and changing only how a row
 * presents its status. updateOrderStatus first resets the created-time, status and refund views. A
 * switch on the order's status then sets the status text, background and text color, and whether
 * the confirmed-time views are visible.
 */
package com.braritec.pos.customer.detail.adapter;

import android.content.Context;
import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;

import java.util.List;

/**
 * The class has the same simple name as its superclass, so the superclass is named by its full
 * package.
 */
public class OrderListAdapter extends com.braritec.pos.order.list.body.OrderListAdapter {


    public OrderListAdapter(Context context, List<Order> items) {
        super(context, items);
    }

    @Override
    protected void updateOrderStatus(OrderItemHolder holder, Order item) {
        // These resets run before the switch on every bind because holders are reused. Without
        // them, a row bound after a refunded paid order would keep its refund marker.
        holder.tvCreatedTimeLeft.setVisibility(View.GONE);
        holder.tvCreatedTimeRight.setVisibility(View.VISIBLE);
        holder.tvStatus.setVisibility(View.VISIBLE);
        holder.tvRefunded.setVisibility(View.INVISIBLE);
        // Status maps to text as follows: -1 to order_pending, 0 to order_canceled, 1 to
        // order_confirmed, 2 to order_on_way, 3 to order_devivered, and both 4 and 6 to
        // order_paid. A status with no case gets only the resets above, so its text, background
        // and color stay as the holder last had them.
        switch (item.getStatus()) {
            case -1:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_pending));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_new);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_new));
                // Confirmed-time views are visible for -1, 1, 2, 3 and 6, and hidden with
                // INVISIBLE for 0 and 4, which keeps their space in the row.
                holder.tvConfirmedTime.setVisibility(View.VISIBLE);
                holder.tvConfirmed.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_canceled));
                // Canceled uses the same background and text color as pending.
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_new);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_new));
                holder.tvConfirmedTime.setVisibility(View.INVISIBLE);
                holder.tvConfirmed.setVisibility(View.INVISIBLE);
                // For type 1 the confirmed views are set INVISIBLE again, which is the same state
                // any other type gets for status 0.
                if (item.getType() == 1) {
                    holder.tvConfirmedTime.setVisibility(View.INVISIBLE);
                    holder.tvConfirmed.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_confirmed));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_confirmed);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_confirmed));
                holder.tvConfirmedTime.setVisibility(View.VISIBLE);
                holder.tvConfirmed.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_on_way));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_on_the_way);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_on_the_way));
                holder.tvConfirmedTime.setVisibility(View.VISIBLE);
                holder.tvConfirmed.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_devivered));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                holder.tvConfirmedTime.setVisibility(View.VISIBLE);
                holder.tvConfirmed.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Status 4 hides the confirmed time, while status 6 keeps it visible.
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_paid));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                holder.tvConfirmedTime.setVisibility(View.INVISIBLE);
                holder.tvConfirmed.setVisibility(View.INVISIBLE);
                // The refund marker is shown only here, for status 4.
                if (item.isRefunded()) {
                    holder.tvRefunded.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRefunded.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                // Text and colors match status 4, but the badge is hidden below while the
                // confirmed-time views stay visible.
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_paid));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                // Status 6 hides the status badge with GONE; it is shown again on the next bind.
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvConfirmedTime.setVisibility(View.VISIBLE);
                holder.tvConfirmed.setVisibility(View.VISIBLE);
                break;
        }
    }
}
