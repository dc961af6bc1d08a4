/*
 * Runs event type reads and writes on the Room database away from the calling thread, reaching the
 * DAO through the DatabaseCreator singleton built from the application instance. Reads hand their
 * list to a listener once the background query ends. Bulk saves replace the whole table and can
 * report the new row ids through a separate callback.
 */
package com.braritec.pos.data.room.Events.EventTypes;

import android.os.AsyncTask;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.util.AsyncTaskHelper;

import java.util.List;

public class EventTypeHelper
{
    public static void getEventTypes(GetEventTypesListener getEventTypesListener)
    {
        // The query runs in doInBackground, and onPostExecute passes the list to the listener on
        // the main thread, so the listener must be non-null.
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<EventTypeEntity>>() {
            @Override
            protected List<EventTypeEntity> doInBackground(Object... objects) {
                return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().eventTypesDao().getEventTypes();
            }

            @Override
            protected void onPostExecute(List<EventTypeEntity> eventTypeEntities) {
                super.onPostExecute(eventTypeEntities);
                getEventTypesListener.onFinish(eventTypeEntities);
            }
        });
    }

    public static void saveEventType(final EventTypeEntity eventType) {
        // No callback reports when this update finishes or how many rows it changed.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().eventTypesDao().updateEventType(eventType);
                return null;
            }
        }.execute();
    }

    public static void saveEventTypes(List<EventTypeEntity> listEventType, OnResponseSave response)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Clearing first means the table ends up holding only the rows from listEventType.
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().eventTypesDao().deleteAll();
                long[] ids=DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().eventTypesDao().saveEventTypes(listEventType);
                // Unlike getEventTypes, this callback runs on the background thread, so response
                // must not touch views directly.
                if (response != null)
                    response.onResponse(ids);
                return null;
            }
        }.execute();
    }
    /**
     * Runs synchronously on the caller's thread, with no AsyncTask around it.
     */
    public static void deleteAll() {
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().eventTypesDao().deleteAll();
    }

    public interface OnResponseSave{
        void onResponse(long[] ids);
    }
    public interface GetEventTypesListener
    {
        void onFinish(List<EventTypeEntity> events);
    }
}
