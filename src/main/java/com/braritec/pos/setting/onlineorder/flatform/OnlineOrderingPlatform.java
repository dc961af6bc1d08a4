/*
 * A settings screen for online ordering that edits preparation time, the list of recipient emails
 * and which taxes are selected, then saves them. initViews binds the views and reads the cached
 * OrderSetting, and initData relies on both: it fills the fields and starts loadTaxes. loadTaxes
 * reads taxes from the local database off the main thread and turns them into TagItems,
 * preselecting those whose UUID is in the saved setting. Saving builds an OrderingPlatFormRequest
 * from the field, the email chips and the selected tags mapped back to TaxItems. Removing a tax
 * deletes it on the server, then locally, then reloads the list.
 */
package com.braritec.pos.setting.onlineorder.flatform;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.adapter.EmailEndUserAdapter;
import com.braritec.pos.setting.adapter.TaxesAdapter;
import com.braritec.pos.setting.model.OrderingPlatFormRequest;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OnlineOrderingPlatform extends BaseFragment implements View.OnClickListener, TaxesAdapter.OnTagItemSelected {

    /**
     * Shows the tax tags; rebuilt by initTaxes on every load, including the reload after a delete.
     */
    protected RecyclerView rcvItems;
    protected TaxesAdapter adapter;
    /**
     * Every tax read from the local database, used by convertTagItemToTaxItem to map a selected
     * tag back to its TaxItem.
     */
    private List<TaxItem> listAllTaxes = new ArrayList<>();
    /**
     * Taxes stored in the saved setting; read by convertTaxesToTagItems to preselect tags, so it
     * must be set before loadTaxes runs.
     */
    private List<TaxItem> listSelectTaxes = new ArrayList<>();
    /**
     * Null until the first tax load finishes, and getListSelectTaxes returns an empty list while
     * it is null.
     */
    private List<TagItem> tagItemList;
    private RecyclerView rcvEmails;
    private EmailEndUserAdapter emailsAdapter;
    private EditText tvEmail, tvTimePreparation;
    private TextView tvSave, tvAddEmail;
    private OrderSetting orderSetting;

    public OnlineOrderingPlatform() {
    }

    public static OnlineOrderingPlatform newInstance() {
        return new OnlineOrderingPlatform();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        tvEmail = (EditText) findViewById(R.id.tvEmail);
        rcvItems = (RecyclerView) findViewById(R.id.rcvItems);
        tvAddEmail = (TextView) findViewById(R.id.addNewEmail);
        tvTimePreparation = (EditText) findViewById(R.id.tvNumberMinutes);
        rcvEmails = (RecyclerView) findViewById(R.id.rcvBusinessTag);
        tvAddEmail.setOnClickListener(this);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        // initData dereferences orderSetting without a null check, so the cached setting must
        // exist before this screen opens.
        orderSetting = PosApplication.getOrderSetting();
        updateMenuTitle(getString(R.string.BasicSetting));
        attachKeyboardListeners(R.id.root_layout);
    }

    @Override
    public boolean onBackPressed() {
        onHideKeyboard();
        closeScreen();
        return true;
    }

    @Override
    protected void initData() {
        // The int cast truncates, so a stored 12.7 is shown as "12".
        tvTimePreparation.setText("" + ((int) orderSetting.getPreparation_time()));
        List<EmailEndUserAdapter.EmailChip> listEmail = new ArrayList<>();
        // Null recipients give an empty chip list rather than an error.
        if (orderSetting.getRecipients() != null) {
            for (String email : orderSetting.getRecipients()) {
                EmailEndUserAdapter.EmailChip chip = new EmailEndUserAdapter.EmailChip(email);
                listEmail.add(chip);
            }
        }
        updateListEmailEndUser(listEmail);
        // Assigned before loadTaxes because the tag conversion in its callback reads this list.
        listSelectTaxes = orderSetting.getTaxes();
        loadTaxes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_ordering_flatform;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSave) {
            onHideKeyboard();
            saveChangeToServer();
        } else if (v.getId() == R.id.addNewEmail) {
            String email = tvEmail.getText().toString().trim();
            // Invalid text is ignored without a message and stays in the field. Duplicates are not
            // checked, so the same address can be added twice.
            if (TextUtils.isValidEmailAddress(email)) {
                emailsAdapter.getData().add(new EmailEndUserAdapter.EmailChip(email));
                emailsAdapter.notifyDataSetChanged();
                tvEmail.setText("");
            }
        }
    }

    @Override
    protected void onHideKeyboard() {
        // Guard for calls that arrive before initData has built the adapter.
        if (emailsAdapter != null)
            emailsAdapter.onKeyboardHide();
    }

    @Override
    protected void onShowKeyboard() {

    }

    private void updateListEmailEndUser(List<EmailEndUserAdapter.EmailChip> listEmail) {
        emailsAdapter = new EmailEndUserAdapter(getContext(), listEmail, new EmailEndUserAdapter.OnClickItem() {
            @Override
            public void onDelete(int position) {
                // Removes the chip by adapter position from the list that was handed to the
                // adapter.
                listEmail.remove(position);
                emailsAdapter.notifyDataSetChanged();
            }
        });
        emailsAdapter.setHint(getString(R.string.str_email));
        rcvEmails.setAdapter(emailsAdapter);
        rcvEmails.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    /**
     * Linear search by tax UUID against the tag code. If nothing matches, for example before the
     * taxes are loaded, a blank TaxItem is returned instead of null.
     */
    private TaxItem convertTagItemToTaxItem(TagItem tagItem) {
        if (!listAllTaxes.isEmpty()) {
            for (TaxItem taxItem : listAllTaxes) {
                if (taxItem.getTaxUuid().equals(tagItem.getCode())) {
                    return taxItem;
                }
            }
        }
        return new TaxItem();
    }

    private void saveChangeToServer() {
        OrderingPlatFormRequest request = new OrderingPlatFormRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        String preparationTime = tvTimePreparation.getText().toString();
        // An empty field leaves preparation_time unset. Text that is not a whole number, such as
        // "12.5", shows an error and nothing is sent. "15" is sent as 15.0.
        if (!TextUtils.isEmpty(preparationTime)) {
            try {
                request.setPreparation_time(Float.valueOf(Integer.parseInt(preparationTime)));
            } catch (Exception ex) {
                showError("Preparation time must be a whole number");
                return;
            }
        }
        List<EmailEndUserAdapter.EmailChip> listMail = emailsAdapter.getData();
        if (listMail != null) {
            List<String> emails = new ArrayList<>();
            for (EmailEndUserAdapter.EmailChip item : listMail) {
                emails.add(item.getEmail());
            }
            request.setRecipients(emails);
        }
        // Taxes are taken from the tags on screen, so if the tax load has not finished,
        // tagItemList is null and an empty tax list is sent.
        request.setTaxes(getListSelectTaxes(tagItemList));
        updateOrderSettingToServer(request);
    }

    private void updateOrderSettingToServer(OrderingPlatFormRequest request) {
        // Every path through the callbacks below calls hideProcessing, which keeps this indicator
        // from staying up.
        showProcessing(getContext());
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderSettings(PosApplication.getAuthorization(), request).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a non-null body with its error flag false. The returned setting
                // then replaces the cached one, so the next initViews reads the saved values.
                if (response != null && response.body() != null && !response.body().getError()) {
                    PosApplication.setOrderSetting(response.body().getData());
                    closeCurrentFragment();

                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Falls back to the generic connection-error text when the error body cannot
                    // be parsed or has no message.
                    String msg = error != null &&
                            error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }

    private void loadTaxes() {
        // The DAO query runs in doInBackground. onPostExecute then rebuilds the tax list on the
        // main thread. This method is called from initData and after each local delete.
        AsyncTaskHelper.executeTask(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] voids) {
                return DatabaseCreator.getInstance(PosApplication.getInstance())
                        .getDatabase()
                        .taxDao()
                        .getTaxes();
            }

            @Override
            protected void onPostExecute(Object taxes) {
                super.onPostExecute(taxes);
                listAllTaxes = new ArrayList<>();
                // The empty list on the previous line is replaced at once by the query result.
                listAllTaxes = (List<TaxItem>) taxes;
                initTaxes(listAllTaxes);
            }
        });
    }

    /**
     * Matches by tax UUID. A null or empty selection list returns false, which leaves every tag
     * unselected.
     */
    private boolean checkSelectInListTax(TaxItem taxItem, List<TaxItem> listSelectTax) {
        if (listSelectTax != null && listSelectTax.size() > 0) {
            for (TaxItem item : listSelectTax) {
                if (taxItem.getTaxUuid().equals(item.getTaxUuid())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Keeps adapter order and skips unselected tags, so if the second and fourth of four tags are
     * ticked, two TaxItems are returned.
     */
    private List<TaxItem> getListSelectTaxes(List<TagItem> tagItems) {
        List<TaxItem> listSelectTax = new ArrayList<>();
        if (tagItems != null) {
            for (TagItem taxItem : tagItems) {
                if (taxItem.isSelected()) {
                    listSelectTax.add(convertTagItemToTaxItem(taxItem));

                }
            }
        }
        return listSelectTax;
    }

    /**
     * Tag selection is recomputed from listSelectTaxes, the saved setting, and not carried over
     * from the previous adapter.
     */
    private void initTaxes(List<TaxItem> result) {
        tagItemList = new ArrayList();
        tagItemList = convertTaxesToTagItems(result);
        adapter = new TaxesAdapter(getContext(), tagItemList, TaxesAdapter.MODE_MULTI, false);
        adapter.setOnTagItemSelected(this);
        rcvItems.setAdapter(adapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    private List<TagItem> convertTaxesToTagItems(List<TaxItem> collection) {
        if (collection != null) {
            TaxItem item;
            TagItem tag;
            List<TagItem> result = new ArrayList<>();
            // The tag id is the index as text, so the third tax gets "2". The code holds the tax
            // UUID, which convertTagItemToTaxItem and onCloseTax rely on. A null collection yields
            // an empty list.
            for (int i = 0; i < collection.size(); i++) {
                item = collection.get(i);
                tag = new TagItem();
                result.add(tag);
                tag.setId("" + i);
                tag.setName(item.getName());
                tag.setCode(item.getTaxUuid());
                tag.setValue("" + item.getValue());
                tag.setSelected(checkSelectInListTax(item, listSelectTaxes));

            }
            return result;
        } else {
            return new ArrayList<TagItem>();
        }
    }


    /**
     * Sends the delete to the server using the tag code as the tax id, together with the outlet.
     * The local row is removed only after the server reports success, so on any failure both the
     * database and the list stay unchanged.
     */
    @Override
    public void onCloseTax(TagItem tagItem) {
        String taxId = tagItem.getCode();
        showProcessing(getContext());
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService()
                .deleteTax(taxId, PosApplication.getOutletId())
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        hideProcessing();
                        if (response != null && response.body() != null &&
                                !response.body().getError()) {
                            deleteTaxItem(taxId);
                        } else {
                            RestError error = RestClient.parseError(retrofit, response);
                            String msg = error != null &&
                                    error.getMessage() != null ? error.getMessage().getGeneral() :
                                    PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                            showError(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(msg);
                    }
                });
    }

    private void deleteTaxItem(final String taxId) {
        // Deletes the row from the Room table in doInBackground, then reloads the taxes so the
        // removed tag disappears. The argument given to execute is not read.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] voids) {
                DatabaseCreator.getInstance(PosApplication.getInstance())
                        .getDatabase()
                        .taxDao()
                        .deleteTaxItem(taxId);
                return null;
            }

            @Override
            protected void onPostExecute(Object taxes) {
                super.onPostExecute(taxes);
                loadTaxes();
            }
        }.execute("");

    }


    @Override
    public void onTagsLoaded(TagItem item) {
    }

}
