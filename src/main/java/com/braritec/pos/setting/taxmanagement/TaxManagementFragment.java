/*
 * Lists the outlet's taxes from the local Room database and lets the user add or remove them, with
 * each action gated by the MANAGE_TAX permission. loadTaxes reads all taxes on a background
 * thread, keeps them in listAllTaxes, and converts them into TagItems whose code is the tax uuid
 * for TaxesAdapter. Adding opens AddTaxFragment; a later AddTaxEvent on the EventBus appends the
 * new tax and rebuilds the adapter. Removing a tag first calls deleteTax on the server, and only
 * after that succeeds is the local row deleted and the list reloaded.
 */
package com.braritec.pos.setting.taxmanagement;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.adapter.TaxesAdapter;
import com.braritec.pos.setting.addtax.AddTaxFragment;
import com.braritec.pos.setting.onlineorder.model.AddTaxEvent;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.util.AsyncTaskHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TaxManagementFragment extends BaseFragment implements View.OnClickListener, TaxesAdapter.OnTagItemSelected {

    public static TaxManagementFragment newInstance() {
        return new TaxManagementFragment();
    }

    protected RecyclerView rcvItems;
    protected TaxesAdapter adapter;

    private TextView tvAddTax;
    private ImageView imgAdd;

    /**
     * The adapter's data. After a load, its ids are the row positions as text.
     */
    private List<TagItem> tagItemList;

    /**
     * The TaxItems behind the tags, kept in step with tagItemList. It is created in the
     * constructor so it is never null before the first load finishes.
     */
    private List<TaxItem> listAllTaxes;

    /**
     * Sub-action codes carried in PermissionPendingData so the shared permission callback can tell
     * which action was approved.
     */
    public static final int PER_ADD_TAX = 0;
    public static final int PER_CANCEL_TAX = 1;

    public TaxManagementFragment() {
        listAllTaxes = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_tax_management;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so AddTaxEvent reaches this fragment for as
        // long as it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        rcvItems = (RecyclerView) findViewById(R.id.rcvItems);
        tvAddTax = (TextView) findViewById(R.id.tvAddTax);
        tvAddTax.setOnClickListener(this);
        imgAdd = (ImageView) findViewById(R.id.imgAdd);
        imgAdd.setOnClickListener(this);

        updateMenuTitle(getString(R.string.TaxManagement));
        // Keyboard show and hide are tracked on the root layout; the show hook is empty.
        attachKeyboardListeners(R.id.root_layout);
    }

    @Override
    protected void onShowKeyboard() {

    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard before closing, then returns true so the back press counts as
        // handled.
        onHideKeyboard();
        closeScreen();
        return true;
    }

    @Override
    protected void initData() {
        loadTaxes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddTax:
            case R.id.imgAdd:
                // Both add views run the same permission check. The result arrives through the
                // callback, not here.
                PermissionManager.checkPermission("acl.pos.tax.MANAGE_TAX", checkPermissionCallbackForUpdateOrder,
                        new PermissionPendingData(PER_ADD_TAX));
                break;
        }
    }

    /**
     * Linear search matching the tag's code against each tax uuid; if nothing matches, it returns
     * a new empty TaxItem rather than null.
     */
    private TaxItem convertTagItemToTaxItem(TagItem tagItem) {
        if (!listAllTaxes.isEmpty()) {
            for (TaxItem taxItemLoop : listAllTaxes) {
                if (taxItemLoop.getTaxUuid().equals(tagItem.getCode())) {
                    return taxItemLoop;
                }
            }
        }
        return new TaxItem();
    }


    private void loadTaxes() {
        AsyncTaskHelper.executeTask(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The Room query runs on a background thread; its result reaches onPostExecute on
                // the main thread.
                return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().getTaxes();
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                listAllTaxes = new ArrayList<>();

                // The list is replaced wholesale by the query result, so local edits made since
                // the last load are dropped.
                listAllTaxes = (List<TaxItem>) o;
                initTaxes(listAllTaxes);
            }
        });
    }

    private void initTaxes(List<TaxItem> taxItems) {
        tagItemList = new ArrayList<>();
        tagItemList = convertTaxesToTagItems(taxItems);

        // A new adapter is created on every load instead of updating the old one; it uses
        // multi-select mode.
        adapter = new TaxesAdapter(getContext(), tagItemList,
                TaxesAdapter.MODE_MULTI, true);
        adapter.setOnTagItemSelected(this);
        rcvItems.setAdapter(adapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private List<TagItem> convertTaxesToTagItems(List<TaxItem> taxItems) {

        // A null input gives an empty list. Ids are positions as text, so three taxes get "0", "1"
        // and "2"; every tag starts unselected.
        if (taxItems != null) {
            List<TagItem> tagItems = new ArrayList<>();
            for (int i = 0; i < taxItems.size(); i++) {
                TaxItem taxItemLoop = taxItems.get(i);
                TagItem tagItem = new TagItem();
                tagItem.setId("" + i);
                tagItem.setName(taxItemLoop.getName());
                tagItem.setCode(taxItemLoop.getTaxUuid());
                // The numeric value is turned into text by concatenation with an empty string.
                tagItem.setValue(taxItemLoop.getValue() + "");
                tagItem.setSelected(false);
                tagItems.add(tagItem);
            }

            return tagItems;
        } else {
            return new ArrayList<>();
        }

    }


    /**
     * Converts a single tax using an id chosen by the caller.
     */
    private TagItem convertTaxeToTagItem(TaxItem taxItem, String id) {
        TagItem tagItemLoop = new TagItem();
        tagItemLoop.setId("" + id);
        tagItemLoop.setName(taxItem.getName());
        tagItemLoop.setCode(taxItem.getTaxUuid());
        tagItemLoop.setValue(taxItem.getValue() + "");
        tagItemLoop.setSelected(false);

        return tagItemLoop;
    }

    @Subscribe
    public void onMessageEvent(AddTaxEvent event) {

        if (event != null) {
            // The new tag's id is the current size plus one: with three tags loaded ("0"–"2"), the
            // added tax gets "4".
            tagItemList.add(convertTaxeToTagItem(event.getTaxItem(), tagItemList.size() + 1 + ""));
            // Keeps listAllTaxes matching tagItemList, so lookups by uuid also find the new tax.
            listAllTaxes.add(event.getTaxItem());

            adapter = new TaxesAdapter(getContext(), tagItemList,
                    TaxesAdapter.MODE_MULTI, true);
            adapter.setOnTagItemSelected(this);
            rcvItems.setAdapter(adapter);
            rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onTagsLoaded(TagItem tagItem) {

    }

    @Override
    public void onCloseTax(TagItem taxItem) {
        // The pending data carries the tag, so the callback knows which tax to close once
        // permission is granted.
        PermissionPendingData permissionPendingData = new PermissionPendingData(PER_CANCEL_TAX);
        permissionPendingData.setData(taxItem);

        PermissionManager.checkPermission("acl.pos.tax.MANAGE_TAX", checkPermissionCallbackForUpdateOrder, permissionPendingData);
    }

    // Check Permission Callback
    private CheckPermissionCallback checkPermissionCallbackForUpdateOrder = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permission, PermissionPendingData permissionPendingData) {
            switch (permission) {
                case "acl.pos.tax.MANAGE_TAX":
                    switch (permissionPendingData.getSubAction()) {
                        case PER_ADD_TAX:
                            ((BaseActivity) getActivity()).replaceFragment(new AddTaxFragment(), null, true);
                            break;
                        case PER_CANCEL_TAX:
                            // Casts back the TagItem stored in onCloseTax.
                            TagItem taxItem = (TagItem) permissionPendingData.getData();
                            closeTaxItem(taxItem);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String permission, String errorMessage, PermissionPendingData permissionPendingData) {
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permission,
                                                         PermissionPendingData permissionPendingData) {
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permission,
                                                    PermissionPendingData permissionPendingData) {
            // Shows the supervisor dialog with the same callback and pending data, so an approval
            // comes back to onPermissionCheckSuccess and the original action continues.
            PermissionManager.showSuperVisorDialog(getActivity(),
                    permission,
                    checkPermissionCallbackForUpdateOrder,
                    permissionPendingData);
        }
    };


    private void closeTaxItem(TagItem tagItem) {

        // The tag's code holds the tax uuid, which the server delete needs.
        final String taxId = tagItem.getCode();

        showProcessing(getContext());
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().deleteTax(taxId, PosApplication.getOutletId()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {

                hideProcessing();

                // Success means a non-null body with getError false; the HTTP status itself is not
                // checked here.
                if (response != null && response.body() != null && !response.body().getError()) {
                    // The local row is removed only after the server has confirmed the delete.
                    deleteTaxItem(taxId);

                } else {
                    RestError restError = RestClient.parseError(retrofit, response);

                    // Falls back to the server-connection error when the response carries no
                    // parsed message.
                    String message = restError != null && restError.getMessage() != null ?
                            restError.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();

                String message =
                        PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    private void deleteTaxItem(String taxId) {
        // Deletes the row on a background thread. The argument passed to execute is not read by
        // doInBackground.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().deleteTaxItem(taxId);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Reloads from the database after the delete, so the list and adapter are rebuilt
                // without the removed tax.
                loadTaxes();
            }
        }.execute("");
    }


}
