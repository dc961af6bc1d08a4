/*
 * Backs a take-away time spinner whose open list shows a checkable row per OrdersDeliveryTime and
 * whose closed view shows a single summary title. Clicking a row's checkbox updates that item's
 * checked flag, applies the rules for the all entry at index 0, and calls setSelection.
 * setSelection turns the checked count into a mode held in ON_SELECT and requests a redraw, and
 * getView then builds the title from that mode. Every path that reaches setSelection reads index
 * 0, so an empty list cannot be shown.
 */
package com.braritec.pos.setting.onlineorder.preOrders.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.setting.onlineorder.preOrders.ItemClickListener;
import com.braritec.pos.setting.onlineorder.preOrders.model.OrdersDeliveryTime;

import java.util.ArrayList;
import java.util.List;

public class FixTakeAwayTimeAdapter extends ArrayAdapter<OrdersDeliveryTime> {
    private static final String TAG = FixTakeAwayTimeAdapter.class.getSimpleName();

    private boolean onBind;
    public Activity mContext;
    LayoutInflater flater;
    /**
     * The constructor stores the caller's list object here, and click handling edits the checked
     * flags of its items directly.
     */
    public List<OrdersDeliveryTime> ordersDeliveryTimes = new ArrayList<>();
    private static int lastCheckedPos = -1;
    private int firstCheckPos = 0;
    ItemClickListener itemClickListener;

    public static final int SHOW_DEFAULT_POSITION_ON_SINGLE_SELECTION = 1;
    public static final int SHOW_ANY_TIME_ON_ALL_SELECTION = 2;
    public static final int SHOW_MULTIPLE_ON_MORE_THAN_ONE_BUT_NOT_ALL = 3;

    /**
     * Holds 0 until setSelection first runs, then one of the three mode constants; getView passes
     * it on as the selection mode.
     */
    public int ON_SELECT = 0;

    public FixTakeAwayTimeAdapter(Activity context, int resource, int textViewResourceId, List<OrdersDeliveryTime> objects,
                                  ItemClickListener onItemClicked) {
        super(context, resource, textViewResourceId, objects);

        this.mContext = context;
        this.ordersDeliveryTimes = objects;
        flater = mContext.getLayoutInflater();
        this.itemClickListener = onItemClicked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The title follows ON_SELECT, not the position, so in modes 1 to 3 every closed row shows
        // the same summary.
        return collapsedRowView(convertView, position, ON_SELECT);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return dropDownRowView(convertView, position);
    }

