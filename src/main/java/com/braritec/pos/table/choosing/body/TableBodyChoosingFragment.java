/*
 * A table-body page used for picking a table. It reuses TableBodyFragment's layout fields and
 * TableListBodyPresenter. Empty tables and occupied tables are shown in two lists, and each list's
 * adapter forwards taps to the TableChoosingCallBack. newInstance sets the category and the
 * callback before it builds the presenter, so both are in place before any list is shown.
 */
package com.braritec.pos.table.choosing.body;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braritec.pos.R;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.table.body.TableBodyFragment;
import com.braritec.pos.table.body.TableEmptyListAdapter;
import com.braritec.pos.table.body.TableListBodyContract;
import com.braritec.pos.table.body.TableListBodyPresenter;
import com.braritec.pos.table.choosing.TableChoosingCallBack;
import com.braritec.pos.util.ScreenHelper;

import java.util.List;

public class TableBodyChoosingFragment extends TableBodyFragment implements TableListBodyContract.View {

    private TableChoosingCallBack callback;

    public static TableBodyChoosingFragment newInstance(Category item,
                                                        TableChoosingCallBack callBack) {

        TableBodyChoosingFragment pageFragment = new TableBodyChoosingFragment();
        pageFragment.setCategory(item);
        pageFragment.setCallback(callBack);
        // The presenter registers itself with the fragment
        new TableListBodyPresenter(pageFragment,
                pageFragment, item);

        return pageFragment;
    }

    @Override
    public void showEmptyTables(List<Table> emptyTables) {
        // With no context the fragment is detached, so lists that arrive after detaching are
        // dropped.
        if (getContext() == null)
            return;

        // A null or empty list only hides the section. The adapter below is still built from the
        // same list.
        if (emptyTables == null || emptyTables.isEmpty()) {
            llnEmptyTables.setVisibility(View.GONE);
        } else {
            llnEmptyTables.setVisibility(View.VISIBLE);
        }
        TableEmptyListAdapter adapter = new TableEmptyListAdapter(getContext(),
                emptyTables,
                callback);

        rcvEmptyTables.setAdapter(adapter);
        // A single-row horizontal grid makes the empty tables scroll sideways as one strip.
        rcvEmptyTables.setLayoutManager(new GridLayoutManager(getActivity(),
                1,
                GridLayoutManager.HORIZONTAL,
                false));
    }

    @Override
    public void showNotEmptyTables(List<Table> notEmptyTables) {
        if (getContext() == null)
            return;
        TableListChoosingAdapter adapter = new TableListChoosingAdapter(getContext(),
                notEmptyTables,
                callback);
        rcvTables.setAdapter(adapter);
        // Landscape uses three staggered columns and portrait uses two, for example on a phone
        // held upright.
        if (ScreenHelper.isLandscape(getContext()))
            rcvTables.setLayoutManager(new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL));
        else rcvTables.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * The callback is read each time a list is shown, so a new callback reaches only adapters
     * built after this call.
     */
    public void setCallback(TableChoosingCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_table_body;
    }

    public TableChoosingCallBack getCallback() {
        return callback;
    }
}
