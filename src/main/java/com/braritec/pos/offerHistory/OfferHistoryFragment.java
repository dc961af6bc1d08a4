/*
 * Shows one tab of offer history as a list of ten generated rows, with no network or database
 * access. The tab comes from the "position" argument set by newInstance: 0 labels the rows Active,
 * 1 Purchased, and any other value Expired.
 */
package com.braritec.pos.offerHistory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OfferHistoryFragment extends BaseFragment {
    private TextView tvTitle;
    private List<OfferHistory> offertList;
    private RecyclerView rvHistoryList;
    private OfferHistoryListAdapter historyListAdapter;

    /**
     * Storing the position in the arguments bundle lets it survive when the system recreates the
     * fragment.
     */
    public static OfferHistoryFragment newInstance(int position) {
        OfferHistoryFragment fragment = new OfferHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offer_history;
    }

    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvHistoryList = (RecyclerView) findViewById(R.id.rvHistoryList);
    }

    @Override
    protected void initData() {
        int position = 0;
        // With no arguments, the position stays 0 and the tab is treated as Active.
        if (getArguments() != null)
            position = getArguments().getInt("position");

        String tabName;
        if (position == 0) tabName = "Active";
        else if (position == 1) tabName = "Purchased";
        else {
            tabName = "Expired";
        }

        tvTitle.setVisibility(View.GONE);
        offertList = new ArrayList<>();

        List<OfferHistory> list = new ArrayList<>();

        // Builds sample rows. For example, i = 3 on position 1 gives product "Pro 3 Purchased",
        // name "Test 3", amount "100 3" and action "Del 3".
        for (int i = 0; i < 10; i++) {
            OfferHistory modal = new OfferHistory();
            modal.setProduct("Pro " + i + " " + tabName);
            modal.setName("Test " + i);
            modal.setAmount("100 " + i);
            modal.setAction("Del " + i);
            list.add(modal);
        }

        // Passes false for isDialogActive and sets no action listener, so tapping a row does
        // nothing.
        historyListAdapter = new OfferHistoryListAdapter(getActivity(), list, false);
        rvHistoryList.setAdapter(historyListAdapter);
        rvHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
