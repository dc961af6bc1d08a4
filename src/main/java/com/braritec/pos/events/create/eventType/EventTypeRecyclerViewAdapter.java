/*
 * Shows event types as rows of names in a RecyclerView and reports a tapped row's entity to one
 * registered listener. The list is held by reference: setData swaps it without notifying, so the
 * caller must call notifyDataSetChanged afterwards. Each bind attaches a fresh click handler
 * capturing that row's entity, so recycled rows always report the item they currently show.
 */
package com.braritec.pos.events.create.eventType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class EventTypeRecyclerViewAdapter extends RecyclerView.Adapter<EventTypeRecyclerViewAdapter.EventTypeHolder> {
    private LayoutInflater inflater;
    private List<EventTypeEntity> listEventType = new ArrayList<>();
    private OneEventTypeClickListener mClickListener;


    // data is passed into the constructor
    public EventTypeRecyclerViewAdapter(Context context, ArrayList<EventTypeEntity> listEventType) {
        this.inflater = LayoutInflater.from(context);
        this.listEventType = listEventType;
    }


    // allows clicks events to be caught
    public void setClickListener(OneEventTypeClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public EventTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_event_type, parent, false);
        return new EventTypeHolder(view);
    }

    // binds the data to the view based on the position in the list
    @Override
    public void onBindViewHolder(EventTypeHolder holder, int position) {
        final EventTypeEntity OneEventType = listEventType.get(position);
        // Only the name is shown; the photo value is passed along but setData does not display it.
        holder.setData(OneEventType.getMultiLingualName(), OneEventType.getPhoto());

        // Set on every bind so a recycled view reports its current entity rather than the one it
        // first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored.
                if (mClickListener != null) {
                    mClickListener.onEventTypeClick(OneEventType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listEventType.size();
    }


    public class EventTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvEventTypeName;


        public EventTypeHolder(View itemView) {
            super(itemView);
            tvEventTypeName = (TextView) itemView.findViewById(R.id.tv_event_type_name);
        }

        public void setData(String name, String imageUrl) {
            tvEventTypeName.setText(name);
        }

        /**
         * Returns the displayed name, or an empty string when the text is null.
         */
        public String getNameEvent() {
            String textEventType = tvEventTypeName.getText().toString();
            return (textEventType != null) ? textEventType : "";
        }



        @Override
        public void onClick(View view) {

        }

    }

    /**
     * Replaces the list reference without redrawing; the caller must notify the adapter.
     */
    public void setData(List<EventTypeEntity> listData) {
        this.listEventType = listData;
    }

    public interface OneEventTypeClickListener {
        void onEventTypeClick(EventTypeEntity OneEventType);
    }
}
