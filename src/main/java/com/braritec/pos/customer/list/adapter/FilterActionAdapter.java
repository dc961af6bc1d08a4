/*
 * Lists filter choices as text rows, painting the selected one red and the rest grey, and reports
 * a tapped row to an OnFilterAction listener. Which row is selected is held in each FilterAction's
 * own selected flag, which bind reads, rather than in the adapter; updateSelectedItem rewrites
 * those flags and redraws. A tap only notifies the listener, so the highlight moves only after the
 * listener calls updateSelectedItem.
 */
package com.braritec.pos.customer.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.customer.model.FilterAction;
import com.braritec.pos.setting.model.LanguageInfo;

import java.util.List;

public class FilterActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LanguageInfo languageInfo;
    private Context mContext;
    /**
     * The caller's list; clear and updateSelectedItem change it and its items in place.
     */
    private List<FilterAction> mItems;
    private OnFilterAction mOnAction;


    public FilterActionAdapter(Context context, List<FilterAction> filterActions) {
        this.mContext = context;
        this.mItems = filterActions;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }


    public void setOnItemAction(OnFilterAction onAction) {
        this.mOnAction = onAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.item_customer_filter_action, parent, false);
        return new ItemHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterAction item = getItem(position);
        ((ItemHolder) holder).bind(item, position);
    }

    private FilterAction getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void clear() {
        // Empties the list without notifying the view; the caller must refresh.
        this.mItems.clear();
    }

    public void setData(List<FilterAction> items) {
        // Swaps the list without calling notifyDataSetChanged.
        this.mItems = items;
    }

    /**
     * Keeps at most one selected flag set among mItems: every flag is cleared before the given
     * action is marked, then all rows are redrawn. The argument must be non-null, and if it is not
     * one of mItems, no listed row ends up selected.
     */
    public void updateSelectedItem(FilterAction selectedFilterAction) {
        for(FilterAction action:mItems){
            action.setSelected(false);
        }
        selectedFilterAction.setSelected(true);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the list order rather than the action.
        return position;
    }

    public interface OnFilterAction {
        void onClickFilter(FilterAction filterAction, int position);

    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvLabel;

        public ItemHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            tvLabel = itemView.findViewById(R.id.tvLabel);
        }

        public void bind(FilterAction item, int position) {
            tvLabel.setText(item.getName());
            // Both colors are set explicitly because a recycled holder keeps the previous row's
            // color.
            if (item.isSelected()) {
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.event_text_grey));
            }

            // Only reports the tap; selection changes through updateSelectedItem.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAction != null) {
                        mOnAction.onClickFilter(item, position);
                    }
                }
            });
        }

    }
}
