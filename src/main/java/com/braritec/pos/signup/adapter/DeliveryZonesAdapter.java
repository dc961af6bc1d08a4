/*
 * Lists delivery fee zones as rows that can be reordered by dragging, using the advrecyclerview
 * draggable adapter contract. Each row shows the zone name, its amount with currency, the
 * order-total and distance bounds built from the zone's conditions, an amount-type label and an
 * enable switch. A row tap and a switch tap are each passed to one listener, together with the
 * row's current position. A drag rearranges the backing list itself, and stable ids let the
 * recycler follow an item object as it moves.
 */
package com.braritec.pos.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.setting.deliveryfee.Condition;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeliveryZonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements DraggableItemAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "OperationHoursAdapter";
    private final Context mContext;
    private final String[] dayOfWeek =TimeFormatHelper.getShortDays();
    protected List<DeliveryFeeSettingItem> mItems;
    private OnClickItemHourListener mOnClickItemOrderListener;

    /**
     * Stable ids are switched on here so that getItemId can tie each row to its item object while
     * items are dragged.
     */
    public DeliveryZonesAdapter(Context mContext, List<DeliveryFeeSettingItem> items) {
        this.mContext = mContext;
        if (items == null) {
            items = new ArrayList<>();
        }
        mItems = items;
        setHasStableIds(true);

    }

    public void setOnOneItemClickListener(OnClickItemHourListener listener) {
        this.mOnClickItemOrderListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_delivery_zones, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DeliveryFeeSettingItem item = getItemAt(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(item);

        // Both callbacks report the row's current adapter position at the time of the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the position at tap time keeps it correct after drag moves, which a
                // captured bind-time position would not.
                int current = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an adapter row, so the tap is
                // dropped.
                if (mOnClickItemOrderListener != null && current != RecyclerView.NO_POSITION) {
                    mOnClickItemOrderListener.onSelect(current);
                }

            }
        });
        viewHolder.swtEnableZone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int current = viewHolder.getAdapterPosition();
                if (mOnClickItemOrderListener != null && current != RecyclerView.NO_POSITION) {
                    mOnClickItemOrderListener.onEnableZone(current);
                }
            }
        });
    }

    private DeliveryFeeSettingItem getItemAt(int index) {
        return mItems.get(index);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The id is the identity hash of the item object, so it moves with the object when onMoveItem
     * reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItemAt(position));
    }

    /**
     * A null list is replaced with an empty one; the list is redrawn only when the caller sends a
     * notify call.
     */
    public void setData(List<DeliveryFeeSettingItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        mItems = items;
    }

    /**
     * Builds the order-total range from the item's orderTotal conditions. A ">=" condition becomes
     * the From string, a space, the formatted price and a trailing space. A "<=" condition becomes
     * the To string, a space and the formatted price. Any other operation is ignored, and a later
     * match overwrites an earlier one. For example, ">= 10" and "<= 50" give From, formatted 10,
     * To, formatted 50. A missing item or missing conditions give an empty string.
     */
    public String formatPrice(DeliveryFeeSettingItem item) {
        String start="";
        String end="";
        if(item!=null&&item.getFormatedCondition()!=null&&item.getFormatedCondition().getOrderTotal()!=null){
           for(Condition condition:item.getFormatedCondition().getOrderTotal()){
               if(">=".equals(condition.getOperation())){
                   start=mContext.getString(R.string.From)+" "+ NumberFormatHelper.priceFormatWithCurrency(condition.getValue(), PosApplication.getCurrency())+" ";
               }else   if("<=".equals(condition.getOperation())){
                   end=mContext.getString(R.string.To)+" "+NumberFormatHelper.priceFormatWithCurrency(condition.getValue(), PosApplication.getCurrency());
               }
           }
        }
        return start+end;
    }

    /**
     * Distance conditions follow the same scheme without the currency. For example, ">= 2" with
     * "<= 5" gives "2km ~ 5km", and "<= 5" alone gives " ~ 5km" with a leading space.
     */
    public String formatDistance(DeliveryFeeSettingItem item) {
        String start="";
        String end="";
        if(item!=null&&item.getFormatedCondition()!=null&&item.getFormatedCondition().getDistance()!=null){
            for(Condition condition:item.getFormatedCondition().getDistance()){
                if(">=".equals(condition.getOperation())){
                    start=condition.getValue()+"km";
                }else   if("<=".equals(condition.getOperation())){
                    end= " ~ "+condition.getValue()+"km";
                }
            }
        }
        return start+end;
    }

    /**
     * Every row can start a drag, from any touch point.
     */
    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return true;
    }

    /**
     * Returning null puts no range limit on where an item may be dragged.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Returning here skips both the list change and the move notification when nothing moved.
        if (fromPosition == toPosition) {
            return;
        }

        // The entry is taken out and reinserted at the target, shifting the rows in between.
        mItems.add(toPosition, mItems.remove(fromPosition));
        // The notification comes after the list has changed, so the recycler reads the new order.
        // For example, moving from 0 to 2 turns [A, B, C] into [B, C, A].
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A drop is accepted at any position.
     */
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    /**
     * Nothing is done when a drag starts or ends; the new order lives only in mItems.
     */
    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRoot;
        private final TextView tvNameZone;
        private final TextView tvValue;
        private final Switch swtEnableZone;
        private final TextView tvDistanceFormTo;
        private final TextView tvValueFromTo;
        private final TextView tvTypeAmount;

        public ViewHolder(View parentView) {
            super(parentView);
            mRoot = parentView;
            swtEnableZone = parentView.findViewById(R.id.swtEnableZone);
            tvNameZone = parentView.findViewById(R.id.tvName);
            tvValue = parentView.findViewById(R.id.tvValue);
            tvDistanceFormTo = parentView.findViewById(R.id.tvValueDistanceFormTo);
            tvValueFromTo = parentView.findViewById(R.id.tvValuePriceFromTo);
            tvTypeAmount = parentView.findViewById(R.id.tv1);
        }

        /**
         * Bind data to the item view.
         *
         */
        public void bind(DeliveryFeeSettingItem item) {
            tvValue.setText(NumberFormatHelper.priceFormatWithCurrency(item.getAmount(), PosApplication.getCurrency()));
            tvNameZone.setText(item.getName());
            tvDistanceFormTo.setText(formatDistance(item));
            tvValueFromTo.setText(formatPrice(item));
            switch (item.getAmountType()){
                case 1:{
                    tvTypeAmount.setText(mContext.getString(R.string.FixedPrice));
                    break;
                }
                case 2:{
                    tvTypeAmount.setText(mContext.getString(R.string.BaseOnUnitDistance));
                    break;
                }
            }
             // A status of 0 turns the switch off, and any other status turns it on.
             if (item.getStatus() == 0) {
                swtEnableZone.setChecked(false);
            } else {
                swtEnableZone.setChecked(true);
            }
        }
    }


    public interface OnClickItemHourListener {
        void onSelect(int position);
        void onEnableZone(int position);
    }
}
