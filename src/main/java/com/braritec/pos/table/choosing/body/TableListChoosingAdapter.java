/*
 * Lists the occupied tables for picking. Each row shows the table name and its order count, and a
 * tap passes the table to the callback. getItemViewType returns 1 for every position, so every row
 * is inflated from item_table and held by TableItemHolder.
 */
package com.braritec.pos.table.choosing.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.table.body.TableListAdapter;
import com.braritec.pos.table.choosing.TableChoosingCallBack;

import java.util.List;

public class TableListChoosingAdapter extends TableListAdapter {
    private final TableChoosingCallBack mCallback;

    public TableListChoosingAdapter(Context context,
                                   List<Table> tableList, TableChoosingCallBack callBack) {
        super(context, tableList);
        mCallback = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // View type 0 maps to the header layout and holder, and type 1 maps to the table row.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_list_empty_order, parent, false);
                vh = new TableHeaderHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
                vh = new TableItemHolder(view);
                break;
            default:
                vh = null;
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, and item rows get their table from the inherited
        // getItem.
        if (holder instanceof TableItemHolder) {
            ((TableItemHolder)holder).bind(getItem(position));
        } else
            if (holder instanceof TableHeaderHolder) {
                ((TableHeaderHolder)holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, the table row.
        return 1;
    }

    class TableItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvTableName;
        private final RecyclerView rcvTableOrders;
        private final TextView tvOrderCount;

        public TableItemHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            tvTableName = (TextView) rootView.findViewById(R.id.tvTableName);
            rcvTableOrders = (RecyclerView) rootView.findViewById(R.id.rcvTableOrders);
            tvOrderCount = (TextView) rootView.findViewById(R.id.tvOrderCount);
        }

        public void bind(final Table table) {

            // The listener is set again on each bind, so a recycled row reports the table it now
            // shows. A null callback makes taps do nothing.
            mRootView.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mCallback != null) {
                        mCallback.onTableChose(table);
                    }
                }
            });
            // The per-table order list is always hidden in this view, and only the count below is
            // shown.
            rcvTableOrders.setVisibility(View.GONE);
            tvTableName.setText(table.getName());
            // The count is the size of the table's order list, for example "3" for three orders.
            // getOrders must not return null.
            tvOrderCount.setText(String.valueOf(table.getOrders().size()));
        }
    }
}
