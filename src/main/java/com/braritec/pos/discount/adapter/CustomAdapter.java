/*
 * Array adapter of strings whose drop-down list hides the entry at hidingItemIndex while leaving
 * it in the adapter's data.
 */
package com.braritec.pos.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
    private int hidingItemIndex;
    public CustomAdapter(Context context, int textViewResourceId, String[] objects, int hidingItem) {
        super(context, textViewResourceId, objects);
        this.hidingItemIndex = hidingItem;
    }
    // The hidden entry is replaced by an invisible view in the drop-down
    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == hidingItemIndex) {
            TextView tv = new TextView(getContext());
            tv.setVisibility(View.GONE);
            view = tv;
        } else {
            // A null convertView forces a fresh row, since a recycled view could be the hidden
            // GONE TextView and would stay invisible.
            view = super.getDropDownView(position, null, parent);
        }
        return view;
    }
}
