/*
 * Shows a list of staff sales summaries in a RecyclerView. Each row inflates one layout and binds
 * a staff member's name, short name, order count, cover count and sales amount. The adapter keeps
 * its own copy of the list, built by initItems on construction and on every setData, so later
 * changes to the caller's list do not reach the rows. clear and the list returned by getItems act
 * on that copy.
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
import com.braritec.pos.saledashboard.model.StaffInfo;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context mContext;
  private List<StaffInfo> items;

  public StaffUserAdapter(Context mContext, List<StaffInfo> items) {
    this.mContext = mContext;
    this.items = initItems(items);
  }

  /**
   * Copies into a new ArrayList and turns null into an empty list, so items is never null after
   * construction and getItemCount can size it directly.
   */
  private List<StaffInfo> initItems(List<StaffInfo> items) {
    List<StaffInfo> lst = new ArrayList<>();
    lst.addAll(items == null ? new ArrayList<StaffInfo>() : items);
    return lst;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    final View v = inflater.inflate(R.layout.item_staff_user_of_sale_dashboard, parent, false);
    return new ViewHolder(v);
  }

  /**
   * onCreateViewHolder only ever creates ViewHolder instances, so the instanceof check passes for
   * every row this adapter makes.
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    if (viewHolder instanceof ViewHolder) {
      ((ViewHolder) viewHolder).bind(getItem(i));
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  private StaffInfo getItem(int position) {
    return items == null ? null : items.get(position);
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    private final View mRootView;
    private final TextView tvName;
    private final ImageView imgProduct;
    private final TextView tvCovers;
    private final TextView tvOrder;
    private final TextView tvAmount;
    private final TextView tvNameShort;

    public ViewHolder(View itemView) {
      super(itemView);
      mRootView = itemView;
      tvName = (TextView) itemView.findViewById(R.id.tv_staff_name);
      imgProduct = (ImageView) itemView.findViewById(R.id.img_product);
      tvCovers = (TextView) itemView.findViewById(R.id.tv_staff_covers);
      tvOrder = (TextView) itemView.findViewById(R.id.tv_staff_order);
      tvAmount = (TextView) itemView.findViewById(R.id.tv_staff_amount);
      tvNameShort = (TextView) itemView.findViewById(R.id.tv_name_short);
    }

    /**
     * The amount uses the currency from the current outlet's settings, read again on every bind,
     * so a settings change shows up on rows bound after it.
     */
    public void bind(StaffInfo item) {
      tvAmount.setText(
          NumberFormatHelper.priceFormatWithCurrency(item.getTotal_amount(), PosApplication.getOutlet().getSettings().getCurrency()));
      tvOrder.setText(NumberFormatHelper.foodQuantityFormat(item.getTotal_orders()));
      tvName.setText(item.getName());
      tvCovers.setText(NumberFormatHelper.foodQuantityFormat(item.getTotal_covers()));
      tvNameShort.setText(TextUtils.getShortName(item.getName()));
    }
  }

  /**
   * Neither clear nor setData notifies the RecyclerView, so the caller has to call
   * notifyDataSetChanged afterwards for the rows to redraw.
   */
  public void clear() {
    items.clear();
  }

  public void setData(List<StaffInfo> items) {
    this.items = initItems(items);
  }

  /**
   * Returns the adapter's own list, not a copy, so changes made through it change what the rows
   * show.
   */
  public List<StaffInfo> getItems() {
    return items;
  }
}
