/*
 * Form for creating a tax: a name, an integer rate, cumulative and default flags, and the menu
 * categories it applies to. initData loads the menu categories and initListCategories shows them
 * in a multi-select list. Pressing save runs validate, then callApiCreateTax sends the request
 * built by buildRequest; on success the returned TaxItem is stored in the local Room database on a
 * background thread, after which the fragment closes and posts an AddTaxEvent on EventBus. Whether
 * the tax covers all categories is worked out by comparing the selected count with the loaded
 * count.
 */
package com.braritec.pos.setting.addtax;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.data.sync.DataLoader;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.adapter.TaxesAdapter;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.CreateTaxRequest;
import com.braritec.pos.setting.onlineorder.model.AddTaxEvent;
import com.braritec.pos.signup.adapter.TagChoiceAdapter;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddTaxFragment extends BaseFragment implements View.OnClickListener {
    private EditText edtTaxName;
    private EditText edtTaxAmount;
    private CheckBox chkTypeCumulative;
    private CheckBox chkTypeDefault;
    private TextView tvAdd;
    protected RecyclerView rcvItems;
    protected TagChoiceAdapter adapter;
    /**
     * Replaced wholesale in initListCategories; the adapter is built on that new list.
     */
    protected List<TagItem> tagItemList = new ArrayList<>();
    /**
     * The full loaded category set, used both to decide the all-categories flag and to map
     * selected tags back to categories.
     */
    protected List<MenuCategory> listAllMenuCategories = new ArrayList<>();


    @Override
    protected void initViews() {
        edtTaxName = findViewById(R.id.tvTaxName);
        edtTaxAmount = findViewById(R.id.tvTaxAmount);
        chkTypeCumulative = findViewById(R.id.btnCheckTypeCumulative);
        chkTypeDefault = findViewById(R.id.btnCheckTypeDefault);
        rcvItems = findViewById(R.id.rcvCategories);
        tvAdd = findViewById(R.id.tvSave);
        tvAdd.setOnClickListener(this);
        updateMenuTitle(getString(R.string.AddTax));
        setupBackButtonAction();
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden first so it does not stay open over the screen shown after this
        // fragment closes.
        hideKeyboard();
        closeCurrentFragment();
        return true;
    }

    @Override
    protected void initData() {
        // If the load fails the adapter stays null, so getListMenuSelect returns an empty list and
        // getAllCategory compares 0 with 0, sending the tax as applying to all categories.
        showProcessing(getActivity());
        new DataLoader().loadMenuCategories(new DataLoader.LoadArrayCallback<MenuCategory>() {
            @Override
            public void onLoadArraySuccess(List<MenuCategory> items) {
                hideProcessing();
                listAllMenuCategories.clear();
                listAllMenuCategories.addAll(items);
                initListCategories();
            }

            @Override
            public void onLoadArrayError(String error) {
                hideProcessing();
                AppUtils.printLog(Constant.LogType.ERROR, error);
            }
        });

    }

    private void initListCategories() {
        tagItemList = new ArrayList<>();
        tagItemList = TagItem.convertMenuCategoryToTagItems(listAllMenuCategories);
        // Built in MODE_MULTI, with selectAll(true) called before it is attached to the
        // RecyclerView.
        adapter = new TagChoiceAdapter(getContext(), tagItemList, TaxesAdapter.MODE_MULTI);
        adapter.selectAll(true);
        rcvItems.setAdapter(adapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fr_add_tax;
    }

    @Override
    public void onClick(View view) {
        // Only the save view is handled; any other id is ignored.
        switch (view.getId()){
            case R.id.tvSave:
                if(validate()){
                    callApiCreateTax();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-empty name and an amount that parses as an int from 0 to 100, showing an
     * error and returning false on the first rule broken.
     */
    private boolean validate()
    {
        String name = edtTaxName.getText().toString();
        String amount = edtTaxAmount.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showError(getString(R.string.NameOfTax));
            return false;
        }
        if (TextUtils.isEmpty(amount)) {
            showError(getString(R.string.SendVoucherAmountRequired));
            return false;
        }

        try {
            // "12.5" and "abc" throw and reach the catch, "150" and "-1" fail the range check,
            // while "0" and "100" pass.
            int rate = Integer.parseInt(amount);
            if(rate < 0 || rate > 100){
                showError(getString(R.string.SendVoucherAmountRequired));
                return false;
            }
        }catch (Exception e){
            showError(getString(R.string.SendVoucherAmountRequired));
            return false;
        }
        // A true result also guarantees that the Integer.parseInt in buildRequest, which runs
        // straight after on the same click, will not throw.
        return true;
    }



    private void callApiCreateTax() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().createTax(buildRequest()).enqueue(new Callback<BaseResponse<TaxItem>>() {
            @Override
            public void onResponse(final Response<BaseResponse<TaxItem>> response, Retrofit retrofit) {
                hideProcessing();
                // Error text comes from the parsed error's general message, falling back to
                // operation_fail_msg when nothing can be parsed.
                if (response == null || !response.isSuccess() || response.body() == null) {
                    RestError exception = RestClient.parseError(retrofit,response);
                    String error = exception == null || exception.getMessage() == null ?
                            PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg) :
                            exception.getMessage().getGeneral();
                    showError(error);
                    return;
                }
                // The database write runs in doInBackground, and onPostExecute runs on the main
                // thread after it, so the fragment closes and the event goes out only once the tax
                // is stored locally.
                AsyncTaskHelper.executeTask(new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().
                                saveTaxItem(response.body().getData());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        hideKeyboard();
                        closeCurrentFragment();
                        EventBus.getDefault().post(new AddTaxEvent(response.body().getData()));
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }

    /**
     * active, tax_type and value_type are always sent as 1; the category list is attached only
     * when the tax does not cover all categories.
     */
    private CreateTaxRequest buildRequest() {
        CreateTaxRequest request = new CreateTaxRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setActive(1);
        request.setAll_categories(getAllCategory());
        if(getAllCategory() == 0){
            request.setCategories(getListMenuSelect());
        }
        request.setCumulative( chkTypeCumulative.isChecked() ? 1 : 0 );
        request.setDefaultt(chkTypeDefault.isChecked() ? 1 : 0);
        request.setLang(LanguageHelper.getCurrentLanguage(getContext()));
        request.setName(edtTaxName.getText().toString());
        request.setTax_type(1);
        request.setValue(Integer.parseInt(edtTaxAmount.getText().toString()));
        request.setValue_type(1);
        return request;
    }

    /**
     * Returns 1 when at least as many categories are selected as were loaded, else 0. With 5
     * loaded, 5 selected gives 1 and no list is sent; 3 selected gives 0 with three uuids; 0
     * selected gives 0 with an empty list.
     */
    private int getAllCategory() {
        int result = 1;
        List<String> listUuid = getListMenuSelect();
        if(listAllMenuCategories.size() <= listUuid.size()) {
            result = 1;
        }else {
            result = 0;
        }
        return result;
    }

    /**
     * Returns an empty list when the adapter was never created or nothing is selected; otherwise
     * each selected tag is mapped back to its MenuCategory among the loaded ones and that
     * category's uuid is collected.
     */
    private List<String> getListMenuSelect(){
        List<String> listUuid = new ArrayList<>();
        List<MenuCategory> listSelect = new ArrayList<>();
        List<TagItem> listSelectItem = adapter == null ? null : adapter.getSelectedItems();
        if(listSelectItem != null && listSelectItem.size() > 0){
            for(TagItem item : listSelectItem){
                MenuCategory menuCategory = TagItem.convertTagItemToMenuCategoryItem(item, listAllMenuCategories);
                listSelect.add(menuCategory);
                listUuid.add(menuCategory.getCategoryUuid());
            }
        }
        return listUuid;
    }

}
