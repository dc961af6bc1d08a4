/*
 * Sets up the app's default Realm database and wipes its contents on request. init must run before
 * clearData, since clearData opens the default instance whose configuration init sets.
 */
package com.braritec.pos.data.realm;

import android.content.Context;
import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

/**
 * Thao tác liên quan đến realm
 */

public class RealmHelper {
    private static final String TAG = "RealmHelper";
    private static final String DATABASE_FILE_NAME = "braritec_data";
    /**
     * This field is public and non-final, so a change made before init alters the schema version
     * that the configuration is built with.
     */
    public static int REALM_VERSION = 1;

    /**
     * Khởi tạo realm
     *
     * @param context app/act context
     */
    public static void init(Context context) {
        // Any exception from these steps is caught and dropped, so the debug log line is the only
        // trace of the call.
        try {
            Log.d(TAG, "initRealm");
            Realm.init(context);
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                    .schemaVersion(REALM_VERSION)
                    .name(DATABASE_FILE_NAME)
                    .migration(migration)
                    .deleteRealmIfMigrationNeeded()
                    .build());

        } catch (Exception ignored) {
        }
    }

    static final RealmMigration migration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        }
    };

    public static void clearData() {
        try {
            Realm realm = Realm.getDefaultInstance();
            // deleteAll must run inside a write transaction, which is why it sits between begin
            // and commit.
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
            realm.close();
        } catch (Exception ignored) {

        }
    }

}
