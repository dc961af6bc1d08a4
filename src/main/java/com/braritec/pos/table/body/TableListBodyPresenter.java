/*
 * Loads one category's tables from the local Room database and splits them by whether they hold
 * orders. loadLocalTables observes a LiveData query tied to the lifecycle owner. Each change runs
 * a background task that converts the entities to Table objects and attaches orders from the Realm
 * helper, then sends both groups to the view. loadTables fetches tables over REST and, on success,
 * only saves them through TableHelper without calling the list methods itself. start registers on
 * the EventBus and loads; each EventOrderChanged clears the view and loads again.
 */
package com.braritec.pos.table.body;

import android.os.AsyncTask;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.table.TableEntity;
import com.braritec.pos.data.room.table.TableHelper;
import com.braritec.pos.event.order.EventOrderChanged;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.AsyncTaskHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TableListBodyPresenter implements TableListBodyContract.Presenter {
    private static final String TAG = "TableListBodyPresenter";
    private final TableListBodyContract.View mView;
    private final Category mCategory;
    /**
     * Used to attach and detach the LiveData observer; the fragment passes itself.
     */
    private LifecycleOwner mLifeCircle;
    /**
     * The query currently observed, kept so a reload can detach it first.
     */
    private LiveData<List<TableEntity>> mTables;

    public TableListBodyPresenter(LifecycleOwner lifeCircle, TableListBodyContract.View view, Category category) {
        mView = view;
        // The view is wired up first, so the fragment has this presenter before any load starts.
        mView.setPresenter(this);
        mCategory = category;
        mLifeCircle = lifeCircle;
    }

    @Override
    public void start() {
        // EventBus throws when the same subscriber registers twice, so each start must be matched
        // by stop before it runs again.
        EventBus.getDefault().register(this);
        loadLocalTables();
    }

    @Subscribe
    public void onMessageEvent(EventOrderChanged event) {
        // Both lists are blanked first, so stale orders do not linger while the reload's
        // background task runs.
        mView.clearOrders();
        loadLocalTables();
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadTables() {
        mView.showLoading();
        RestClient.init("https://tables.pos.example/");
        // The call is enqueued, so results arrive later in the callback. mCategory must not be
        // null.
        RestClient.INSTANCE.getRestService().getTables(mCategory.getTbl_category_uuid()).enqueue(new Callback<RestData<List<Table>>>() {
            @Override
            public void onResponse(Response<RestData<List<Table>>> response, Retrofit retrofit) {
                // Loading ends on every response, successful or not.
                mView.doneLoading();
                if (response != null && response.isSuccess() &&
                        response.body() != null && response.body().data != null) {
                    List<Table> result = response.body().data;
                    // The view is not updated here on success.
                    TableHelper.saveTables(result);

                } else {
                    // For an unsuccessful response, the server's general message is used when one
                    // can be parsed; otherwise a generic failure string is shown.
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg;
                    if (error != null && error.getMessage() != null) {
                        msg = error.getMessage().getGeneral();
                    } else
                        msg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    mView.onLoadingFail(msg);
                }


            }

            @Override
            public void onFailure(Throwable t) {
                mView.doneLoading();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.onLoadingFail(msg);
            }
        });
    }

    public void loadLocalTables() {
        mView.showLoading();
        // Without this step each reload would leave the previous observer attached, and the view
        // would get updates from both queries.
        if (mTables != null) {
            mTables.removeObservers(mLifeCircle);
        }
        mTables = DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().tableDao()
                .getTables(mCategory.getTbl_category_uuid());
        // LiveData delivers the current value once the owner is active and again on every table
        // change. Each delivery starts a new task.
        mTables.observe(mLifeCircle, new Observer<List<TableEntity>>() {
            @Override
            public void onChanged(List<TableEntity> tableEntities) {

                AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<Table>>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected List<Table> doInBackground(Object[] objects) {
                        // Runs off the main thread because it looks up orders once per table; five
                        // tables mean five getOrdersByTableId calls.
                        List<Table> rsl = TableHelper.fromEntities(tableEntities);
                        for (Table table : rsl) {
                            table.setOrders(OrderRealmHelper.getOrdersByTableId(table.getTbl_uuid()));
                        }
                        return rsl;
                    }

                    @Override
                    protected void onPostExecute(List<Table> rsl) {
                        super.onPostExecute(rsl);
                        // onPostExecute runs on the main thread, so the view can be updated here.
                        mView.doneLoading();
                        mView.showEmptyTables(filterEmptyTables(rsl));
                        mView.showNotEmptyTables(filterNotEmptyTables(rsl));
                    }

                    // Keeps only tables whose order list is non-null and non-empty.
                    private List<Table> filterNotEmptyTables(List<Table> rsl) {
                        List<Table> temp = new ArrayList<>();
                        if (rsl != null) {
                            for (Table table : rsl) {
                                if (table.getOrders() != null && !table.getOrders().isEmpty()) {
                                    temp.add(table);
                                }
                            }
                        }
                        return temp;
                    }

                    // The exact complement of filterNotEmptyTables, so each table lands in one
                    // list only. For example, orders null or [] go here, while [o1] goes to the
                    // other list. A null input gives an empty list.
                    private List<Table> filterEmptyTables(List<Table> rsl) {
                        List<Table> temp = new ArrayList<>();
                        if (rsl != null) {
                            for (Table table : rsl) {
                                if (table.getOrders() == null || table.getOrders().isEmpty()) {
                                    temp.add(table);
                                }
                            }
                        }
                        return temp;
                    }
                });
            }
        });
    }
}
