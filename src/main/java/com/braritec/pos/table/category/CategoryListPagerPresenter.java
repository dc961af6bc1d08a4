/*
 * Loads table categories for the pager from two sources. start observes the local Room category
 * table. initPager fetches the categories for the current outlet from the REST backend and saves
 * them locally. The saved rows reach the view through that same observer: it converts the entities
 * to Category objects in a background task and calls showPager with the result. On a failed
 * request the presenter hides the progress display first and then reports an error message to the
 * view.
 */
package com.braritec.pos.table.category;

import android.os.AsyncTask;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.table.CategoryEntity;
import com.braritec.pos.data.room.table.TableHelper;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.AsyncTaskHelper;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CategoryListPagerPresenter implements CatetoryListPagerContract.Presenter {
    private static final String TAG = "CategoryListPagerPresenter";

    private final CatetoryListPagerContract.View mView;
    /**
     * Scopes the LiveData observer, which is notified only while this owner is at least started
     * and is removed when the owner is destroyed.
     */
    private LifecycleOwner mLifeCircle;

    public CategoryListPagerPresenter(LifecycleOwner lifeCircle, CatetoryListPagerContract.View view) {
        mView = view;
        // Registering here lets the view hold its presenter as soon as construction returns, even
        // when the view's own constructor is the caller.
        mView.setPresenter(this);
        mLifeCircle = lifeCircle;
    }

    @Override
    public void start() {
        loadCategoriesOnLocal();
    }

    @Override
    public void initPager() {
        // The base URL is set before each request, before the rest service is taken from the
        // client.
        RestClient.init("https://table.pos-backend.example/");
        Call<RestData<List<Category>>> call = RestClient.INSTANCE.getRestService()
                .getTableCategories(PosApplication.getOutletId());
        call.enqueue(new Callback<RestData<List<Category>>>() {
            @Override
            public void onResponse(Response<RestData<List<Category>>> response, Retrofit retrofit) {
                // Progress is hidden before the branch, so it ends on both a usable and an
                // unusable response.
                mView.finishLoading();
                // A null response, a non-success status, a null body or null data all count as
                // failure. The message is the parsed error's general text when one exists,
                // otherwise the generic server-connection string.
                if (response == null || !response.isSuccess() ||
                        response.body() == null || response.body().data == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    String errorString = error != null && error.getMessage() != null ?
                            error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                    mView.onLoadingFail(errorString);

                } else {
                    // Saved categories reach the view through the local database observer
                    TableHelper.saveTableCategories(response.body().data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.finishLoading();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.onLoadingFail(error);
            }
        });
    }

    void loadCategoriesOnLocal(){
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().tableDao()
                .getTableCategories().observe(mLifeCircle, new Observer<List<CategoryEntity>>() {
            @Override
            public void onChanged(final List<CategoryEntity> categoryEntities) {
                // Converting entities to Category objects runs off the main thread, and
                // onPostExecute then delivers the list on the main thread, where showPager may
                // touch views.
                AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<Category>>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                    }

                    @Override
                    protected List<Category> doInBackground(Object[] objects) {
                        List<Category> categories = TableHelper.fromCategoryEntities(categoryEntities);
                        return categories;
                    }

                    @Override
                    protected void onPostExecute(List<Category> categories) {
                        super.onPostExecute(categories);
                        mView.showPager(categories);
                    }
                });
            }
        });

    }

    @Override
    public void stop() {

    }
}
