/*
 * Lists all utilities as rows, each with a toggle button, and keeps the chosen ones in a selected
 * list. On a utility's first bind, its starting state comes from whether eventUtilities holds an
 * entry with the same tag uuid. The seeded list records utilities that have already been checked,
 * so later rebinds keep the user's choice. A tap on the row or the button flips the button state
 * and the utility's membership in selected together. getSelected exposes that live list to the
 * screen that owns the adapter.
 */
package com.braritec.pos.events.create.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Utility;

import java.util.ArrayList;
import java.util.List;

public class EventUtilitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Matched with contains and remove, so Utility equality decides membership.
     */
    private List<Utility> selected = new ArrayList<>();
    /**
     * Stops a utility from being re-seeded. If A is in eventUtilities, its first bind adds A here
     * and to selected. The user taps and A leaves selected, then a scroll rebinds A. A is already
     * here, so the loop is skipped and the button stays unselected.
     */
    private List<Utility> seeded = new ArrayList<>();
    private List<Utility> utilities;
    /**
     * When null, no utility starts selected.
     */
    private List<Utility> eventUtilities;
    private Context mContext;

    public EventUtilitiesAdapter(Context mContext, List<Utility> utilities, List<Utility> eventUtilities){
        this.mContext = mContext;
        this.utilities = utilities;
        this.eventUtilities = eventUtilities;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_utility, parent, false);
        return new UtilityHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UtilityHolder) {
            ((UtilityHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        // Needs utilities to be non-null whenever the RecyclerView asks for the count.
        return utilities.size();
    }

    class UtilityHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvUtilityName;
        private final Button btnSelected;

        public UtilityHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            tvUtilityName = (TextView) itemView.findViewById(R.id.tv_utility_name);
            btnSelected = (Button) itemView.findViewById(R.id.btn_check_utility);
        }

        /**
         * The starting selection is worked out on a utility's first bind. A match on getTagUuid adds the
         * utility to selected, so every entry in eventUtilities needs a non-null tag uuid.
         */
        public void bind(Utility utility) {
            tvUtilityName.setText(utility.getMultiLingualName());
            boolean isS = false;
            if(eventUtilities != null && !seeded.contains(utility)){
                seeded.add(utility);
                // There is no break, so several matching entries may be checked; the contains
                // guard keeps selected free of duplicates.
                for(Utility u: eventUtilities){
                    if(u.getTagUuid().equals(utility.getTagUuid())){
                        // rebinding must not add the same utility twice
                        if (!selected.contains(utility)) {
                            selected.add(utility);
                        }
                        isS = true;
                    }
                }
            }

            // Reading from selected covers both a fresh seed and any earlier taps, whatever the
            // loop set.
            isS = selected.contains(utility);
            btnSelected.setSelected(isS);
            // A new listener on each bind replaces the one left by the item this recycled view
            // showed before.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button state drives the toggle, and both branches update it and selected
                    // together so they stay in step.
                    if (btnSelected.isSelected()) {
                        btnSelected.setSelected(false);
                        selected.remove(utility);
                    } else {
                        btnSelected.setSelected(true);
                        selected.add(utility);
                    }

                }
            };
            mRootView.setOnClickListener(click);
            btnSelected.setOnClickListener(click);
        }
    }

    private Utility getItem(int i) {
        if (utilities == null) {
            return null;
        }
        return utilities.get(i);
    }

    public void clear() {
        // Empties the list object held now, which may belong to the caller.
        utilities.clear();
    }

    public void setData(List<Utility> utilities) {
        // Replaces the reference without clearing or notifying; a null here makes getItemCount
        // fail.
        this.utilities = utilities;
    }

    public void addData(List<Utility> data) {
        if (utilities == null) {
            utilities = new ArrayList<>();
        }
        // Appends to the held list, which creates a new one only if none is held.
        utilities.addAll(data);
    }

    /**
     * Returns the live list, so taps made after this call still change what the caller holds.
     */
    public List<Utility> getSelected() {
        return selected;
    }
}
