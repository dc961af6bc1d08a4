/*
 * Reacts to management-topic changes. deleteCategory removes a menu category from the Room
 * database on a background thread, then announces the deletion on the EventBus, keyed by the
 * object's identifier.
 */
package com.braritec.pos.fcm.model;

import android.content.Context;
import android.os.AsyncTask;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.fcm.ManagementObject;
import com.braritec.pos.util.EventHelper;

import org.greenrobot.eventbus.EventBus;

public class TopicManagementNotify {

    private static final String OBJECT_CATALOGUE = "CatCatalogue";
    private static final String OBJECT_ITEM = "CatItem";
    private static final String OBJECT_CATEGORY = "CatCategory";
    private static final String OBJECT_ORDER_SETTING = "BizOnlineOrderSetting";
    private static final String OBJECT_OPTION_SET = "CatOptionSet";
    private static final String OBJECT_CATOPTION = "CatOption";
    private static final String OBJECT_BIZ_OUTLET = "BizOutlet";
    private static final String OBJECT_VOUCHER_SETTING = "VoucherSetting";

    public static final int TYPE_CREATE = 1;
    public static final int TYPE_UPDATED = 2;
    public static final int TYPE_DELETE = 3;

    private Context mContext;

    public TopicManagementNotify(Context context) {
        this.mContext = context;
    }

    /**
     * The delete runs in doInBackground because Room by default rejects database access on the
     * main thread. onPostExecute posts KEY_DELETE_CATEGORY on the main thread only after the
     * delete has returned, so listeners that reload from the database no longer see the category.
     * The argument passed to execute is not read.
     */
    public static void deleteCategory(ManagementObject managementObject) {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                DatabaseCreator.getInstance(PosApplication.getInstance())
                        .getDatabase()
                        .menuCategoryDao()
                        .deleteOneMenuCategory(managementObject.getObjectIdentify());
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                EventHelper event = new EventHelper("KEY_DELETE_CATEGORY", managementObject.getObjectIdentify());
                EventBus.getDefault().post(event);
            }
        }.execute("");
    }

}
