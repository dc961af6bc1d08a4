/*
 * Deletes all stored orders through OrderRealmHelper on an AsyncTask background thread, so
 * clearDataBase returns before the deletion finishes.
 */
package com.braritec.pos.util;

import android.content.Context;
import android.os.AsyncTask;

import com.braritec.pos.data.realm.order.OrderRealmHelper;

public class DatabaseHelper {
    public static void clearDataBase(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                OrderRealmHelper.deleteAll();
                return null;
            }
        }.execute();
    }
}
