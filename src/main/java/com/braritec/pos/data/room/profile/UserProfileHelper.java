/*
 * Writes UserProfileEntity objects through UserProfileDao on background tasks started by
 * AsyncTaskHelper.executeTask. The entities go to the DAO unchanged. The writes give no result or
 * completion callback, while the count query blocks the calling thread.
 */
package com.braritec.pos.data.room.profile;

import android.os.AsyncTask;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.util.AsyncTaskHelper;

import java.util.List;

public class UserProfileHelper {


    /**
     * The whole list goes to the DAO in one transaction; the returned row IDs are discarded.
     */
    public static void saveUserProfiles(final List<UserProfileEntity> userProfileEntities) {
        AsyncTaskHelper.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
                database.getDatabase().userProfileDao().saveUserProfiles(
                        userProfileEntities);
                return null;
            }
        });
    }


    /**
     * One REPLACE insert off the calling thread; the caller cannot tell when it has finished.
     */
    public static void saveUserProfile(final UserProfileEntity userProfile) {
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... voids) {
                DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
                database.getDatabase().userProfileDao().saveUserProfile(
                        userProfile);
                return null;
            }
        });
    }
    /**
     * Runs on the calling thread and returns the DAO's count of rows with a non-null uuid.
     */
    public static int getCountUserProfiles() {
        DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
        return database.getDatabase().userProfileDao().getCountUserProfiles();
    }


}
