/*
 * Shows a list of utilities by their multilingual names, each row with a delete icon. A delete
 * click removes that utility from the backing list and passes it to the OnDeleteUtility listener,
 * but only when a listener is set. setEventOnGoing switches on hiding of the delete icons and
 * rebinds every row. The list given to the constructor or setData is held by reference, so
 * deletions and clear() change the caller's list itself.
 */
package com.braritec.pos.events.create.utilities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Utility;

import java.util.ArrayList;
import java.util.List;

public class EventListOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null when the constructor receives null; setData replaces a null argument with an
     * empty list instead.
     */
    private List<Utility> data;
    private boolean mEventOnGoing = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_event_option, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataHolder) {
            // The utility is captured here, so the click handler removes this object by equality
            // rather than by a position that may shift later.
            final Utility utility = getItem(position);
            DataHolder dataHolder = (DataHolder) holder;
            dataHolder.bind(utility);
            dataHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the click does nothing. The item leaves the list before
                    // onDelete runs, so the listener already sees the shorter list; no notify call
                    // is made here.
                    if (mOnDeleteUtility != null) {
                        data.remove(utility);
                        mOnDeleteUtility.onDelete(utility);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class DataHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView imgDelete;
        public DataHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvNameOption);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
        }

        public void bind(Utility utility) {
            if(mEventOnGoing){
                imgDelete.setVisibility(View.INVISIBLE);
            }
            // getItem returns null when data is null, and such a row shows an empty name.
            if (utility == null) {
                tvName.setText("");
            } else {
                tvName.setText(utility.getMultiLingualName());
            }
        }
    }



    private Utility getItem(int i) {
        if (data == null) {
            return null;
        }
        return data.get(i);
    }

    /**
     * Empties the list object currently held, which may be the caller's own list.
     */
    public void clear() {
        data.clear();
    }

    /**
     * No notify is made, so the caller must call notifyDataSetChanged for the rows to change.
     */
    public void setData(List<Utility> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        data = list;
    }

    public EventListOptionAdapter(List<Utility> data) {
        this.data = data;
    }

    public interface OnDeleteUtility {
        void onDelete(Utility utility);
    }

    public boolean isEventOnGoing() {
        return mEventOnGoing;
    }

    public void setEventOnGoing(boolean mEventOnGoing) {
        this.mEventOnGoing = mEventOnGoing;
        // Rebinding every row is what makes bind re-read the flag and hide the icons.
        notifyDataSetChanged();
    }

    private OnDeleteUtility mOnDeleteUtility;

    public void setOnDeleteUtility(OnDeleteUtility mOnDeleteUtility) {
        this.mOnDeleteUtility = mOnDeleteUtility;
    }
}
