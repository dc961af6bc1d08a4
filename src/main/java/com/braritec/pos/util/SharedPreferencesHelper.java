/*
 * Wraps the app's default SharedPreferences in static get and put methods, and adds helpers that
 * write and read PNG images on external storage. init must run once before any accessor, because
 * every preference method reads the static preferences field that init sets. Lists are stored as
 * one string joined by a separator and split back on read, and doubles are stored as their string
 * form. Image saving runs through putImage, which records a shared folder and the last path, then
 * through setupFullPath and saveBitmap.
 */
package com.braritec.pos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.braritec.pos.data.model.order.CustomerByPhoneModel;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.gson.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SharedPreferencesHelper {

    public static final String KEY_BUSINESS_LOGIN_INFO = "key_business_login_info";
    public static final String KEY_HOTEL_ID = "key_hotel_id";
    public static final String KEY_CONNECTION_TYPE = "key_connection_type";
    public static final String KEY_BASE_URLS = "base_urls";
    public static final String KEY_LOGIN_OUTLET_ROLES = "key_login_outlet_roles";
    public static final String KEY_OUTLET_INFO = "key_outlet_info";
    public static final String KEY_OUTLET_SETTING = "key_outlet_setting";
    public static final String KEY_ORDER_SETTING = "key_order_setting";
    public static final String KEY_EVENT_LOADED = "key_event_loaded";
    public static final String KEY_PRINT_SETTINGS_INITIALIZAED = "key_print_settings_initialized";
    public static final String KEY_API_SERVER_CONFIG = "key_api_server_config";
    public static final String KEY_LAST_ORDER_SYNC_ON = "last_order_sync";
    public static final String KEY_SHOW_CONFIRM_ORDER_REMINDER = "KEY_SHOW_CONFIRM_ORDER_REMINDER";
    // Data loader setup
    public static final String KEY_DATA_LOADER_ADMIN_LAST_UPDATED_TIME = "key_data_loader_admin_last_updated_time";
    public static final String KEY_DATA_LOADER_CUSTOMER_LAST_UPDATED_TIME = "key_data_loader_customer_last_updated_time";
    public static final String KEY_DATA_LOADER_STAFF_LAST_UPDATED_TIME = "key_data_loader_staff_last_updated_time";
    public static final String KEY_DATA_LOADER_CATALOG_LAST_UPDATED_TIME = "key_data_loader_catalog_last_updated_time";
    public static final String KEY_DATA_LOADER_CATEGORY_LAST_UPDATED_TIME = "key_data_loader_category_last_updated_time";
    public static final String KEY_DATA_LOADER_FOOD_ITEM_LAST_UPDATED_TIME = "key_data_loader_food_item_last_updated_time";
    public static final String KEY_DATA_LOADER_FOOD_SET_LAST_UPDATED_TIME = "key_data_loader_food_set_last_updated_time";
    public static final String KEY_DATA_LOADER_DISCOUNT_LAST_UPDATED_TIME = "key_data_loader_discount_last_updated_time";
    public static final String KEY_DATA_LOADER_TAX_LAST_UPDATED_TIME = "key_data_loader_tax_last_updated_time";
    public static final String KEY_DATA_LOADER_QUESTION_LAST_UPDATED_TIME = "key_data_loader_question_last_updated_time";
    public static final String KEY_DATA_LOADER_TABLE_LAST_UPDATED_TIME = "key_data_loader_table_last_updated_time";
    public static final String KEY_DATA_LOADER_ROOM_LAST_UPDATED_TIME = "key_data_loader_room_last_updated_time";
    public static final String KEY_DATA_LOADER_ORDER_LAST_UPDATED_TIME = "key_data_loader_order_last_updated_time";
    public static final String KEY_DATA_LOADER_TIME_LOG_LAST_UPDATED_TIME = "key_data_loader_time_log_last_updated_time";
    public static final String KEY_DATA_CUSTOMER_INFO = "KEY_DATA_CUSTOMER_INFO";


    public static String KEY_CURRENCY = "KEY_CURRENCY";

    public static String KEY_SERVER_INFO = "key_server_info";
    public static String KEY_LOGGED_IN = "key_logged_in";
    public static String KEY_FIRST_LOGGED_IN = "key_first_logged_in";
    public static String KEY_SERVER_NAME = "key_server_name";
    public static String KEY_TOKEN = "key_token";
    public static String KEY_REFRESH_TOKEN = "key_refresh_token";
    public static String KEY_LALAMOVE_DELIVERY = "KEY_LALAMOVE_DELIVERY";
    public static final String KEY_LOADED_ORDERS = "key_loaded_orders";
    public static String KEY_OUTLET_PERMISSION = "KEY_OUTLET_PERMISSION";
    public static String KEY_ENABLE_SUSPEND_TAKEAWAY = "KEY_ENABLE_SUSPEND_TAKEAWAY";
    public static String KEY_ENABLE_SUSPEND_DELIVERY = "KEY_ENABLE_SUSPEND_DELIVERY";
    public static String KEY_ENABLE_SUSPEND_DINE_IN = "KEY_ENABLE_SUSPEND_DINE_IN";
    public static String KEY_VOUCHER_SETTING = "KEY_VOUCHER_SETTING";
    public static String KEY_TRANSACTION_FILTER_FROM = "KEY_TRANSACTION_FILTER_FROM";
    public static String KEY_TRANSACTION_FILTER_TO = "KEY_TRANSACTION_FILTER_TO";
    public static String KEY_IS_PENDING_ON_LALA_MOVE = "KEY_IS_PENDING_ON_LALA_MOVE";
    public static String KEY_ENABLE_LOYALTY = "KEY_ENABLE_LOYALTY";
    public static String KEY_ENABLE_VOUCHER = "KEY_ENABLE_VOUCHER";
    /**
     * Exists only so init can tell whether it has already run; the instance itself holds no data.
     */
    private static SharedPreferencesHelper sInstance;
    /**
     * Set by initTinyDb and null until init runs, so any accessor called before init throws
     * NullPointerException.
     */
    private static SharedPreferences preferences;
    /**
     * Folder under the external storage root, overwritten by each putImage call and read by
     * setupFullPath.
     */
    private static String defaultAppImageDataDirectory;

    /**
     * Path built by the latest putImage call that produced a non-empty path, recorded before
     * saving, so it is set even when the save then fails.
     */
    private static String lastImagePath = "";

    /**
     * Later calls do nothing, even with another Context, so the first preferences instance is kept
     * for the life of the process.
     */
    public static void init(Context context) {
        if (null == sInstance) {
            sInstance = new SharedPreferencesHelper();
            sInstance.initTinyDb(context);
        }

    }

    public static void saveCustomerInfo(CustomerByPhoneModel customer) {

    }

    /**
     * Clears by storing an empty string rather than removing the key, so the key stays present in
     * getAll.
     */
    public static void cancelCustomerInfo() {
        putString(KEY_DATA_CUSTOMER_INFO, "");
    }

    /**
     * Parses the stored JSON into a new object on every call, so callers never share an instance.
     */
    public static CustomerByPhoneModel getCustomerInfo() {
        return new Gson().fromJson(SharedPreferencesHelper.getString(KEY_DATA_CUSTOMER_INFO), CustomerByPhoneModel.class);
    }

    /**
     * Returns null when the file can't be decoded; an exception is logged rather than thrown.
     */
    public static Bitmap getImage(String imagePath) {

        Bitmap b = null;

        try {
            b = BitmapFactory.decodeFile(imagePath);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }

        return b;

    }


    public static String getSavedImagePath() {
        return lastImagePath;
    }

    /**
     * Any null argument returns false without changing state; otherwise the folder is stored
     * first, because setupFullPath reads it, and an empty path means the folder is missing, so the
     * result is false.
     */
    public static boolean putImage(String theFolder, String theImageName, Bitmap theBitmap) {

        if (theFolder == null || theImageName == null || theBitmap == null) {
            return false;
        } else {
            defaultAppImageDataDirectory = theFolder;
            String path = setupFullPath(theImageName);
            if (!path.equals("")) {
                lastImagePath = path;
                return saveBitmap(path, theBitmap);
            }
        }

        return false;
    }

    /**
     * Unlike putImage, this leaves the shared folder and lastImagePath unchanged.
     */
    public static boolean putImageWithFullPath(String fullPath, Bitmap theBitmap) {
        if (fullPath != null && theBitmap != null) {
            return saveBitmap(fullPath, theBitmap);
        }
        return false;
    }

    /**
     * Builds root/folder/name, so folder "pos" and name "a.png" give "<root>/pos/a.png". When
     * storage is mounted and writable but the folder does not exist, it returns "" instead; the
     * folder is never created here. When storage is not mounted, the path is returned without any
     * check.
     */
    private static String setupFullPath(String theImageName) {

        File dir = new File(Environment.getExternalStorageDirectory(), defaultAppImageDataDirectory);

        if (SharedPreferencesHelper.isExternalStorageReadable() && SharedPreferencesHelper.isExternalStorageWritable()) {
            if (!dir.exists()) {
                Log.e("ERROR", "Failed to setup folder");
                return "";
            }
        }

        return dir.getPath() + "/" + theImageName;
    }

    private static boolean saveBitmap(String fullPath, Bitmap theBitmap) {

        if (fullPath == null || theBitmap == null) {
            return false;
        }

        boolean fileCreated = false;
        boolean bitmapCompressed = false;
        boolean streamClosed = false;

        File imageFile = new File(fullPath);

        // Never overwrites: an existing file makes the save fail at once.
        if (imageFile.exists()) {
            return false;
        }

        try {
            // A failure here is only logged; the stream below still tries to open the file.
            fileCreated = imageFile.createNewFile();
        } catch (IOException ex) {
            Log.e("", ex.getMessage());
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(imageFile);
            bitmapCompressed = theBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                    streamClosed = true;
                }
            } catch (IOException exc) {
                Log.e("", exc.getMessage());
            }

        }

        // True only when all three steps succeeded, so a false from createNewFile fails the result
        // even if the bitmap was written.
        return fileCreated && bitmapCompressed && streamClosed;

    }

    /**
     * An instance method that writes the static field shared by every static accessor.
     */
    private void initTinyDb(Context context) {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    private SharedPreferencesHelper() {
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * A missing or empty value gives an empty list, because splitting "" returns no items; a
     * non-numeric item throws NumberFormatException. The separator must match the one putListInt
     * joins with.
     */
    public static ArrayList<Integer> getListInt(String key) {
        String[] myList = TextUtils.split(preferences.getString(key, ""), "‚‗‚");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<Integer>();

        for (String item : arrayToList)
            newList.add(Integer.parseInt(item));

        return newList;
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Doubles are kept as text by putDouble. A missing key reads "", which fails to parse, so
     * defaultValue is returned; stored "2.5" returns 2.5.
     */
    public static double getDouble(String key, double defaultValue) {
        String number = getString(key);
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Uses a different separator from the other list methods, so only text written by
     * putListDouble splits correctly here.
     */
    public static List<Double> getListDouble(String key) {
        String[] myList = TextUtils.split(preferences.getString(key, ""), "â€šâ€”â€š");
        List<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        List<Double> newList = new ArrayList<Double>();

        for (String item : arrayToList)
            newList.add(Double.parseDouble(item));

        return newList;
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static String getString(String key, String _default) {
        return preferences.getString(key, _default);
    }

    /**
     * Shares its separator with putListString and putListInt, which lets getListBoolean reuse this
     * split.
     */
    public static List<String> getListString(String key) {
        return new ArrayList<String>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Any item other than exactly "true" becomes false.
     */
    public static List<Boolean> getListBoolean(String key) {

        List<String> myList = getListString(key);
        List<Boolean> newList = new ArrayList<Boolean>();

        for (String item : myList)
            if (item.equals("true"))
                newList.add(true);
            else
                newList.add(false);

        return newList;
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, while getters see the new value at once.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Elements are joined by their toString, so [1, 2] stores "1", the separator, then "2"; an
     * empty list stores "", which reads back as an empty list.
     */
    public static void putListInt(String key, List<Integer> marray) {
        Integer[] myarray = marray.toArray(new Integer[marray.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myarray)).apply();
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * Stored as a string because SharedPreferences has no double type; read it back with
     * getDouble.
     */
    public static void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    public static void putListDouble(String key, List<Double> marray) {
        Double[] myarray = marray.toArray(new Double[marray.size()]);
        preferences.edit().putString(key, TextUtils.join("â€šâ€”â€š", myarray)).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putListString(String key, List<String> marray) {
        String[] myarray = marray.toArray(new String[marray.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myarray)).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Elements must be non-null, because each is unboxed. They are stored as "true" or "false"
     * through putListString.
     */
    public static void putListBoolean(String key, List<Boolean> marray) {

        List<String> myarray = new ArrayList<String>();

        for (Boolean item : marray)
            if (item)
                myarray.add("true");
            else
                myarray.add("false");

        putListString(key, myarray);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Returns false when the file could not be deleted; preferences are not touched.
     */
    public static boolean deleteImage(String path) {

        File f = new File(path);
        return f.delete();

    }

    /**
     * Removes every key in the default preferences file, not only the keys declared here.
     */
    public static void clear() {
        preferences.edit().clear().apply();
    }

    public static Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Readable accepts a read-only mount, while isExternalStorageWritable requires a full mount;
     * setupFullPath checks the folder only when both hold.
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Returns an empty list when nothing parses under the fixed key or the data list is null.
     * Keeps reasons whose order type equals the number as text, so orderType 2 matches "2" but not
     * "02".
     */
    public static List<ReasonCancelOrderOnline.Reason> getListReasonCancelOrderOline(int orderType) {
        List<ReasonCancelOrderOnline.Reason> list = new ArrayList<>();
        ReasonCancelOrderOnline orderOnline = GsonUtils.jsonToObject(SharedPreferencesHelper.getString("KEY_ORDER_ONLINE_REASON_CANCEL"), ReasonCancelOrderOnline.class);
        if (orderOnline == null || orderOnline.getData() == null)
            return list;
        for (int i = 0; i < orderOnline.getData().size(); i++) {
            ReasonCancelOrderOnline.Reason reason = orderOnline.getData().get(i);
            if (reason.getOrderType().equals(orderType + "")) {
                list.add(reason);
            }
        }
        return list;
    }

}
