/*
 * Lists customers in a single-column RecyclerView through RecentCustomersAdapter, using the list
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
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.saledashboard.adapter.RecentCustomersAdapter;

import java.util.ArrayList;
import java.util.List;

public class Tab3Fragment extends Fragment {

    /**
     * Static and shared by all Tab3Fragment instances; the latest newInstance call decides what
     * every later onCreateView shows.
     */
    static List<Customer> mCustomers;
    RecyclerView recyclerView;

    public static Tab3Fragment newInstance(List<Customer> list) {
        Tab3Fragment fragment = new Tab3Fragment();
        mCustomers = list;
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflates the fragment_tab2 layout, the same one Tab2Fragment uses, so that layout must
        // provide recycler_view.
        View view =inflater.inflate(R.layout.fragment_tab2, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // A null list is replaced by an empty one, so the adapter always receives a list.
        RecentCustomersAdapter adapter = new RecentCustomersAdapter(getContext(),
                mCustomers != null ? mCustomers : new ArrayList<Customer>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        return view;
    }

}
