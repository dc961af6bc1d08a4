/*
 * Binds a list of Order objects into RecyclerView rows of a single view type. Each row shows the
 * number, type, customer, online-paid icon, status badge, requested, confirmed and created times,
 * and total price. Tapping a row goes to onClickOrder: customer orders go straight to the
 * listener. Other orders pass through an AsyncTask that shows progress on a BaseActivity, hands
 * the same order to the listener, then replaces the row with that id and redraws the list. The
 * data methods all share mItems, but only replaceData and updateOrder notify the adapter.
 */
package com.braritec.pos.order.list.body;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Used for string, color and drawable resources. Only when it is a BaseActivity does a click
   * also show and cancel a progress indicator.
   */
  protected Context mContext;
  private static final int VIEW_TYPE_ITEM = 0;
  /**
   * May be null; getItemCount then reports 0. clear and replaceData dereference it without a
   * check, so they need a list already set.
   */
  private List<Order> mItems;
  private OnOrderAction mOnOrderAction;

  public OrderListAdapter(Context mContext, List<Order> items) {
    this.mContext = mContext;
    this.mItems = items;
  }

  public void setOnOrderAction(OnOrderAction onOrderAction) {
    this.mOnOrderAction = onOrderAction;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType only returns VIEW_TYPE_ITEM, so this switch always produces an
    // OrderItemHolder.
    switch (viewType) {
      case VIEW_TYPE_ITEM:
        View viewItem =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_list, parent, false);
        return new OrderItemHolder(viewItem);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof OrderItemHolder) {
      OrderItemHolder orderItemHolder = (OrderItemHolder) holder;
      orderItemHolder.bind(getItem(position));
    }
  }

  private Order getItem(int position) {
    return mItems == null ? null : mItems.get(position);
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
   * Does not notify the adapter, so the caller must refresh the RecyclerView.
   */
  public void clear() {
    mItems.clear();
  }

  /**
   * Stores the caller's list itself without notifying, so later changes the caller makes to that
   * list show up on the next bind.
   */
  public void setData(List<Order> orders) {
    mItems = orders;
  }

  /**
   * Keeps the existing list instance, refills it and then redraws every row.
   */
  public void replaceData(List<Order> orders) {
    mItems.clear();
    mItems.addAll(orders);
    notifyDataSetChanged();
  }

  /**
   * Creates the list on first use; like clear and setData, it does not notify.
   */
  public void addData(List<Order> orders) {
    if (mItems == null) {
      mItems = new ArrayList<>();
    }
    mItems.addAll(orders);
  }

  public interface OnOrderAction {
    void onClickOrder(Order order);
  }

  public class OrderItemHolder extends RecyclerView.ViewHolder {
    public final View mRootView;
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

    public ImageView imgCustomer;
    public ImageView imgOnlinePaid;

    public final TextView tvRefunded;

    public OrderItemHolder(View rootView) {
      super(rootView);
      mRootView = rootView;
      tvOrderNumber = rootView.findViewById(R.id.tvOrderNumber);
      tvOrderType = rootView.findViewById(R.id.tvTableName);

      tvCreator = rootView.findViewById(R.id.tvStaff);

      tvStatus = rootView.findViewById(R.id.tvStatus);
      tvRequested = rootView.findViewById(R.id.tvRequestedTime);
      tvConfirmed = rootView.findViewById(R.id.tvConfirmed);
      tvConfirmedTime = rootView.findViewById(R.id.tvConfirmedTime);
      tvCreatedTimeRight = rootView.findViewById(R.id.tvCreatedTimeRight);
      tvCreatedTimeLeft = rootView.findViewById(R.id.tvCreatedTimeLeft);
      tvPrice = rootView.findViewById(R.id.tvPrice);

      imgCustomer = rootView.findViewById(R.id.imgStaff);
      imgOnlinePaid = rootView.findViewById(R.id.imgOnlinePaid);

      tvRefunded = rootView.findViewById(R.id.tvRefunded);
    }

    /**
     * Customer orders reach the listener directly, with no progress indicator and no row update.
     * For other orders, nothing at all happens while no listener is set.
     */
    void onClickOrder(Order order) {
      if (order.isCustomerOrder()) {
        if (mOnOrderAction != null) {
          mOnOrderAction.onClickOrder(order);
        }
        return;
      }
      if (mOnOrderAction != null) {
        AsyncTaskHelper.executeTask(
            new AsyncTask<Object, Void, Order>() {
              @Override
              protected void onPreExecute() {
                super.onPreExecute();
                if (mContext instanceof BaseActivity) {
                  ((BaseActivity) mContext)
                      .showProgress(mContext.getResources().getString(R.string.msg_waiting));
                }
              }

              @Override
              protected Order doInBackground(Object... objects) {
                // No work is done in the background; the captured order comes straight back, so
                // the progress indicator spans only one asynchronous round trip.
                return order;
              }

              @Override
              protected void onPostExecute(Order order) {
                super.onPostExecute(order);
                // Cancelling progress is skipped once the activity is finishing.
                if (mContext instanceof BaseActivity
                    && !((BaseActivity) mContext).isFinishing()) {
                  ((BaseActivity) mContext).cancelProgress();
                }
                if (order != null) {
                  mOnOrderAction.onClickOrder(order);
                  // Runs after the listener, so any changes the listener made to this order are
                  // redrawn in its row.
                  updateOrder(order);
                }
              }
            });
      }
    }

    /**
     * Linear scan by id that replaces only the first match and redraws the whole list. Each stored
     * order needs a non-null id for equals to be called.
     */
    void updateOrder(Order order) {
      if (mItems == null) {
        return;
      }
      for (int i = 0; i < mItems.size(); i++) {
        if (mItems.get(i).getId().equals(order.getId())) {
          mItems.set(i, order);
          notifyDataSetChanged();
          break;
        }
      }
    }

    public void bind(Order order) {
      // A new listener is set on each bind and captures this bind's order, so a recycled row
      // always opens the order it currently shows.
      mRootView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onClickOrder(order);
            }
          });
      tvOrderNumber.setText(order.getNumber());

      switch (order.getType()) {
        case Order.ORDER_DINE_IN_TYPE:
          tvOrderType.setText(
              mContext.getResources().getString(R.string.str_title_order_type_dinein));
          break;
        case Order.ORDER_TAKEAWAY_TYPE:
          tvOrderType.setText(
              mContext.getResources().getString(R.string.str_title_order_type_take_away));
          break;
        case Order.ORDER_DELIVERY_TYPE:
          tvOrderType.setText(
              mContext.getResources().getString(R.string.str_title_order_type_delivery));
          break;
        // Unknown order types get a blank label instead of stale text from a recycled row.
        default:
          tvOrderType.setText("");
          break;
      }

      // Only the value 1 shows the icon; INVISIBLE keeps the row's layout space.
      if (order.getIs_online_payment() == 1) {
        imgOnlinePaid.setVisibility(View.VISIBLE);
      } else {
        imgOnlinePaid.setVisibility(View.INVISIBLE);
      }

      if (order.getCustomer() != null) {
        String customerName = order.getCustomer().getName();
        // Falls back to the display phone number when the name is empty. If both are empty, that
        // empty value is shown and the icon is hidden.
        if (TextUtils.isEmpty(customerName)) {
          customerName = order.getCustomer().getDisplayPhoneNumber();
        }
        if (!TextUtils.isEmpty(customerName)) {
          tvCreator.setText(customerName);
          imgCustomer.setVisibility(View.VISIBLE);
        } else {
          tvCreator.setText(customerName);
          imgCustomer.setVisibility(View.INVISIBLE);
        }
      } else {
        tvCreator.setText("");
        imgCustomer.setVisibility(View.INVISIBLE);
      }

      // The status switch runs before the dine-in check below, so that check overrides it.
      // Example: a confirmed dine-in order is first given visible confirmed fields, then both are
      // hidden.
      updateOrderStatus(this, order);

      tvRequested.setText(TimeFormatHelper.dateFormatWithHourMinus(new Date(order.getTimeDue())));

      if (order.getType() == Order.ORDER_DINE_IN_TYPE) {
        tvConfirmed.setVisibility(View.INVISIBLE);
        tvConfirmedTime.setVisibility(View.INVISIBLE);
      } else {
        // For non-dine-in orders, visibility of the confirmed fields comes from updateOrderStatus;
        // only their text is set here.
        if (order.getStatus() == Order.ORDER_PENDING) {
          tvConfirmedTime.setText("-");
        } else {
          // The delivery time is in seconds, and 1000L makes the multiplication long. Example:
          // confirmAt 1,000,000 ms plus 1800 s gives 1,000,000 + 1,800,000 = 2,800,000 ms, 30
          // minutes later.
          tvConfirmedTime.setText(
              TimeFormatHelper.dateFormatWithHourMinus(
                  new Date(
                      order.getConfirmAtTime() + (order.getDeliveryTime() * 1000L))));
        }
      }
      // The same text goes to both slots; updateOrderStatus decides which of the two is visible.
      final String tvCreatedAt = TimeFormatHelper.dateFormatWithDateTime(order.getCreatedAt());
      tvCreatedTimeLeft.setText(tvCreatedAt);
      tvCreatedTimeRight.setText(tvCreatedAt);
      // Needs a non-null outlet and currency on every order, or binding throws.
      tvPrice.setText(
          NumberFormatHelper.priceFormatWithCurrency(
              CalculationHelper.getTotalPriceWithPayment(order),
              order.getOutlet().getCurrency().getSymbolNative()));
    }
  }

  /**
   * Resets the shared visibilities first, because a recycled holder keeps whatever the previous
   * order set; each case then overrides what it needs. It is protected, so subclasses can replace
   * the status rendering.
   */
  protected void updateOrderStatus(OrderItemHolder holder, Order order) {
    holder.tvCreatedTimeLeft.setVisibility(View.GONE);
    holder.tvCreatedTimeRight.setVisibility(View.VISIBLE);
    holder.tvStatus.setVisibility(View.VISIBLE);
    holder.tvRefunded.setVisibility(View.INVISIBLE);

    switch (order.getStatus()) {
      // pending
      case Order.ORDER_PENDING:
        holder.tvStatus.setText(mContext.getResources().getString(R.string.order_pending));
        holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_new);
        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_text_status_new));
        holder.tvConfirmedTime.setVisibility(View.VISIBLE);
        holder.tvConfirmed.setVisibility(View.VISIBLE);
        break;
      // Cancelled rows hide the badge and move the created time into the left slot in its place.
      case Order.ORDER_CANCELLED:
        holder.tvStatus.setVisibility(View.GONE);
        holder.tvCreatedTimeLeft.setVisibility(View.VISIBLE);
        holder.tvCreatedTimeRight.setVisibility(View.GONE);
        holder.tvConfirmedTime.setVisibility(View.INVISIBLE);
        holder.tvConfirmed.setVisibility(View.INVISIBLE);
        if (order.getType() == Order.ORDER_DINE_IN_TYPE) {
          holder.tvConfirmedTime.setVisibility(View.INVISIBLE);
          holder.tvConfirmed.setVisibility(View.INVISIBLE);
        }
        break;
      // confirmed
      case Order.ORDER_CONFIRMED:
        holder.tvStatus.setText(mContext.getResources().getString(R.string.order_confirmed));
        holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_confirmed);
        holder.tvStatus.setTextColor(
            mContext.getResources().getColor(R.color.order_text_status_confirmed));
        holder.tvConfirmedTime.setVisibility(View.VISIBLE);
        holder.tvConfirmed.setVisibility(View.VISIBLE);
        break;
      // on the way
      case Order.ORDER_DELIVERING:
        holder.tvStatus.setText(mContext.getResources().getString(R.string.order_on_way));
        holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_on_the_way);
        holder.tvStatus.setTextColor(
            mContext.getResources().getColor(R.color.order_text_status_on_the_way));
        holder.tvConfirmedTime.setVisibility(View.VISIBLE);
        holder.tvConfirmed.setVisibility(View.VISIBLE);
        break;
      // delivered
      case Order.ORDER_DELIVERED:
        holder.tvStatus.setText(mContext.getResources().getString(R.string.order_devivered));
        holder.tvStatus.setBackgroundResource(R.drawable.order_bg_status_other);
        holder.tvStatus.setTextColor(
            mContext.getResources().getColor(R.color.order_text_status_other));
        holder.tvConfirmedTime.setVisibility(View.VISIBLE);
        holder.tvConfirmed.setVisibility(View.VISIBLE);
        break;
      case Order.ORDER_PAID:
        holder.tvStatus.setVisibility(View.GONE);
        holder.tvCreatedTimeLeft.setVisibility(View.VISIBLE);
        holder.tvCreatedTimeRight.setVisibility(View.GONE);
        holder.tvConfirmedTime.setVisibility(View.INVISIBLE);
        holder.tvConfirmed.setVisibility(View.INVISIBLE);
        // The refund marker is shown only here, for status 4.
        if (order.isRefunded()) {
          holder.tvRefunded.setVisibility(View.VISIBLE);
        } else {
          holder.tvRefunded.setVisibility(View.INVISIBLE);
        }
        break;
      // Refund rows hide the badge but keep the created time on the right and the confirmed fields
      // visible.
      case Order.ORDER_REFUND:
        holder.tvStatus.setVisibility(View.GONE);
        holder.tvConfirmedTime.setVisibility(View.VISIBLE);
        holder.tvConfirmed.setVisibility(View.VISIBLE);
        break;
      // Unknown statuses keep the badge visible with empty text.
      default:
        holder.tvStatus.setText("");
        break;
    }
  }
}
