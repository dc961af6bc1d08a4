/*
 * Shows a list of Utility items in a RecyclerView, one item_utilities_list row per item, with a
 * single text view holding the item's multilingual name. The list given to the constructor, or an
 * empty list when it is null, backs both getItemCount and binding. setData only replaces that
 * reference and raises no change notification, so the caller must trigger the refresh.
 */
package com.braritec.pos.events.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Utility;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtilities extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AdapterUtilities";

    private final Context mContext;

    protected List<Utility> mItems;

    public AdapterUtilities(final Context context, final List<Utility> items) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.mItems = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utilities_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Utility utility = getItemAt(position);
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(utility);
    }

    private Utility getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<Utility> data) {
        this.mItems = data;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvUtilities;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUtilities = itemView.findViewById(R.id.tvUtilities);
        }

        public void bind(Utility utility) {
            // A null entry clears the text so a recycled row does not keep the previous item's
            // name.
            if (utility == null) {
                tvUtilities.setText("");
                return;
            }

            tvUtilities.setText(utility.getMultiLingualName());

        }
    }


}
