/*
 * Drives a spinner of delivery time slots: the open list shows a checkbox for each item, and the
 * closed spinner shows one summary title. A checkbox click in dropDownRowView writes the checked
 * flag into the shared OrdersDeliveryTime list, applies the select-all rules and calls
 * setSelection. setSelection stores a display mode in ON_SELECT and calls notifyDataSetChanged,
 * after which getView reads ON_SELECT to pick the title. Index 0 is treated as the entry that
 * stands for all slots, so the list must hold at least one item.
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

public class FixDeliveryTimeAdapter extends ArrayAdapter<OrdersDeliveryTime> {
    private static final String TAG = FixDeliveryTimeAdapter.class.getSimpleName();

    private boolean onBind;
    public Activity mContext;
    LayoutInflater flater;
    /**
     * Holds the same list object passed to the constructor; clicks change the checked flags on its
     * items in place rather than replacing them.
     */
    public List<OrdersDeliveryTime> ordersDeliveryTimes = new ArrayList<>();
    private static int lastCheckedPos = -1;
    private int firstCheckPos = 0;
    ItemClickListener itemClickListener;

    public static final int SHOW_DEFAULT_POSITION_ON_SINGLE_SELECTION = 1;
    public static final int SHOW_ANY_TIME_ON_ALL_SELECTION = 2;
    public static final int SHOW_MULTIPLE_ON_MORE_THAN_ONE_BUT_NOT_ALL = 3;

    /**
     * Written only by setSelection and read by getView; the starting 0 means no mode has been
     * worked out yet, so the first getView calls setSelection.
     */
    public int ON_SELECT = 0;

    public FixDeliveryTimeAdapter(Activity context, int resource, int textViewResourceId, List<OrdersDeliveryTime> objects,
                                  ItemClickListener onItemClicked) {
        super(context, resource, textViewResourceId, objects);

        this.mContext = context;
        this.ordersDeliveryTimes = objects;
        flater = mContext.getLayoutInflater();
        this.itemClickListener = onItemClicked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The mode, not the position, decides the title, so in modes 1 to 3 the closed spinner
        // shows the same summary whichever item is selected.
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
        Log.d("=======req", "D selection " + selectionMode);
        switch (selectionMode) {
            // In single mode index 0 is unchecked, so the first checked item is the one selected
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
            // First draw only: the row's own slot name is shown while setSelection sets ON_SELECT
            // to 1, 2 or 3 and triggers a redraw that takes one of the cases above.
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
        // The position is reset as a tag on every bind because a recycled view can show a
        // different row; the listener reads the tag when clicked to find the current item.
        holder.chkBoxTimeSlot.setTag(position);
        holder.tvTimeSlot.setTag(position);

        // The box is filled from the model before the listener is set, and setChecked does not
        // fire an OnClickListener, so rebinding is never taken for a user click.
        holder.chkBoxTimeSlot.setChecked(rowItem.isChecked());
        holder.tvTimeSlot.setText(rowItem.getTimeSlot());
        final viewHolder holder1 = holder;
        holder1.chkBoxTimeSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrdersDeliveryTime clickedSlot = ordersDeliveryTimes.get((Integer) holder1.chkBoxTimeSlot.getTag());
                // A CheckBox has already toggled when onClick runs, so its new state is copied
                // into the item.
                clickedSlot.setChecked(holder1.chkBoxTimeSlot.isChecked());
                // An item with position -1 acts as the all entry: its new state is copied to every
                // item, itself included, so it checks or clears all slots at once.
                if (clickedSlot.getPosition() == -1) {
                    for (OrdersDeliveryTime otId : ordersDeliveryTimes) {
                        otId.setChecked(clickedSlot.isChecked());
                    }
                } else if (!clickedSlot.isChecked() && ordersDeliveryTimes.get(0).isChecked()) {
                    // Not all slots are selected any more, so index 0 is cleared. With five items
                    // where index 0 is the all entry and all are checked, unchecking one slot
                    // leaves three counted of a target of four, which setSelection turns into the
                    // multiple title.
                    ordersDeliveryTimes.get(0).setChecked(false);
                }
                // Recomputes the mode, corrects index 0 and redraws, so both the open list and the
                // closed title follow the click.
                setSelection();
            }
        });
        return view;
    }

    /**
     * Reads index 0 on every call, so the list must not be empty. Only items whose position is not
     * -1 are counted, and the chosen mode also forces index 0 checked or unchecked to match it.
     */
    private void setSelection() {
        int selection = ordersDeliveryTimes.size() - 1;
        int seletionCheckd = 0;
        for (OrdersDeliveryTime ti :
                ordersDeliveryTimes) {
            if (ti.isChecked() && ti.getPosition() != -1) seletionCheckd++;
        }
        // All-selected when the "all" entry is checked or every slot is. With 4 slots, 4 checked
        // gives "any time", 1 gives the slot's name, 0 an empty title, and 2 or 3 give "multiple".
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
        // Redraws the closed and open views; since ON_SELECT is now 1, 2 or 3, the getView this
        // causes does not call setSelection again, so the redraws do not loop.
        notifyDataSetChanged();
    }

    /**
     * Holds the checkbox and label of an open-list row, while Holder holds only the closed view's
     * label; each is stored as its row view's tag.
     */
    private class viewHolder {
        CheckBox chkBoxTimeSlot;
        TextView tvTimeSlot;
    }

    private class Holder {
        TextView text;
    }

}
