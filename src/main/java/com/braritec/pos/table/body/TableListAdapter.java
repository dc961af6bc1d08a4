/*
 * Shows tables that hold orders as cards, each with the table name and a nested vertical list of
 * orders built by TableOrderListAdapter. Table taps go to OnTableAction. The OnOrderAction is
 * handed down to each nested adapter, so order taps reach the same listener as well.
 * getItemViewType returns VIEW_TYPE_ITEM for every position, so each bound row is a
 * TableItemHolder.
 */
package com.braritec.pos.table.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.table.Table;

import java.util.List;

public class TableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int VIEW_TYPE_ITEM = 1;
    protected static final int VIEW_TYPE_HEADER = 0;
    protected OnTableAction mTableAction;
    protected Context mContext;
    /**
     * Given to every nested order adapter at bind time. Set it before rows are bound, because rows
     * already bound keep the value they received.
     */
    protected TableOrderListAdapter.OnOrderAction mOnOrderAction;
    private List<Table> mItems;

    public TableListAdapter(Context context, List<Table> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setTableAction(OnTableAction tableAction) {
        mTableAction = tableAction;
    }

    public void setOnOrderAction(TableOrderListAdapter.OnOrderAction onOrderAction) {
        this.mOnOrderAction = onOrderAction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View headerView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_table_list_empty_order, viewGroup, false);
                return new TableHeaderHolder(headerView);
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_table, viewGroup, false);
                return new TableItemHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof TableItemHolder) {
            final Table item = getItem(i);
            ((TableItemHolder) viewHolder).bind(item);
        } else if (viewHolder instanceof TableHeaderHolder) {
            ((TableHeaderHolder) viewHolder).bind();
        }
    }

    protected Table getItem(int i) {
        return mItems == null ? null : mItems.get(i);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mItems.size();
    }

    public void clear() {
        // Empties the caller's list in place, without notifying the RecyclerView.
        mItems.clear();
    }

    public void setData(List<Table> data) {
        mItems = data;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * The fragment implements this: it attaches the table to the cart order and opens the menu.
     */
    public interface OnTableAction {

        void onClickTable(Table table);
    }

    class TableItemHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvTableName;
        private final TextView tvOrderCount;
        private final RecyclerView rcvTableOrders;

        public TableItemHolder(View view) {
            super(view);
            mRootView = view;
            tvTableName = view.findViewById(R.id.tvTableName);
            tvOrderCount = view.findViewById(R.id.tvOrderCount);
            rcvTableOrders = view.findViewById(R.id.rcvTableOrders);
        }

        public void bind(Table table) {
            // Set again on each bind, so a recycled holder reports the table it now shows.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTableAction != null) {
                        mTableAction.onClickTable(table);
                    }
                }
            });
            // A new nested adapter is built on each bind, so a recycled card shows only the
            // current table's orders. A null order list becomes empty inside
            // TableOrderListAdapter.
            TableOrderListAdapter adapter = new TableOrderListAdapter(mContext, table.getOrders());
            adapter.setOrderAction(mOnOrderAction);
            rcvTableOrders.setAdapter(adapter);
            // LinearLayoutManager defaults to a vertical list.
            rcvTableOrders.setLayoutManager(new LinearLayoutManager(mContext));
            tvTableName.setText(table.getName());
            // The count label stays hidden; the nested list shows the orders themselves.
            tvOrderCount.setVisibility(View.GONE);
        }
    }

    public class TableHeaderHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final RecyclerView rcvTableOrders;

        public TableHeaderHolder(View view) {
            super(view);
            mRootView = view;
            rcvTableOrders = view.findViewById(R.id.rcvTableOrders);
        }

        public void bind() {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
