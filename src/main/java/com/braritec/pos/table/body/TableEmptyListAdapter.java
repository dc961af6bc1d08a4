/*
 * Lists tables without orders, one name per cell, using a single view type. A tap goes to both
 * optional listeners: the OnTableAction set through setTableAction and the TableChoosingCallBack
 * given to the constructor. This lets the same adapter serve both browsing and choosing tables.
 * The item list is held by reference, and setData and clear change it without notifying the
 * RecyclerView.
 */
package com.braritec.pos.table.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.table.choosing.TableChoosingCallBack;

import java.util.List;

public class TableEmptyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * May be null; the body fragment passes null and relies on mTableAction.
     */
    private final TableChoosingCallBack mCallback;
    private TableListAdapter.OnTableAction mTableAction;
    private Context mContext;
    private List<Table> mItems;

    public TableEmptyListAdapter(Context context, List<Table> items, TableChoosingCallBack callback) {
        this.mContext = context;
        this.mItems = items;
        this.mCallback = callback;
    }

    public void setTableAction(TableListAdapter.OnTableAction tableAction) {
        mTableAction = tableAction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_table_empty_order, viewGroup, false);
                return new TableItemHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof TableItemHolder) {
            final Table item = getItem(i);
            ((TableItemHolder) viewHolder).bind(item);
        }
    }

    private Table getItem(int i) {
        return mItems == null ? null : mItems.get(i);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mItems.size();
    }

    public void clear() {
        // Empties the caller's own list, because the adapter keeps the same reference. No notify
        // call follows, so the view refreshes only when the caller triggers it.
        mItems.clear();
    }

    public void setData(List<Table> data) {
        mItems = data;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class TableItemHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvTableName;

        public TableItemHolder(View view) {
            super(view);
            mRootView = view;
            tvTableName = view.findViewById(R.id.tvTableName);
        }

        public void bind(Table table) {
            // The listener is set again on each bind because holders are recycled for other
            // tables. The closure captures the table bound last.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either listener, both or neither may be set. Each one is checked on its own,
                    // and the table action fires first.
                    if (mTableAction != null) {
                        mTableAction.onClickTable(table);
                    }
                    if (mCallback != null) {
                        mCallback.onTableChose(table);
                    }
                }
            });
            tvTableName.setText(table.getName());
        }
    }
}
