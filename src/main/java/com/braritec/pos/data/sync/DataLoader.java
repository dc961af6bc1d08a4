/*
 * Fetches outlet data from several REST roots and either stores it locally or hands it to a
 * caller. loadData starts one asynchronous request per requested id and marks that id done in
 * mLoadedMap once its request ends, whether it worked or not. It reports each outcome through
 * DataLoaderCallback, then calls onDataLoadFinish once every id in the map is done. The stored
 * results go to different places: PosApplication setters, shared preferences, Room for taxes and
 * Realm for orders. The public loadOptions, loadTables, loadMenuCategories and loadProductItems
 * methods stand apart from that tracking. They report through their own LoadArrayCallback, or not
 * at all.
 */
package com.braritec.pos.data.sync;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.data.model.menu.CategoryResponse;
import com.braritec.pos.data.model.menu.ItemResponse;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.data.room.table.TableHelper;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.event.setting.EventOutletInfoChanged;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.special.SpecialResponse;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.list.pager.model.OrderOnlineResponse;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DataLoader {
    public static final String TAG = "DataLoader";

    /**
     * Load ids are the keys of mLoadedMap and the first argument of every DataLoaderCallback
     * report, so a listener tells loads apart by these values.
     */
    public static final int DATA_LOADER_ORDER_ID = -1;

    public static final int DATA_LOADER_TAX = 1;

    public static final int DATA_LOADER_ORDER_SETTING = 6;

    public static final int DATA_LOADER_OUTLET_SETTING = 7;

    public static final int DATA_LOADER_OUTLET_INFO = 12;

    public static final int DATA_LOADER_OUTLET_ROLES = 13;

    /**
     * Array order is only the order in which requests are started. The requests run concurrently,
     * so their reports can arrive in any order.
     */
    public static final int[] LOAD_ALL = {
            DATA_LOADER_ORDER_ID,
            DATA_LOADER_TAX,
            DATA_LOADER_ORDER_SETTING,
            DATA_LOADER_OUTLET_SETTING,
            DATA_LOADER_OUTLET_INFO,
            DATA_LOADER_OUTLET_ROLES,
    };

    private String mToken;

    private String mHotelId;

    /**
     * Maps each requested load id to whether its request has ended. It is rebuilt by every
     * loadData call, and onDataLoadFinish fires when no value is false.
     */
    private Map<Integer, Boolean> mLoadedMap;

    /**
     * Every report checks this field for null first, so with no callback the loads still store
     * their data but report nothing.
     */
    private DataLoaderCallback mDataLoaderCallback;

    private boolean mCanceled;

    public DataLoader() {
        initConfig();
    }

    /**
     * With a callback, each load reports success or failure and the batch reports completion; the
     * no-argument constructor gives a loader that only stores data.
     */
    public DataLoader(DataLoaderCallback callback) {
        this.mDataLoaderCallback = callback;

        initConfig();
    }

    private void initConfig() {
    }

    /**
     * Clearing the callback stops further reports from requests already in flight. Those requests
     * still run to the end and still write their results to preferences, Room, Realm and
     * PosApplication.
     */
    public void cancel() {
        mCanceled = true;
        mDataLoaderCallback = null;
    }

    /**
     * Returns as soon as the requests are enqueued. Results arrive later through the callback, and
     * an empty array starts nothing, so onDataLoadFinish is never called for it.
     */
    public void loadData(int[] loadIds) {
        // The map must exist before dispatch, because every load marks its id in it.
        initLoadedMap(loadIds);
        // An id with no case here goes to default and keeps its false entry in mLoadedMap.
        // Completion is checked over the whole map, so onDataLoadFinish is then never called.
        for (Integer loadId: loadIds) {
            switch (loadId) {
                case DATA_LOADER_TAX:
                    loadTaxes();
                    break;

                case DATA_LOADER_ORDER_ID:
                    loadOrders();
                    break;

                case DATA_LOADER_ORDER_SETTING:
                    loadOrderSetting();
                    break;

                case DATA_LOADER_OUTLET_INFO:
                    loadOutletInfo();
                    break;

                case DATA_LOADER_OUTLET_SETTING:
                    loadOutletSetting();
                    break;
                case DATA_LOADER_OUTLET_ROLES:
                    loadPermisson();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the option set list for the current outlet, in the saved language, to the given
     * callback. It is not tracked by mLoadedMap and does not touch mDataLoaderCallback.
     */
    public void loadOptions(final LoadArrayCallback<OptionSet> callback) {
        // init sets the API root on the shared client, and the service is taken at once
        // afterwards, so the request is built against this root; every request in this class does
        // the same with its own root.
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().getOptionSetList(PosApplication.getOutletId(), LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()))
                .enqueue(new Callback<BaseResponse<List<OptionSet>>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<List<OptionSet>>> response, Retrofit retrofit) {
                        // A missing response, a non-2xx status, an empty body and a null data list
                        // are all handled as one error. The message comes from the parsed server
                        // error when it has one, otherwise from a string resource.
                        if (response == null || !response.isSuccess() || response.body() == null || response.body().getData() == null) {
                            if (callback != null) {
                                RestError error = RestClient.parseError(retrofit, response);
                                String errorMsg;
                                if (error != null && error.getMessage() != null) {
                                    errorMsg = error.getMessage().getGeneral();
                                } else {
                                    errorMsg = PosApplication.getInstance().getResources().getString(R.string.load_discounts_failed_msg);
                                }

                                callback.onLoadArrayError(errorMsg);
                            }
                            return;
                        }

                        if (callback != null) {
                            callback.onLoadArraySuccess(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (callback != null) {
                            callback.onLoadArrayError(message);
                        }
                    }
                });
    }

    /**
     * Fetches the outlet's tax list from the business API. It reports DATA_LOADER_TAX success with
     * the number of taxes, or failure with a message, and marks the id done in both cases.
     */
    private void loadTaxes() {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getTaxes(PosApplication.getOutletId(), LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()), 1)
                .enqueue(new Callback<RestData<List<TaxItem>>>() {
                    @Override
                    public void onResponse(Response<RestData<List<TaxItem>>> response, Retrofit retrofit) {
                        // Only a null data list counts as failure here; an empty list passes and
                        // is reported as a success with count 0.
                        if (response == null || !response.isSuccess() || response.body() == null || response.body().data == null) {
                            if (mDataLoaderCallback != null) {
                                RestError error = RestClient.parseError(retrofit, response);
                                String errorMsg;
                                if (error != null && error.getMessage() != null) {
                                    errorMsg = error.getMessage().getGeneral();
                                } else {
                                    errorMsg = PosApplication.getInstance().getResources().getString(R.string.load_discounts_failed_msg);
                                }

                                mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_TAX, errorMsg);
                            }
                        } else {
                            if (mDataLoaderCallback != null) {
                                // The count is reported before saveTaxes has even been started, so
                                // a listener reading the tax table during this call may still see
                                // the old rows.
                                mDataLoaderCallback.onSingleDataLoadSuccess(DATA_LOADER_TAX, response.body().data.size());


                                saveTaxes(response.body().data);
                            }
                        }

                        // Called on both the success path and the error path so the id is always
                        // marked done; skipping it would keep onDataLoadFinish from firing.
                        onSingleLoadFinish(DATA_LOADER_TAX);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (mDataLoaderCallback != null) {
                            mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_TAX, message);
                        }

                        onSingleLoadFinish(DATA_LOADER_TAX);
                    }
                });
    }

    /**
     * Replaces the whole local tax table on a background thread, deleting first and then
     * inserting. If the insert fails, the table is left empty.
     */
    private void saveTaxes(final List<TaxItem> data) {
        AsyncTaskHelper.executeTask(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().deleteAll();

                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().saveTaxes(data);

                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().getTaxes();
                return null;
            }
        });
    }

    /**
     * Every requested id starts as not finished. A duplicate id collapses into one key, so it is
     * marked done by whichever of its requests ends first.
     */
    private void initLoadedMap(int[] loadIds) {
        mLoadedMap = new HashMap<>();
        for (int loadId: loadIds) {
            mLoadedMap.put(loadId, false);
        }
    }

    /**
     * The running orders, advance ones too (those the Orders count counts), page by page, go to
     * saveOrders, which keeps them in Realm and reports the order load. A failed request reports
     * the failure.
     */
    private void loadOrders() {
        loadOrderPage("", new JsonArray());
    }

    /**
     * Fetches one page of up to 50 orders starting at pageCursor and appends it to the shared
     * orders array. While the server returns a next-page cursor it requests again with it; an
     * empty cursor means the last page. For example, 120 orders come back as pages of 50, 50 and
     * 20, and saveOrders then gets all 120.
     */
    private void loadOrderPage(String pageCursor, final JsonArray orders) {
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getOnlineOrders(Configuration.getSecretKey(), PosApplication.getOutletId(), "1", "", "", pageCursor, 50)
                .enqueue(new Callback<BaseResponse<OrderOnlineResponse>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<OrderOnlineResponse>> response, Retrofit retrofit) {
                        // data stays null for a missing response, a non-2xx status or an empty
                        // body, so all three go down the same failure path.
                        OrderOnlineResponse data = response != null && response.isSuccess() && response.body() != null ? response.body().getData() : null;
                        if (data == null || data.getOrdersOnline() == null) {
                            // Calls this callback's own failure handler with a null throwable, so
                            // a malformed page is reported exactly like a network failure. The
                            // pages already collected are dropped and nothing is saved.
                            onFailure(null);
                            return;
                        }
                        // Pages are appended in the order they arrive, and because each request
                        // starts only after the previous page is handled, the array keeps the
                        // server's page order.
                        orders.addAll(data.getOrdersOnline());
                        // TextUtils.isEmpty decides the end of paging, so both a null and an empty
                        // next-page cursor stop the recursion here.
                        if (TextUtils.isEmpty(data.getNextPage())) {
                            saveOrders(orders);
                        } else {
                            loadOrderPage(data.getNextPage(), orders);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (mDataLoaderCallback != null) {
                            mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_ORDER_ID, PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                        }
                        onSingleLoadFinish(DATA_LOADER_ORDER_ID);
                    }
                });
    }

    /**
     * Turns the raw order JSON into Order models on a background thread, writes them to Realm,
     * then reports on the main thread. An entry that cannot be parsed is skipped, not treated as a
     * failure of the whole load.
     */
    void saveOrders(final JsonArray onlineOrders) {

        Calendar calendar = Calendar.getInstance(Locale.US);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is taken before parsing begins. It is stored as the last sync time only
        // after the save, so it marks when the sync started, not when it ended.
        String formattedDate = simpleDateFormat.format(calendar.getTime());
        AppUtils.printLog("Today is " + formattedDate);
        // The raw entry count is captured here and is the one reported as the success count. With
        // 10 entries of which 2 fail to parse, the listener is told 10 while Realm receives 8.
        final int size = onlineOrders.size();
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<Order>>() {
            @Override
            protected List<Order> doInBackground(Object... params) {
                List<Order> savedOrder = new ArrayList<>();
                for (int i = 0; i < onlineOrders.size(); i++) {

                    OrderOnline orderOnline = null;
                    Gson gson = new Gson();

                    try {
                        // The first attempt round-trips the element through GsonUtils. If that
                        // yields null, plain Gson parses the element directly, and an exception
                        // from either moves to the fallback below.
                        orderOnline = GsonUtils.jsonToObject(GsonUtils.objectToJson(onlineOrders.get(i)), OrderOnline.class);
                        if (orderOnline == null) {
                            orderOnline = gson.fromJson(onlineOrders.get(i), OrderOnline.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        try {
                            // The fallback expects an object holding an "order" object with an
                            // "order_type" field. It strips the delivery block from the element in
                            // place, which also changes onlineOrders, and parses again; any
                            // exception here leaves orderOnline null.
                            JsonObject object = (JsonObject) onlineOrders.get(i);
                            JsonObject extraData = object.getAsJsonObject("order");
                            int orderType = Integer.parseInt(extraData.get("order_type").toString());
                            // only delivery orders (type 3) keep their delivery block
                            if (3 != orderType) {
                                object.remove("delivery");
                            }
                            orderOnline = gson.fromJson(GsonUtils.objectToJson(object).toString(), OrderOnline.class);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    // Entries that no attempt could parse are dropped here and never reach Realm.
                    if (orderOnline == null) {
                        continue;
                    }
                    Order order = Order.convertOrderOlineToOrderModel(orderOnline);
                    savedOrder.add(order);
                }


                // All converted orders are written in one call after the loop, so nothing from
                // this batch reaches Realm until every entry has been processed.
                OrderRealmHelper.saveOrders(savedOrder);

                return savedOrder;
            }

            @Override
            protected void onPostExecute(List<Order> orders) {
                super.onPostExecute(orders);
                if (mDataLoaderCallback != null) {
                    mDataLoaderCallback.onSingleDataLoadSuccess(DATA_LOADER_ORDER_ID, size);
                }
                AppUtils.printLog("Sync time:" + PosApplication.getKeyLastOrderSyncOn() + " Size: " + size + " Saved size:" + orders.size());
                // The previous sync time is logged first and then replaced with the time captured
                // before parsing.
                PosApplication.setKeyLastOrderSyncOn(formattedDate);
                onSingleLoadFinish(DATA_LOADER_ORDER_ID);
            }
        });

    }

    /**
     * Fetches the tables of the given hotel from a separate host and stores them through
     * TableHelper on success. It reports to no callback, and the error message built in the
     * failure branches is not passed on.
     */
    public void loadTables(String hotelId) {
        RestClient.init("https://table-api.example/");
        RestClient.INSTANCE.getRestService().getTables(hotelId)
                .enqueue(new Callback<RestData<List<Table>>>() {
                    @Override
                    public void onResponse(Response<RestData<List<Table>>> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                            // Only a response with a non-null data list is stored; every other
                            // outcome leaves the stored tables as they were.
                            TableHelper.saveTables(response.body().data);
                        } else {
                            RestError error = RestClient.parseError(retrofit, response);
                            String errorMsg;
                            if (error != null && error.getMessage() != null) {
                                errorMsg = error.getMessage().getGeneral();
                            } else {
                                errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                });
    }

    /**
     * Fetches order settings for the outlet using the session token. On success it stores them,
     * posts ChangeOutletSettingEvent and sets three PosApplication flags, then reports
     * DATA_LOADER_ORDER_SETTING with count 1.
     */
    private void loadOrderSetting() {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getOrderSettings(PosApplication.getToken(), PosApplication.getOutletId())
                .enqueue(new Callback<RestData<OrderSetting>>() {
                    @Override
                    public void onResponse(Response<RestData<OrderSetting>> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null || response.body().data == null) {
                            if (mDataLoaderCallback != null) {
                                RestError error = RestClient.parseError(retrofit, response);
                                String errorMsg;
                                if (error != null && error.getMessage() != null) {
                                    errorMsg = error.getMessage().getGeneral();
                                } else {
                                    errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                                }

                                mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_ORDER_SETTING, errorMsg);
                            }
                        } else {
                            // The setting object is stored before the event is posted, while the
                            // suspend-delivery, suspend-takeaway and dine-in flags are set after
                            // the post. TextUtils.convertToBoolean turns each raw field into the
                            // boolean PosApplication keeps.
                            PosApplication.setOrderSetting(response.body().data);
                            EventBus.getDefault().post(new ChangeOutletSettingEvent());
                            PosApplication.setEnableSuspendDelivery(TextUtils.convertToBoolean(response.body().data.getSuspend_delivery()));
                            PosApplication.setEnableSuspendTakeaway(TextUtils.convertToBoolean(response.body().data.getSuspend_takeaway()));
                            PosApplication.setEnableDineIn(TextUtils.convertToBoolean(response.body().data.getIsDineInEnabled()));
                            if (mDataLoaderCallback != null) {
                                mDataLoaderCallback.onSingleDataLoadSuccess(DATA_LOADER_ORDER_SETTING, 1);
                            }
                        }

                        onSingleLoadFinish(DATA_LOADER_ORDER_SETTING);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (mDataLoaderCallback != null) {
                            mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_ORDER_SETTING, message);
                        }

                        onSingleLoadFinish(DATA_LOADER_ORDER_SETTING);
                    }
                });
    }

    /**
     * Fetches the outlet setting, keeps the whole object as JSON in preferences and copies the
     * currency and voucher flag into PosApplication.
     */
    private void loadOutletSetting() {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getOutletSetting(PosApplication.getOutletId())
                .enqueue(new Callback<RestData<OutletSetting>>() {
                    @Override
                    public void onResponse(Response<RestData<OutletSetting>> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null) {
                            if (mDataLoaderCallback != null) {
                                RestError error = RestClient.parseError(retrofit, response);
                                String errorMsg;
                                if (error != null && error.getMessage() != null) {
                                    errorMsg = error.getMessage().getGeneral();
                                } else {
                                    errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                                }

                                mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_OUTLET_SETTING, errorMsg);
                            }
                        } else {
                            // The full setting is kept as a JSON string under this preferences
                            // key, so other code can read it back without another request.
                            SharedPreferencesHelper.putString("key_outlet_setting", GsonUtils.objectToJson(response.body().data));
                            PosApplication.setCurrency(response.body().data.getCurrency());
                            PosApplication.setEnableVoucher(response.body().data.isEnabledVoucherProgram());
                            if (mDataLoaderCallback != null) {
                                mDataLoaderCallback.onSingleDataLoadSuccess(DATA_LOADER_OUTLET_SETTING, 1);
                            }
                        }

                        onSingleLoadFinish(DATA_LOADER_OUTLET_SETTING);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (mDataLoaderCallback != null) {
                            mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_OUTLET_SETTING, message);
                        }

                        onSingleLoadFinish(DATA_LOADER_OUTLET_SETTING);
                    }
                });
    }

    /**
     * Fetches the outlet info, keeps it as JSON in preferences and posts EventOutletInfoChanged so
     * subscribers know a newer copy is stored.
     */
    private void loadOutletInfo() {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getOutletInfo(PosApplication.getOutletId())
                .enqueue(new Callback<RestData<OutletInfo>>() {
                    @Override
                    public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null) {
                            if (mDataLoaderCallback != null) {
                                RestError error = RestClient.parseError(retrofit, response);
                                String errorMsg;
                                if (error != null && error.getMessage() != null) {
                                    errorMsg = error.getMessage().getGeneral();
                                } else {
                                    errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                                }

                                mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_OUTLET_INFO, errorMsg);
                            }
                        } else {
                            // Preferences are written before the event is posted, so a subscriber
                            // reading this key while the event is delivered gets the new value.
                            SharedPreferencesHelper.putString("key_outlet_info", GsonUtils.objectToJson(response.body().data));
                            EventBus.getDefault().post(new EventOutletInfoChanged());

                            if (mDataLoaderCallback != null) {
                                mDataLoaderCallback.onSingleDataLoadSuccess(DATA_LOADER_OUTLET_INFO, 1);
                            }
                        }

                        onSingleLoadFinish(DATA_LOADER_OUTLET_INFO);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (mDataLoaderCallback != null) {
                            mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_OUTLET_INFO, message);
                        }

                        onSingleLoadFinish(DATA_LOADER_OUTLET_INFO);
                    }
                });
    }

    /**
     * Fetches the signed-in user's roles for this outlet, then parses their permission field into
     * a Permission list and saves it in PosApplication.
     */
    private void loadPermisson() {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getOutletRoles(PosApplication.getToken(), PosApplication.getUserUUID(), PosApplication.getOutletId())
                .enqueue(new Callback<RestData<OutletRoles>>() {
                    @Override
                    public void onResponse(Response<RestData<OutletRoles>> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null) {
                            if (mDataLoaderCallback != null) {
                                RestError error = RestClient.parseError(retrofit, response);
                                String errorMsg;
                                if (error != null && error.getMessage() != null) {
                                    errorMsg = error.getMessage().getGeneral();
                                } else {
                                    errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                                }

                                mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_OUTLET_ROLES, errorMsg);
                            }
                        } else {
                            OutletRoles outletRoles = response.body().data;
                            List<Permission> permissions=new ArrayList<>();
                           // When the server sends no roles object, the empty list made above is
                           // saved, which replaces any permissions stored earlier.
                           if(outletRoles!= null)
                           {
                              permissions= GsonUtils.jsonToObject(outletRoles.getPermission(), new TypeToken<List<Permission>>() {
                               }.getType());
                           }
                           // The permission field is itself a JSON string, parsed with a TypeToken
                           // into List<Permission> before it is stored.
                           PosApplication.saveListPermission(permissions);
                            if (mDataLoaderCallback != null) {
                                mDataLoaderCallback.onSingleDataLoadSuccess(DATA_LOADER_OUTLET_ROLES, 1);
                            }
                        }

                        onSingleLoadFinish(DATA_LOADER_OUTLET_ROLES);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (mDataLoaderCallback != null) {
                            mDataLoaderCallback.onSingleDataLoadFail(DATA_LOADER_OUTLET_ROLES, message);
                        }

                        onSingleLoadFinish(DATA_LOADER_OUTLET_ROLES);
                    }
                });
    }

    /**
     * The one place where a tracked load is marked done; every tracked request calls it once when
     * it ends, whatever the outcome.
     */
    private void onSingleLoadFinish(int loadId) {
        mLoadedMap.put(loadId, true);

        checkLoadFinish();
    }

    /**
     * Scans every value and stops at the first false. An empty map counts as finished, but this
     * check only runs after some tracked load has ended.
     */
    private boolean isLoadFinish() {
        boolean isFinish = true;

        for (Boolean isSingleFinish: mLoadedMap.values()) {
            if (!isSingleFinish) {
                isFinish = false;
                break;
            }
        }

        return isFinish;
    }

    /**
     * When the last id is marked, onDataLoadFinish follows right after that load's own success or
     * failure report. It is called from whichever callback finishes last.
     */
    private void checkLoadFinish() {
        if (isLoadFinish()) {
            Log.d(TAG, "load all finished!");
            if (mDataLoaderCallback != null) {
                mDataLoaderCallback.onDataLoadFinish();
            }
        }
    }


    //Data Loader Callback
    public interface DataLoaderCallback {
        /**
         * dataCount is the list size for taxes, the raw entry count for orders and 1 for each
         * single-object setting load.
         */
        void onSingleDataLoadSuccess(int dataLoadType, int dataCount);

        void onSingleDataLoadFail(int dataLoadType, String error);

        void onDataLoadFinish();
    }

    /**
     * Result channel for the untracked list loads; exactly one of its two methods is called for
     * each request.
     */
    public interface LoadArrayCallback<T> {
        void onLoadArraySuccess(List<T> list);

        void onLoadArrayError(String message);
    }

    /**
     * Only the orders id has a description; every other id, the tracked ones included, gives an
     * empty string.
     */
    public static String getLoaderDescription(int type) {
        switch (type) {
            case DATA_LOADER_ORDER_ID:
                return "orders";
        }

        return "";
    }

    /**
     * Loads all menu categories for the outlet from the catalog API and passes them on unfiltered.
     * Unlike loadOptions, the error message here is built even when the callback is null.
     */
    public void loadMenuCategories(final LoadArrayCallback<MenuCategory> callback) {
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().getAllListCategory(PosApplication.getOutletId())
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Response<CategoryResponse> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null || response.body().getData() == null) {
                            RestError error = RestClient.parseError(retrofit, response);
                            String errorMsg;
                            if (error != null && error.getMessage() != null) {
                                errorMsg = error.getMessage().getGeneral();
                            } else {
                                errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            }
                            if (callback != null) {
                                callback.onLoadArrayError(errorMsg);
                            }

                        } else {
                            if (callback != null) {
                                callback.onLoadArraySuccess(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (callback != null) {
                            callback.onLoadArrayError(message);
                        }
                    }
                });
    }


    /**
     * Special categories read from the specials endpoint; all other categories fetch the whole
     * item list and filter it by category on the device.
     */
    public void loadProductItems(final MenuCategory category, final LoadArrayCallback<ProductModel> callback) {
        if (category.isSpecial()) {
            loadSpecialItems(category, callback);
        } else {
            loadMenuItems(category, callback);
        }
    }

    private void loadMenuItems(final MenuCategory category, final LoadArrayCallback<ProductModel> callback) {
        RestClient.init(Constant.API_ROOT_CATALOG);
        // The null last argument applies no server-side filter, so every item of the outlet is
        // downloaded whatever the category.
        RestClient.INSTANCE.getRestService().getAllListItem(PosApplication.getAuthorization(), PosApplication.getOutletId(), null)
                .enqueue(new Callback<ItemResponse>() {
                    @Override
                    public void onResponse(Response<ItemResponse> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null || response.body().getData() == null) {
                            RestError error = RestClient.parseError(retrofit, response);
                            String errorMsg;
                            if (error != null && error.getMessage() != null) {
                                errorMsg = error.getMessage().getGeneral();
                            } else {
                                errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            }

                            if (callback != null) {
                                callback.onLoadArrayError(errorMsg);
                                return;
                            }
                        } else {
                            if (callback != null) {
                                // Filtering runs only when a callback exists. An empty result is
                                // still passed to onLoadArraySuccess, not reported as an error.
                                List<ProductModel> list = getProductByCategory(response.body().getData());
                                callback.onLoadArraySuccess(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (callback != null) {
                            callback.onLoadArrayError(message);
                        }
                    }

                    // Keeps items whose category UUID equals the given category's UUID, keeping
                    // server order. For example, categories A, B, A give two items for A. The
                    // category's UUID must be non-null, while items with a null UUID simply do not
                    // match.
                    private List<ProductModel> getProductByCategory(List<ProductModel> list) {

                        List<ProductModel> listProductByCate = new ArrayList<>();
                        for (ProductModel item : list) {
                            if (category.getCategoryUuid().equals(item.getCategoryUuid())) {
                                listProductByCate.add(item);
                            }
                        }
                        return listProductByCate;
                    }

                });
    }

    /**
     * Fetches one response that holds both special lists, then passes the list matching the
     * category's special type.
     */
    private void loadSpecialItems(final MenuCategory category, final LoadArrayCallback<ProductModel> callback) {
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().getSpecialItems(PosApplication.getOutletId())
                .enqueue(new Callback<BaseResponse<SpecialResponse>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<SpecialResponse>> response, Retrofit retrofit) {
                        if (response == null || !response.isSuccess() || response.body() == null || response.body().getData() == null) {
                            RestError error = RestClient.parseError(retrofit, response);
                            String errorMsg;
                            if (error != null && error.getMessage() != null) {
                                errorMsg = error.getMessage().getGeneral();
                            } else {
                                errorMsg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            }

                            if (callback != null) {
                                callback.onLoadArrayError(errorMsg);
                                return;
                            }
                        } else {
                            if (callback != null) {
                                // special type 2: today's special, 1: chef recommendation
                                switch (category.getSpecialType()) {
                                    case 2:
                                        callback.onLoadArraySuccess(response.body().getData().getToday_special());
                                        break;
                                    case 1:
                                        callback.onLoadArraySuccess(response.body().getData().getChef_recommendation());
                                        break;
                                    default:
                                        // Any other special type gets an empty list as a success,
                                        // so the caller sees an empty category rather than an
                                        // error.
                                        callback.onLoadArraySuccess(new ArrayList<ProductModel>());
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                        if (callback != null) {
                            callback.onLoadArrayError(message);
                        }
                    }
                });
    }
}
