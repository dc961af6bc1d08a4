/*
 * RecyclerView adapter that lists a customer's POS orders, one row layout per order. Each row
 * shows the order number, a type label, the creator's name, a colored status badge, the creation
 * time and the subtotal in the app currency. The list passed to the constructor or to setData is
 * held by reference, so clear and addData change the caller's list too, and none of these methods
 * call notifyDataSetChanged, leaving the refresh to the caller.
 */
package com.braritec.pos.customer.detail.customer.taborder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.customer.detail.customer.taborder.model.OrderFromPosInfo;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderOfPosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int VIEW_TYPE_ITEM = 0x00;
    private List<OrderFromPosInfo> mItems;
    private Customer customer;


    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer mcustomer) {
        this.customer = mcustomer;
    }

    public OrderOfPosListAdapter(Context context, List<OrderFromPosInfo> data) {
        mContext = context;
        mItems = data;

    }

    public interface OnOrderAction {
        void onClickOrder(Order order);
    }

    private OnOrderAction mOnOrderAction;

    public void setOnOrderAction(OnOrderAction action) {
        mOnOrderAction = action;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIEW_TYPE_ITEM inflates a row; any other type returns null, which cannot happen
        // while getItemViewType always returns VIEW_TYPE_ITEM.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_list, parent, false);
                return new OrderItemHolder(itemView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The instanceof check means a holder of any other class is left unbound.
        if (holder instanceof OrderItemHolder) {
            OrderItemHolder viewHolder = (OrderItemHolder) holder;
            viewHolder.bind(getItem(position));
        }
    }

    /**
     * A null list returns null, but getItemCount is 0 in that case, so binding never asks for it;
     * an index past the end throws from List.get.
     */
    private OrderFromPosInfo getItem(int pos) {
        if (mItems == null) {
            return null;
        }
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Requires mItems to be non-null, since it calls clear on the held list directly.
     */
    public void clear() {
        mItems.clear();
    }

    public void setData(List<OrderFromPosInfo> data) {
        this.mItems = data;
    }

    /**
     * A null list is replaced by a new ArrayList first; data itself must be non-null, since addAll
     * is called on it.
     */
    public void addData(List<OrderFromPosInfo> data) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(data);
    }

    public class OrderItemHolder extends RecyclerView.ViewHolder {

        public final TextView tvOrderNumber;
        public final TextView tvOrderType;
        public final TextView tvCreator;
        public final TextView tvStatus;
        public final TextView tvRequested;
        public final TextView tvConfirmed;
        public final TextView tvConfirmedTime;
        public final TextView tvCreatedTimeRight;
        public final TextView tvCreatedTimeLeft;
        public final TextView tvPrice;
        public final View mRootView;
        public final TextView tvRefunded;
        public ImageView imgCustomer;


        /**
         * Some field names differ from their ids: tvOrderType comes from tvTableName, tvCreator
         * from tvStaff and imgCustomer from imgStaff. The confirmed label and time are hidden once
         * here and never shown again by this adapter.
         */
        public OrderItemHolder(View view) {
            super(view);
            mRootView = view;
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvOrderType = view.findViewById(R.id.tvTableName);
            tvCreator = view.findViewById(R.id.tvStaff);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvRequested = view.findViewById(R.id.tvRequestedTime);
            tvConfirmed = view.findViewById(R.id.tvConfirmed);
            tvConfirmedTime = view.findViewById(R.id.tvConfirmedTime);
            tvCreatedTimeRight = view.findViewById(R.id.tvCreatedTimeRight);
            tvCreatedTimeLeft = view.findViewById(R.id.tvCreatedTimeLeft);
            tvPrice = view.findViewById(R.id.tvPrice);
            imgCustomer = view.findViewById(R.id.imgStaff);
            tvRefunded = view.findViewById(R.id.tvRefunded);
            tvConfirmed.setVisibility(View.GONE);
            tvConfirmedTime.setVisibility(View.GONE);
        }

        public void bind(OrderFromPosInfo order) {
            tvOrderNumber.setText(order.getOrderNumber());
            // Type 1 is dine-in, 2 take away, 3 delivery and 4 quick service; any other value sets
            // empty text, which also clears a label left by an earlier binding of this recycled
            // holder.
            switch (order.getType()){
                case 1:
                    tvOrderType.setText(mContext.getResources().getString(R.string.str_title_order_type_dinein));
                    break;
                case 2:
                    tvOrderType.setText(mContext.getResources().getString(R.string.str_title_order_type_take_away));
                    break;
                case 3:
                    tvOrderType.setText(mContext.getResources().getString(R.string.str_title_order_type_delivery));
                    break;
                case 4:
                    tvOrderType.setText(mContext.getResources().getString(R.string.str_title_order_type_quick_service));
                    break;
                default:
                    tvOrderType.setText("");
            }

            // The name is built from whichever parts are non-empty: first name A and last name B
            // give "A B", first name A alone gives "A " with a trailing space, and a missing user
            // or no names give "".
            String creator = "";
            OrderFromPosInfo.UserCreator user = order.getUserCreator();
            if (user != null){
                if (!TextUtils.isEmpty(user.getFist_name())){
                    creator += user.getFist_name() + " ";
                }
                if (!TextUtils.isEmpty(user.getLast_name())){
                    creator += user.getLast_name();
                }
            }
            tvCreator.setText(creator);


            updateOrderStatus(this, order);

            // The same time string goes to both time views, but updateOrderStatus hides the left
            // one and shows the right one, so only the right one is visible.
            String strTime = TimeFormatHelper.convertDateTimeToDisplayTime(order.getCreatedAt());
            tvCreatedTimeLeft.setText(strTime);
            tvCreatedTimeRight.setText(strTime);


            // The subtotal, not a total, is shown, formatted with the currency from
            // PosApplication.
            tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(order.getSubtotal(), PosApplication.getCurrency()));

        }


    }

    /**
     * Visibility is reset at the start so a recycled holder does not keep the previous order's
     * state: the right time view is shown, the left one hidden, and the refunded label hidden.
     * Running uses the confirmed style, canceled and pending the new style, and delivered, merged,
     * on hold and paid the other style. Only status 4 can show the refunded label, and only when
     * refundedAt is non-empty; status 7 is also labelled paid but leaves it hidden. Any other
     * status sets empty text.
     */
    protected void updateOrderStatus(OrderItemHolder holder, OrderFromPosInfo order) {
        holder.tvCreatedTimeLeft.setVisibility(View.GONE);
        holder.tvCreatedTimeRight.setVisibility(View.VISIBLE);
        holder.tvRefunded.setVisibility(View.INVISIBLE);

        // Order status: pending: -1, canceled: 0, running: 1, delivered: 3, paid: 4 and 7, on hold: 5, merged: 6
        int state = order.getStatus();
        switch (state) {
            case 1:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_Running));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_confirmed);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_confirmed));
                break;
            case 3:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_devivered));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                break;
            case 0:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_canceled));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_new);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_new));
                break;

            case -1:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_pending));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_new);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_new));
                break;
            case 6:

                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_merge));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));

                break;
            case 5:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_on_hold));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                break;
            case 4:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_paid));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                if (!TextUtils.isEmpty(order.getRefundedAt())) {
                    holder.tvRefunded.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRefunded.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                holder.tvStatus.setText(mContext.getResources().getString(R.string.order_paid));
                holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_other));
                break;
            default:
                holder.tvStatus.setText("");
                break;
        }
    }


}