    private View collapsedRowView(View view, int position, int selectionMode) {
        OrdersDeliveryTime rowItem = ordersDeliveryTimes.get(position);
        Holder holder;
        if (view == null) {
            holder = new Holder();
            flater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = flater.inflate(R.layout.pre_orders_time_slot, null, false);
            holder.text = (TextView) view.findViewById(R.id.tvTimeSlot);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        String title = rowItem.getTimeSlot();
        Log.d("=======req", "T selection " + selectionMode);
        switch (selectionMode) {
            // In this mode index 0 is unchecked, so the first checked item is the only selected
            // slot. With none checked the title stays empty.
            case SHOW_DEFAULT_POSITION_ON_SINGLE_SELECTION: {
                title = "";

                for (OrdersDeliveryTime ot :
                        ordersDeliveryTimes) {
                    if (ot.isChecked()) {
                        title = ot.getTimeSlot();
                        break;
                    }

                }
            }
            break;
            case SHOW_ANY_TIME_ON_ALL_SELECTION:
                title = "" + getContext().getString(R.string.any_time);
                break;
            case SHOW_MULTIPLE_ON_MORE_THAN_ONE_BUT_NOT_ALL:
                title = "" + getContext().getString(R.string.multiple);
                break;
            // Only before the first mode is known: the row's own slot name is used, while
            // setSelection picks a real mode and calls notifyDataSetChanged so the view is rebuilt
            // with a summary title.
            case 0:
                setSelection();
                break;
        }
        Log.d("=======req", "title " + title);
        holder.text.setText(title);
        return view;
    }


    private View dropDownRowView(View convertView, final int position) {
        final OrdersDeliveryTime rowItem = ordersDeliveryTimes.get(position);
        viewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new viewHolder();
            flater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = flater.inflate(R.layout.pre_orders_time_slot, null, false);
            holder.chkBoxTimeSlot = (CheckBox) view.findViewById(R.id.chkBoxTimeSlot);
            holder.tvTimeSlot = (TextView) view.findViewById(R.id.tvTimeSlot);
            holder.chkBoxTimeSlot.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // Tags are refreshed on each bind because a recycled row view may now show another item;
        // the click handler looks the item up through this tag.
        holder.chkBoxTimeSlot.setTag(position);
        holder.tvTimeSlot.setTag(position);

        // Filling the box from the model does not fire the OnClickListener set below, so only real
        // user clicks change the data.
        holder.chkBoxTimeSlot.setChecked(rowItem.isChecked());
        holder.tvTimeSlot.setText(rowItem.getTimeSlot());
        final viewHolder holder1 = holder;
        holder1.chkBoxTimeSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrdersDeliveryTime clickedSlot = ordersDeliveryTimes.get((Integer) holder1.chkBoxTimeSlot.getTag());
                // The CheckBox toggles itself before onClick is called, so its current state is
                // the user's new choice.
                clickedSlot.setChecked(holder1.chkBoxTimeSlot.isChecked());
                // Position -1 marks the all entry; its state is pushed to every item, so checking
                // it selects every slot and unchecking it clears them.
                if (clickedSlot.getPosition() == -1) {
                    for (OrdersDeliveryTime otId : ordersDeliveryTimes) {
                        otId.setChecked(clickedSlot.isChecked());
                    }
                } else if (!clickedSlot.isChecked() && ordersDeliveryTimes.get(0).isChecked()) {
                    // Clears index 0 once a slot is unchecked. With three items where index 0 is
                    // the all entry and all are checked, unchecking one slot leaves one counted of
                    // a target of two, so setSelection picks single mode and the title becomes the
                    // slot still checked.
                    ordersDeliveryTimes.get(0).setChecked(false);
                }
                // Rebuilds the mode and redraws so the checkboxes and the closed title match the
                // new flags.
                setSelection();
            }
        });
        return view;
    }

    /**
     * Every call reads index 0, so the list needs at least one item. Items with position -1 are
     * left out of the count, and each branch also sets index 0 checked or unchecked so it agrees
     * with the mode.
     */
    private void setSelection() {
        // The count that means every slot is checked: one less than the list size.
        int selection = ordersDeliveryTimes.size() - 1;
        int seletionCheckd = 0;
        for (OrdersDeliveryTime ti :
                ordersDeliveryTimes) {
            if (ti.isChecked() && ti.getPosition() != -1) seletionCheckd++;
        }
        // With 2 slots, both checked gives "any time", one gives that slot's name, and none gives
        // an empty title. This branch forces index 0 checked to match.
        if (ordersDeliveryTimes.get(0).isChecked() || selection == seletionCheckd) {
            ON_SELECT = SHOW_ANY_TIME_ON_ALL_SELECTION;
            ordersDeliveryTimes.get(0).setChecked(true);
            Log.d("=======req", "SHOW_ANY_TIME_ON_ALL_SELECTION");
        } else if (selection >= 1 && seletionCheckd <= 1) {
            ON_SELECT = SHOW_DEFAULT_POSITION_ON_SINGLE_SELECTION;
            ordersDeliveryTimes.get(0).setChecked(false);
            Log.d("=======req", "SHOW_DEFAULT_POSITION_ON_SINGLE_SELECTION");
        } else {
            ON_SELECT = SHOW_MULTIPLE_ON_MORE_THAN_ONE_BUT_NOT_ALL;
            ordersDeliveryTimes.get(0).setChecked(false);
            Log.d("=======req", "SHOW_MULTIPLE_ON_MORE_THAN_ONE_BUT_NOT_ALL");
        }
        Log.d("=======req", "LIST SIZE: " + selection + " Count Selection: " + seletionCheckd);
        // Rebuilds the visible rows; ON_SELECT is no longer 0 here, so the getView that follows
        // does not call setSelection again.
        notifyDataSetChanged();
    }

    /**
     * Cached checkbox and label for an open-list row; Holder caches only the closed view's label.
     * Both live in the row view's tag.
     */
    private class viewHolder {
        CheckBox chkBoxTimeSlot;
        TextView tvTimeSlot;
    }

    private class Holder {
        TextView text;
    }
}
