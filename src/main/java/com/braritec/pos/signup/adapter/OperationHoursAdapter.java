/*
 * Lists operation-hours entries, each of which covers a set of days and their opening state. Each
 * row shows a joined list of short day names and one time text. The time text is an opening range,
 * "open 24 hours" or "closed", and comes from the first day record only. A row hides its day label
 * when the row above covers exactly the same day names, so consecutive entries for the same days
 * appear as one group. Row taps and delete-icon taps go to one listener together with the row's
 * position.
 */
package com.braritec.pos.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.signup.model.DayOpenCloseInfo;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class OperationHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "OperationHoursAdapter";
    private final Context mContext;
    private final String[] dayOfWeek =TimeFormatHelper.getShortDays();
    protected List<OperationHoursInfo> mItems;
    private OnClickItemHourListener mOnClickItemOrderListener;

    public OperationHoursAdapter(Context mContext, List<OperationHoursInfo> items) {
        this.mContext = mContext;
        if (items == null) {
            items = new ArrayList<>();
        }
        mItems = items;
    }

    public void setOnOneItemClickListener(OnClickItemHourListener listener) {
        this.mOnClickItemOrderListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operation_hours, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The previous row's item is passed along so that bind can compare day labels; the first
        // row has none.
        final OperationHoursInfo orderInfo = getItemAt(position);
        OperationHoursInfo previousInfo = null;
        if (position > 0) {
            previousInfo = getItemAt(position - 1);
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(orderInfo,previousInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemOrderListener != null) {
                    // position is the value captured when the row was bound.
                    mOnClickItemOrderListener.onSelect(position);
                }

            }
        });
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemOrderListener != null) {
                    mOnClickItemOrderListener.onDelete(position);
                }

            }
        });
    }

    private OperationHoursInfo getItemAt(int index) {
        return mItems.get(index);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Only the reference is swapped; a null list here would make getItemCount throw.
     */
    public void setData(List<OperationHoursInfo> items) {
        mItems = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRoot;
        private final TextView tvTime;
        private final TextView tvDate;
        private final ImageView imgClose;

        public ViewHolder(View parentView) {
            super(parentView);
            mRoot = parentView;
            imgClose = parentView.findViewById(R.id.imgClose);
            tvTime = parentView.findViewById(R.id.tvTime);
            tvDate = parentView.findViewById(R.id.tvDate);
        }

        /**
         * Bind data to the item view.
         *
         */
        public void bind(OperationHoursInfo info, OperationHoursInfo infoPre) {
            // dateBefore is rebuilt from the previous entry using the same join rule as date, so
            // the two strings can be compared directly.
            String time = "";
            String date = "";
            String dateBefore = "";
            if (infoPre != null && infoPre.getListDayOpenCloseInfo() != null && infoPre.getListDayOpenCloseInfo().size() > 0) {
                for (int j = 0; j < infoPre.getListDayOpenCloseInfo().size(); j++) {
                    if (j == 0) {
                        dateBefore = dateBefore + dayOfWeek[infoPre.getListDayOpenCloseInfo().get(j).getFrom().getDay()];
                    } else {
                        dateBefore = dateBefore + ", " + dayOfWeek[infoPre.getListDayOpenCloseInfo().get(j).getFrom().getDay()];
                    }
                }
            }
            // Only the first day record decides is24h and isOpen, and only its from and to times
            // go into the range. The remaining records add only their day names.
            if (info != null && info.getListDayOpenCloseInfo() != null && info.getListDayOpenCloseInfo().size() > 0) {
                boolean is24h = info.getListDayOpenCloseInfo().get(0).isOpen24h();
                boolean isOpen = info.getListDayOpenCloseInfo().get(0).getOpen() == 1;
                String start = "";
                String end = "";
                for (int j = 0; j < info.getListDayOpenCloseInfo().size(); j++) {
                    if (j == 0) {
                        if (!is24h) {
                            if (isOpen) {
                                // The time is built from the zero-padded hour and minute, followed
                                // by getTime() from the same time object. For example, 9 and 5
                                // become "09:05" plus that value. The result is then converted by
                                // time12hTo24H.
                                start = getTime(info.getListDayOpenCloseInfo().get(j).getFrom().getHour()) + ":" + getTime(info.getListDayOpenCloseInfo().get(j).getFrom().getMinute()) + info.getListDayOpenCloseInfo().get(j).getFrom().getTime();
                                end = getTime(info.getListDayOpenCloseInfo().get(j).getTo().getHour()) + ":" + getTime(info.getListDayOpenCloseInfo().get(j).getTo().getMinute()) + info.getListDayOpenCloseInfo().get(j).getTo().getTime();

                            }
                        }
                        date = date + dayOfWeek[info.getListDayOpenCloseInfo().get(j).getFrom().getDay()];
                    } else {
                        date = date + ", " + dayOfWeek[info.getListDayOpenCloseInfo().get(j).getFrom().getDay()];
                    }
                }
                // The range is always built, and later overrides take priority. Closed wins over
                // open 24h, and open 24h wins over the range.
                time = TimeFormatHelper.time12hTo24H(start) + " - " + TimeFormatHelper.time12hTo24H(end);
                if (is24h) {
                    time = mContext.getString(R.string.Open24Hours);
                }
                if (!isOpen) {
                    time = mContext.getString(R.string.Close);
                }

            }
            tvDate.setText(date);
            tvTime.setText(time);
            // Equal strings hide the label. This includes two entries that both have no days,
            // where both strings are empty.
            if (date.equals(dateBefore)) {
                tvDate.setVisibility(View.GONE);
            } else {
                tvDate.setVisibility(View.VISIBLE);
            }
        }
    }


    public interface OnClickItemHourListener {
        void onSelect(int position);
        void onDelete(int position);
    }

    /**
     * Pads values below 10 with one zero: 7 gives "07" and 12 gives "12".
     */
    public String getTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }
}
