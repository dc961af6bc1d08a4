/*
 * Lazy, synchronized singleton around one Room AppDatabase, built on the first getInstance call.
 */
package com.braritec.pos.data.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the single AppDatabase of the app, opened on the application context.
 */
public class DatabaseCreator {

    private static DatabaseCreator sInstance;

    private final AppDatabase mDatabase;

    private DatabaseCreator(Context context) {
        // The application context keeps the database from holding on to a short-lived Activity.
        mDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppDatabase.DATABASE_NAME).build();
    }

    /**
     * synchronized, so concurrent first calls build only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized DatabaseCreator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseCreator(context);
        }
        return sInstance;
    }

    public AppDatabase getDatabase() {
        return mDatabase;
    }
}
