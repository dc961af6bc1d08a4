/*
 * Converts between the Utility model and UtilityEntity rows, and runs utility reads and writes
 * through UtilityDao. Translations are held in the entity as a string built by
 * GsonUtils.translationsToJson and parsed back by GsonUtils.TranslationsFromJson; the other fields
 * copy across unchanged. saveUtilities replaces the stored set on a background thread, and
 * getUtilities reads it back off the main thread and hands converted models to a listener.
 */
package com.braritec.pos.data.room.Utility;

import android.os.AsyncTask;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UtilityHelper
{



    /**
     * Copies each field into a new Utility, and parses the translations from the stored string
     * rather than copying them.
     */
    static Utility fromEntity(UtilityEntity utilityEntity)
    {

        Utility utility=new Utility();
        utility.setName(utilityEntity.getName());
        utility.setCreatedAt( utilityEntity.getCreatedAt());
        utility.setTagUuid(utilityEntity.getTagUuid());
        utility.setUpdatedAt( utilityEntity.getUpdatedAt());
        utility.setType( utilityEntity.getType());
        new ArrayList<>();
        utility.setTranslations(GsonUtils.TranslationsFromJson(utilityEntity.getTranslations()));
        return utility;
    }

    static UtilityEntity toEntity(Utility utility) {
        UtilityEntity utilityEntity=new UtilityEntity();
        utilityEntity.setCreatedAt(utility.getCreatedAt());
        utilityEntity.setUpdatedAt(utility.getUpdatedAt());
        utilityEntity.setName(utility.getName());
        utilityEntity.setTagUuid(utility.getTagUuid());
        utilityEntity.setType(utility.getType());
        utilityEntity.setTranslations(GsonUtils.translationsToJson(utility.getTranslations()));

        return utilityEntity;
    }

    /**
     * A null input list gives an empty result instead of failing.
     */
    public static List<Utility> fromEntities(List<UtilityEntity> utilityEntities)
    {
        List<Utility> utilities=new ArrayList<>();
        if (utilityEntities != null) {
            for (UtilityEntity utilityEntity : utilityEntities) {
                utilities.add(fromEntity(utilityEntity));
            }
        }
        return utilities;
    }
    /**
     * utilities must be non-null, because the loop iterates over it directly.
     */
    public static List<UtilityEntity> toEntities(List<Utility> utilities)
    {
        List<UtilityEntity> utilityEntities=new ArrayList<>();
        for (Utility utility : utilities)
        {
            utilityEntities.add(toEntity(utility));
        }
        return utilityEntities;
    }
    public static void saveUtilities(List<Utility> utilities)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // Clearing before inserting leaves the table with only the rows from the converted
                // list, and no callback reports when this finishes.
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().utilityDao().deleteAll();
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().utilityDao().saveUtlities(toEntities(utilities));
                return null;
            }
        }.execute();
    }

    public static void getUtilities(GetUtilitiesListener getUtilitiesListener)
    {
        // The query runs in the background, and onPostExecute gives the listener converted models
        // on the main thread.
        new AsyncTask<Object, Void, List<UtilityEntity>>() {
            @Override
            protected List<UtilityEntity> doInBackground(Object... objects) {
                return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().utilityDao().getUtilities();
            }

            @Override
            protected void onPostExecute(List<UtilityEntity> utilityEntities) {
                super.onPostExecute(utilityEntities);
                getUtilitiesListener.onFinish(fromEntities(utilityEntities));
            }
        }.execute();
    }

    /**
     * Runs directly on the caller's thread, unlike the AsyncTask-based methods above.
     */
    public static void deleteAll()

    {
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().utilityDao().deleteAll();
    }

    public interface GetUtilitiesListener {
        void onFinish(List<Utility> utilities);
    }
}
