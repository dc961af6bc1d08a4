/*
 * Shows the most recent orders in a single-column list. onCreateView inflates the layout and
 * starts loadOrders, which reads the first page of up to 30 matching orders on a background thread
 * through its own Realm instance. It converts them to plain Order objects, closes that Realm and
 * hands the list to RecentOrdersAdapter on the UI thread. mCurrentOffset and mOrderCount record
 * the paging state after each read.
 */
package com.braritec.pos.saledashboard.screen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.saledashboard.adapter.RecentOrdersAdapter;
import com.braritec.pos.util.AsyncTaskHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class Tab1Fragment extends Fragment {
    private int mOrderCount;
    private static final int PAGE_SIZE = 30;
    private int mCurrentOffset = 0;
    private Realm realm;

    RecyclerView recyclerView;

    public static Tab1Fragment newInstance() {
        return new Tab1Fragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view =inflater.inflate(R.layout.fragment_tab1, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadOrders();
        return view;
    }

    public void loadOrders(){
        // doInBackground runs off the UI thread, so the Realm read happens there; only the
        // converted list reaches onPostExecute, where the adapter and layout manager are set.
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<Order>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<Order> doInBackground(Object... objects) {
                return loadOrders(0);
            }

            @Override
            protected void onPostExecute(List<Order> orders) {
                super.onPostExecute(orders);
                RecentOrdersAdapter adapter = new RecentOrdersAdapter(getContext(), orders);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            }
        });
    }

    /**
     * Copies rows from offset up to offset+PAGE_SIZE, clamped to the match count. For example,
     * with 45 matches and offset 30, nextOffset 60 becomes 45, 15 orders are added and
     * mCurrentOffset ends at 45. On any exception the stack trace is printed and whatever was
     * copied so far is returned.
     */
    private List<Order> loadOrders(int offset){
        long start = System.currentTimeMillis();
        mCurrentOffset = offset;
        List<Order> result = new ArrayList<>();
        Realm realmTh = null;
        try {
            // A Realm instance is confined to the thread that opens it, so the background thread
            // opens its own; each row becomes an Order before finally closes the instance.
            realmTh = Realm.getDefaultInstance();
            RealmResults<OrderRealm> realmOrders = buildQuery(realmTh);
            mOrderCount = realmOrders.size();

            int nextOffset = offset + PAGE_SIZE;
            if (nextOffset > mOrderCount) {
                nextOffset = mOrderCount;
            }
            for (int i = offset; i < nextOffset; i++) {
                result.add(OrderRealmHelper.smallVersionFromEntity(realmOrders.get(i)));
            }
            mCurrentOffset += result.size();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (realmTh != null) {
                realmTh.close();
            }
        }
        return result;
    }

    /**
     * For date types 3 and 4 the result is now minus 172,800,000 ms; every other type gives 0.
     */
    private long getTimeLimitParam(int dateType) {
        long timeMillis = 0;
        if (dateType == 3 || dateType == 4) {
            // two days back from now
            timeMillis = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;
        }
        return timeMillis;
    }

    private RealmResults<OrderRealm> buildQuery(Realm realmTh) {
        long timeParam = getTimeLimitParam(1);
        RealmQuery<OrderRealm> query = realmTh.where(OrderRealm.class);
        // Matches orders whose status is 1, 2, 3 or -1; sorting status ascending puts the -1 rows
        // first, and within each status the most recently updated orders come first.
        query = query.beginGroup()
                .equalTo("status", 1)
                .or()
                .equalTo("status", 2)
                .or()
                .equalTo("status", 3)
                .or()
                .equalTo("status", -1)
                .endGroup();
        return query.sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
    }


    /**
     * Lazily opens the default Realm, and opens a new one if the cached instance was closed.
     */
    protected Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }
}
