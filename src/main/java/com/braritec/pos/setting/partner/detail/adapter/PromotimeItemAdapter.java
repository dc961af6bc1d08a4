/*
 * Binds a list of promotion items to draggable RecyclerView rows, using the advrecyclerview
 * draggable-adapter interface. Each row shows the discount ratio, name, code, date range, max
 * discount and min total with currency, plus a switch whose state comes from `useBiz`. Taps on the
 * row or the switch report only the position to an `OnClickItemZoneListener`. A drag may start
 * only when the touch lands on the drag handle, and `onMoveItem` reorders the backing list in
 * place. The constructor keeps the caller's list reference, so reordering also changes the
 * caller's list.
 */
package com.braritec.pos.setting.partner.detail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.setting.partner.detail.model.ZaloPromotionInfo;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.util.ViewUtils;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class PromotimeItemAdapter extends RecyclerView.Adapter<PromotimeItemAdapter.MyViewHolder>
        implements DraggableItemAdapter<PromotimeItemAdapter.MyViewHolder> {
    /**
     * Used only for the move log in `onMoveItem`.
     */
    private static final String TAG = "MyDraggableItemAdapter";

    private List<ZaloPromotionInfo> mProvider;
    private Context mContext;


    private OnClickItemZoneListener mOnClickItemOrderListener;

    public void setOnOneItemClickListener(OnClickItemZoneListener onClickItemOrderListener) {
        this.mOnClickItemOrderListener = onClickItemOrderListener;

    }


    public PromotimeItemAdapter(Context context, List<ZaloPromotionInfo> orderInfoList) {
        this.mContext = context;
        this.mProvider = orderInfoList;

        // Row ids come from `getItemId`, which is based on each item's hash code.
        setHasStableIds(true);
    }

    /**
     * Turns null into an empty list but does not notify the adapter; the caller must trigger a
     * refresh.
     */
    public void setData(List<ZaloPromotionInfo> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        mProvider = items;
    }

    @Override
    public long getItemId(int position) {
        // Items with equal hash codes get the same id.
        return getItemAt(position).hashCode();
    }

    private ZaloPromotionInfo getItemAt(int position) {
        return mProvider.get(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_promotion_draggable, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ZaloPromotionInfo final_data = mProvider.get(position);
        // The background is reset on every bind because view holders are reused across rows.
        holder.mContainer.setBackgroundResource(R.drawable.bg_item_normal_state);

        holder.bind(final_data);
        // Both listeners capture the position at bind time. These stay correct after a drag only
        // because `onMoveItem` rebinds every row.
        holder.llViewZoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemOrderListener != null) {
                    mOnClickItemOrderListener.onSelect(position);
                }
            }
        });
        holder.swtEnableZone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOnClickItemOrderListener != null) {
                    mOnClickItemOrderListener.onEnableZone(position);
                }
            }
        });
    }

    public interface OnClickItemZoneListener {
        void onSelect(int position);

        void onEnableZone(int position);
    }



    /**
     * Builds the date range on one line: "From:  " plus the converted start date, then a run of
     * spaces and "To:  " plus the converted end date.
     */
    public String formatDistance(ZaloPromotionInfo item) {

        String startDate = "From:  " + TimeFormatHelper.convertFormatServerPromotionFormat(item.getStartDate());
        String toDate = "         To:  " + TimeFormatHelper.convertFormatServerPromotionFormat(item.getEndDate());

        return startDate + toDate;
    }


    @Override
    public int getItemCount() {
        return mProvider.size();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        // A drop back onto the starting position changes nothing.
        if (fromPosition == toPosition) {
            return;
        }

        final ZaloPromotionInfo item = mProvider.get(fromPosition);

        // Remove then insert. For example, with [A,B,C], moving 0 to 2 removes A to give [B,C],
        // then inserts it at 2 to give [B,C,A].
        mProvider.remove(fromPosition);
        mProvider.add(toPosition, item);


        notifyItemMoved(fromPosition, toPosition);
        // A full refresh after the move rebinds all rows, so the position-capturing click
        // listeners get the new positions.
        notifyDataSetChanged();

    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // Converts the touch point, which is relative to the item view, into the container's
        // coordinates, with the translation rounded by +0.5f and truncation. For example, left 16
        // and translation 3.6 give an offset of 20, so x=50 becomes 30 before the hit test on the
        // drag handle.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so there is a single view type.
        return 0;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any drop position is accepted.
        return true;
    }



    public class MyViewHolder extends AbstractDraggableItemViewHolder {
        public FrameLayout mContainer;
        public View mDragHandle;

        private final Switch swtEnableZone;
        private final TextView tvName;
        private final TextView tvCode;
        private final TextView tvValuePriceFromTo;
        private final TextView tvValue;
        private final TextView tvMaxDiscount;
        private final TextView tvMinTotal;


        private final View llViewZoneItem;

        public MyViewHolder(View v) {
            super(v);
            llViewZoneItem = v.findViewById(R.id.llZoneitem);
            mContainer = v.findViewById(R.id.container);
            mDragHandle = v.findViewById(R.id.drag_handle);
            swtEnableZone = v.findViewById(R.id.swtEnableZone);
            tvCode = v.findViewById(R.id.tvCode);
            tvName = v.findViewById(R.id.tvName);
            tvValue = v.findViewById(R.id.tvValue);
            tvValuePriceFromTo = v.findViewById(R.id.tvValuePriceFromTo);
            tvMaxDiscount = v.findViewById(R.id.tvMaxDiscount);
            tvMinTotal = v.findViewById(R.id.tvMinDiscount);


        }

        public void bind(ZaloPromotionInfo item) {

            // The ratio is shown as a number followed by "%".
            tvValue.setText(item.getDiscountRatio() + "%");
            tvName.setText(item.getName());


            String formatDistanceString = formatDistance(item);
            tvValuePriceFromTo.setText(formatDistanceString);
            tvMaxDiscount.setText(mContext.getString(R.string.MaxDiscount) + ": " + NumberFormatHelper.priceFormatWithCurrency(item.getMaxDiscount(), PosApplication.getCurrency()));
            tvMinTotal.setText(mContext.getString(R.string.MinTotal) + ": " + NumberFormatHelper.priceFormatWithCurrency(item.getMinTotal(), PosApplication.getCurrency()));
            tvCode.setText(item.getCode());
            // A `useBiz` of 0 unchecks the switch; any other value checks it.
            if (item.getUseBiz() == 0) {
                swtEnableZone.setChecked(false);
            } else {
                swtEnableZone.setChecked(true);
            }

        }
    }
}
