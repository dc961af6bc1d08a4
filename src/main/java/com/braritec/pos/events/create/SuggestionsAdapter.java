/*
 * Backs an auto-complete drop-down of strings with its own filter. tmpobjects keeps the unfiltered
 * list, while filter results are pushed into the adapter through clear and add, and getView reads
 * rows from the constructor's list. addAll replaces the unfiltered list, so later filtering
 * searches only the latest batch.
 */
package com.braritec.pos.events.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAdapter extends ArrayAdapter<String> {
    private Context context;
    private int resource;
    private List<String> objects;
    /**
     * Unfiltered source list for filtering; volatile because Filter runs performFiltering on a
     * worker thread while addAll can swap this reference on the main thread.
     */
    private volatile List<String> tmpobjects;

    public SuggestionsAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.tmpobjects = new ArrayList<>(objects);
    }




    /**
     * Replaces the filter source with a copy of the new list rather than appending to it; a null
     * list leaves the source unchanged.
     */
    public void addAll(List<String> objects) {
        super.addAll(objects);
        if (tmpobjects != null && objects != null) {
            tmpobjects = new ArrayList<>(objects);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(objects.get(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return customFilter;
    }

    private Filter customFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Keeps items containing the typed text, ignoring case, but drops an item exactly
            // equal to it, case included; typing "jo" over "John", "Jo" and "jo" keeps "John" and
            // "Jo" and drops "jo".
            if (constraint != null && constraint.length() > 0) {
                List<String> filterList = new ArrayList<String>();
                for (String person : tmpobjects) {
                    if (person.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        if (!person.equals(constraint.toString())) {
                            filterList.add(person);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                filterResults.count = filterList.size();
                return filterResults;
            } else {
                FilterResults filterResults = new FilterResults();
                filterResults.values = tmpobjects;
                filterResults.count = tmpobjects.size();
                return filterResults;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = new ArrayList<String>();

            if (results != null && results.values != null) {
                filterList.addAll((ArrayList) results.values);
            }

            // With no matches the adapter is left as it was, so the previous suggestions stay
            // shown rather than an empty list.
            if (results != null && results.count > 0) {
                clear();
                for (String p : filterList) {
                    add(p);
                    // Runs once per added item, so the drop-down is redrawn after every add.
                    notifyDataSetChanged();
                }
            }
        }
    };
}
