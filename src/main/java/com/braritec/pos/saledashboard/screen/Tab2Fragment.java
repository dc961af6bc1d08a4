/*
 * Lists food items in a single-column RecyclerView through RecentItemsAdapter, using the list
 * handed to newInstance.
 */
package com.braritec.pos.saledashboard.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.saledashboard.adapter.RecentItemsAdapter;

import java.util.List;

public class Tab2Fragment extends Fragment {

    /**
     * Static, so it is shared by every Tab2Fragment: each newInstance call replaces it, and
     * onCreateView reads whatever list was set last.
     */
    static List<FoodItem> listProductItem;
    RecyclerView recyclerView;

    public static Tab2Fragment newInstance(List<FoodItem> list) {
        Tab2Fragment fragment = new Tab2Fragment();
        listProductItem = list;
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view =inflater.inflate(R.layout.fragment_tab2, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The stored list goes to the adapter as it is, with no substitute for null.
        RecentItemsAdapter adapter = new RecentItemsAdapter(getContext(), listProductItem);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        return view;
    }

}
