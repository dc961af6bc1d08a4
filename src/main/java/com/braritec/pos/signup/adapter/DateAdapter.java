/*
 * Shows a row of day labels that can be toggled on and off. Each DayInfo's day number picks a
 * label from TimeFormatHelper.getVeryShortDays(). Selection is kept in the DayInfo objects
 * themselves. A tap flips the flag on the model, repaints that label's tint at once and then
 * reports the position to the registered listener. Rows marked disabled, and all rows while no
 * listener is set, ignore taps.
 */
package com.braritec.pos.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.signup.model.DayInfo;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "OperationHoursAdapter";
    private final Context mContext;
    protected List<DayInfo> mItems;
    private OnClickItemDayListener mOnClickItemOrderListener;
    private final String[] listDay=TimeFormatHelper.getVeryShortDays();

    /**
     * A null list becomes an empty one, so getItemCount never has to check for null.
     */
    public DateAdapter(Context mContext, List<DayInfo> items) {
        this.mContext = mContext;
        if (items == null) {
            items = new ArrayList<>();
        }
        mItems = items;
    }

    public void setOnOneItemClickListener(OnClickItemDayListener listener) {
        this.mOnClickItemOrderListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_day, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DayInfo dayInfo = getItemAt(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(dayInfo);

        // Taps change the model only when a listener is present; without one the row stays as it
        // is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemOrderListener != null) {
                    // Disabled days keep their state, and the listener is not called for them.
                    if(dayInfo.isDisabled()){
                        return;
                    }
                    // The tint is repainted directly rather than through a rebind, so only the
                    // tapped label changes.
                    dayInfo.setSelect(!dayInfo.isSelect());
                    setSelectDay(viewHolder.tvDay, dayInfo.isSelect());
                    mOnClickItemOrderListener.onClick(position);
                }
            }
        });

    }

    private DayInfo getItemAt(int index) {
        return mItems.get(index);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Only the reference is swapped; the list is redrawn when the caller sends a notify call.
     */
    public void setData(List<DayInfo> items) {
        mItems = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private final TextView tvDay;

        public ViewHolder(View parentView) {
            super(parentView);
            mRoot = parentView;
            tvDay = parentView.findViewById(R.id.tvDay);
        }

        /**
         * Bind data to the item view.
         */
        public void bind(final DayInfo dayInfo) {
            // getDay() is used as an array index, so it must lie within the range of the
            // very-short-days array.
            tvDay.setText(listDay[dayInfo.getDay()]);
            setSelectDay(tvDay, dayInfo.isSelect());
        }

    }

    /**
     * Selected days get the text_red color state list as background tint, and all others get
     * event_no_field.
     */
    private void setSelectDay(TextView view, boolean isSelect) {
        if (isSelect) {
            view.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.text_red));
        } else {
            view.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.event_no_field));
        }
    }

    public interface OnClickItemDayListener {
        void onClick(int position);


    }
}
