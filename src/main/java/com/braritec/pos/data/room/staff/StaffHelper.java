/*
 * Keeps one shared, cached copy of the staff list, refreshed from the observable staff query, and
 * forwards saves and deletes to the staff DAO. init must be called before getStaffItems reflects
 * the table. Until the first emission, the cache is an empty list.
 */
package com.braritec.pos.data.room.staff;

import android.os.AsyncTask;

import androidx.lifecycle.Observer;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.util.AsyncTaskHelper;

import java.util.ArrayList;
import java.util.List;

public class StaffHelper {

    private static StaffHelper sInstance;

    private List<StaffItem> mStaffItems = new ArrayList<>();

    public static StaffHelper getInstance(){
        if(sInstance == null){
            sInstance = new StaffHelper();
        }
        return sInstance;
    }

    private StaffHelper() {
    }

    // Keeps the in-memory staff list in sync with the database
    public void init() {
        // observeForever keeps this observer registered with no lifecycle owner, so each call to
        // init adds another one.
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().staffDao().loadStaffs().observeForever(new Observer<List<StaffItem>>() {
            @Override
            public void onChanged(List<StaffItem> staffItems) {
                // The whole list is swapped for the newly emitted one.
                mStaffItems = staffItems;
            }
        });
    }

    public List<StaffItem> getStaffItems() {
        return mStaffItems;
    }

    public void saveStaffs(final List<StaffItem> data){

        // The insert runs in the task's doInBackground, so this method returns before the rows are
        // written.
        AsyncTaskHelper.executeTask(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().staffDao().saveStaffs(data);
                return null;
            }
        });

    }

    public static void deleteAll(){

        // Runs the delete on the calling thread and returns only after it finishes, unlike
        // saveStaffs.
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().staffDao().deleteAll();

    }

}
