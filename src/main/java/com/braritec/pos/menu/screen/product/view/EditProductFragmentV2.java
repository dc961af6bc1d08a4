/*
 * Turns the product-creation screen it extends into an edit screen for one existing catalogue
 * item. It fills the inherited inputs from the item and watches each edit to enable or grey out
 * the change button. Both change and delete pass a catalogue-management permission check before
 * the catalogue service is called. A change first uploads a newly picked image when pathFile is
 * set, then sends the rebuilt item. A delete asks for confirmation, calls the service, then
 * removes the local Room row, and each success is posted on EventBus before the screen closes.
 */
package com.braritec.pos.menu.screen.product.view;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.event.menu.EventDeleteProductDone;
import com.braritec.pos.event.menu.EventEditProductDone;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductRequestModel;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Also forwards clicks to the parent's onClick, so inherited buttons keep working alongside change
 * and delete.
 */
public class EditProductFragmentV2 extends CreateProductFragmentV2 implements View.OnClickListener {

    /**
     * Sub-action codes stored in PermissionPendingData, so the permission callback knows which
     * button started the check once access is granted.
     */
    protected static final int PERMISSION_DELETE_ITEM = 1;
    protected static final int PERMISSION_UPDATE_ITEM = 2;
    private TextView tvChange, tvDelete;
    /**
     * Set by any option-set edit, delete or add, because changeData does not compare option sets
     * field by field; nothing in this class resets it to false.
     */
    private boolean isChangeOptionSet = false;

    /**
     * The prepared item goes both to this instance's model and to the static foodItem field, which
     * every instance shares, so the most recently created editor's item is the one held there.
     */
    public static EditProductFragmentV2 newInstance(FoodItem foodItem){
        EditProductFragmentV2 editProductFragment = new EditProductFragmentV2();
        foodItem = ParcelableHelper.copyParcelObject(foodItem);
        sortOptionSet(foodItem);
        editProductFragment.setProductModel(foodItem);
        EditProductFragmentV2.foodItem = foodItem;
        return  editProductFragment;
    }
    @Override
    protected void initViews() {
        super.initViews();
        llnLanguage.setVisibility(View.GONE);
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        btnSave.setVisibility(View.GONE);
        tvDelete.setVisibility(View.VISIBLE);
        tvChange.setVisibility(View.VISIBLE);
        tvDelete.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        fillData();
        edtNameProduct.addTextChangedListener(new InfoTextWatcher());
        edtDescription.addTextChangedListener(new InfoTextWatcher());
        swAvailable.setOnCheckedChangeListener(swChangeListener);
        swPublish.setOnCheckedChangeListener(swChangeListener);
        swChefRecommendations.setOnCheckedChangeListener(swChangeListener);
        swTodaySpecials.setOnCheckedChangeListener(swChangeListener);
        btnMaxBonus.setOnCheckedChangeListener(swChangeListener);
    }

    /**
     * Only the catalogue-management permission is acted on; on success the stored sub-action picks
     * delete or update. When a supervisor is needed, this same callback goes to the supervisor
     * dialog, so an approval returns here.
     */
    protected CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permission, PermissionPendingData data) {
            switch (permission) {
                case "acl.pos.catalogue.POS_MANAGE_CATALOGUE":
                    int action = data.getSubAction();
                    implementPermissionCallBack(action);
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String permission, String reason, PermissionPendingData data) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permission, PermissionPendingData data) {
            PermissionManager.showSuperVisorDialog(getActivity(), permission, checkPermissionCallback, data);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permission, PermissionPendingData data) {
        }
    };

    /**
     * Any action other than PERMISSION_DELETE_ITEM is handled as an update.
     */
    protected void implementPermissionCallBack(int action) {
        if (action == PERMISSION_DELETE_ITEM) {
            deleteItems();
        } else {
            confirmUpdateItem();
        }

    }

    /**
     * With a picked image path the upload runs first; otherwise callApiRequest is called directly
     * with no upload response.
     */
    protected void confirmUpdateItem() {
        if (!TextUtils.isEmpty(pathFile))
            uploadImage();
        else
            callApiRequest(null);
    }

    @Override
    protected void initSpecialSettings() {
        findViewById(R.id.rllChefRecommendation).setVisibility(View.GONE);
        findViewById(R.id.rllTodaySpecial).setVisibility(View.GONE);
        findViewById(R.id.rllAvailable).setVisibility(View.GONE);
    }

    /**
     * Prices are shown without currency, and the max-bonus field is editable only when the stored
     * loyalty flag is 1.
     */
    protected void fillData() {
        edtNameProduct.setText(productModel.getMultigualName());
        edtPrice.setText(NumberFormatHelper.priceFormatWithoutCurrency(productModel.getPrice()));
        ImageLoader.getInstance().displayImage(productModel.getFullImgUrl(), imgProduct, ImageLoaderHelper.ITEM_OPTIONS);
        edtDescription.setText(productModel.getDescription());
        swAvailable.setChecked(productModel.isIs_available());
        swPublish.setChecked(productModel.isPublish());
        swChefRecommendations.setChecked(productModel.isChef_recommend());
        swTodaySpecials.setChecked(productModel.isToday_special());
        btnMaxBonus.setChecked(productModel.getIs_loyalty_discount() == 1 ? true : false);
        edtMaxBonus.setText(NumberFormatHelper.priceFormatWithoutCurrency(productModel.getLoyalty_discount()));
        if(btnMaxBonus.isChecked())
            edtMaxBonus.setEnabled(true);
        else
            edtMaxBonus.setEnabled(false);
    }

    /**
     * Shared by the name and description fields, so every keystroke re-evaluates the change
     * button.
     */
    public class InfoTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeData();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Only the positive button calls the delete API; the negative one just closes the dialog.
     */
    protected void deleteItems() {
        MaterialDialog mMaterialDialog = MaterialDialogUtil.buildDialog(getActivity(), null, getString(R.string.delete_items), getString(R.string.delete), getString(R.string.no_thanks), true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                    which) {
                dialog.dismiss();
                callApiDeleteItems();

            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                    which) {
                dialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * One listener for all five toggles, so any flip re-runs changeData.
     */
    CompoundButton.OnCheckedChangeListener swChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
           changeData();
        }
    };

    /**
     * RestClient.init with the catalog root runs before the call so the shared INSTANCE targets
     * the catalog service. An error body shows the server's general message, falling back to the
     * generic edit-failed text; a transport failure only hides the progress indicator.
     */
    protected void callApiDeleteItems() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        Call<BaseResponse> call = RestClient.INSTANCE.getRestService().deleteItem(productModel.getId(),
                PosApplication.getToken(), PosApplication.getOutletId());
        call.enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.body() != null && !response.body().getError()) {
                    removeItemFromDataBase(productModel);
                } else {
                    RestError mError = RestClient.parseError(retrofit, response);
                    String
                            error = (mError == null || mError.getMessage() == null) ? PosApplication.getInstance
                            ().getResources().getString(R.string.edit_item_failed_msg) : mError
                            .getMessage().getGeneral();
                    // Any exception from building or showing the snackbar is swallowed here.
                    try {
                        SnackBarHelper.newInstance(mRootView).showSnackBar(error, null);
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
            }
        });
    }

    /**
     * Room does not allow queries on the main thread by default, so the delete runs in
     * doInBackground. The event is posted and the screen closed in onPostExecute, on the main
     * thread, after the row is removed.
     */
    protected void removeItemFromDataBase(@NonNull final FoodItem productModel) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().deleteItem(productModel.getId());
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                EventBus.getDefault().post(new EventDeleteProductDone(productModel));
                onBack();
            }
        }.execute("");
    }

    /**
     * Greys tvChange when every input matches the stored model, no image is picked and no option
     * set changed. Otherwise it enables it only if name and price are non-empty. Example: flipping
     * Publish on and back off restores equality and greys the button again, while any option-set
     * edit keeps it red from then on.
     */
    @Override
    public void changeData() {
        final String MaxBonus = edtMaxBonus.getText().toString().trim();
        final String price = edtPrice.getText().toString();
        final String name = edtNameProduct.getText().toString();
        final String des = edtDescription.getText().toString();
        // Missing description and name are normalised to empty first, so the equals comparisons
        // below compare text rather than null.
        if (productModel.getDescription() == null)
            productModel.setDescription("");
        if (TextUtils.isEmpty(productModel.getMultigualName()))
            productModel.setName("");
        // The name is compared with the model's name for the current language code, and price and
        // max bonus are compared as numbers via convertToNumber, not as text.
        if (productModel.getNameForLanguage(languageInfo.getCountryCode()).equals(name)
                && des.equals(productModel.getDescription())
                && (pathFile == null || pathFile.equals(""))
                && productModel.getPrice() == convertToNumber(price)
                && swTodaySpecials.isChecked() == productModel.isToday_special()
                && swChefRecommendations.isChecked() == productModel.isChef_recommend()
                && swAvailable.isChecked() == productModel.isIs_available()
                && swPublish.isChecked() == productModel.isPublish()
                && btnMaxBonus.isChecked() == ((productModel.getIs_loyalty_discount() == 1) ? true : false)
                && productModel.getLoyalty_discount() == convertToNumber(MaxBonus)
                && !isChangeOptionSet) {
            tvChange.setEnabled(false);
            tvChange.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
        } else if (!name.equals("") && !price.isEmpty()) {
            tvChange.setEnabled(true);
            tvChange.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        } else {
            tvChange.setEnabled(false);
            tvChange.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
        }

    }

    @Override
    public void callApiRequest(UploadImageResponse uploadImageResponse) {
        productModel.setPrice(convertToNumber(edtPrice.getText().toString().trim()));
        productModel.setName(edtNameProduct.getText().toString().trim());
        productModel.setDescription(edtDescription.getText().toString().trim());
        productModel.setIs_available(swAvailable.isChecked());
        productModel.setPublish(swPublish.isChecked());
        productModel.setChef_recommend(swChefRecommendations.isChecked());
        productModel.setToday_special(swTodaySpecials.isChecked());
        // An empty option-set list is sent as null.
        if (productModel.getOptionSet() != null && productModel.getOptionSet().size() == 0)
            productModel.setOptionSet(null);
        int isMaxBonus = 0;
        double maxBonusValue = 0;
        if (btnMaxBonus.isChecked()) {
            isMaxBonus = 1;
            maxBonusValue = Double.parseDouble(edtMaxBonus.getText().toString().trim());
        }
        productModel.setIs_loyalty_discount(isMaxBonus);
        productModel.setLoyalty_discount(maxBonusValue);
        final ProductRequestModel productRequestModel = ProductRequestModel.getUpdateItem(productModel, uploadImageResponse, false);
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        // The item UUID from the request model, plus token, outlet and current language code,
        // identify the update.
        RestClient.INSTANCE.getRestService().updateItem(productRequestModel.getItem_uuid(),
                PosApplication.getToken(), PosApplication.getOutletId(), productRequestModel, languageInfo.getCountryCode()).enqueue(new Callback<BaseResponse<ProductModel>>() {
            @Override
            public void onResponse(Response<BaseResponse<ProductModel>> response, Retrofit retrofit) {
                hideProcessing();
                // The server's returned item replaces productModel and is what the event carries;
                // onBack runs only while the fragment is resumed.
                if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {
                    productModel = FoodItem.fromProductModel(response.body().getData());
                    EventBus.getDefault().post(new EventEditProductDone(productModel));
                    if (isResumed()) {
                        onBack();
                    }
                } else {
                    RestError mError = RestClient.parseError(retrofit, response);
                    String
                            error = (mError == null || mError.getMessage() == null) ? PosApplication.getInstance
                            ().getResources().getString(R.string.edit_item_failed_msg) : mError
                            .getMessage().getGeneral();
                    try {
                        SnackBarHelper.newInstance(mRootView).showSnackBar(error, null);
                    } catch (Exception e) {
                        AppUtils.printLog(Constant.LogType.ERROR, e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String
                        error = PosApplication.getInstance
                        ().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvDelete:
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_DELETE_ITEM));
                break;
            case R.id.tvChange:
                if (checkInfoEditItem(productModel)) {
                    PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_UPDATE_ITEM));
                } else {
                    requireInfoItem();
                }
                break;
        }
    }

    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        super.onLanguageChanged(languageInfo);
        edtNameProduct.setText(productModel.getNameForLanguage(languageInfo.getCountryCode()));
        edtDescription.setText(productModel.getDescriptionForLanguage(languageInfo.getCountryCode()));
        optionSetAdapterV2.setLanguageInfo(languageInfo.getCountryCode());
        optionSetAdapterV2.notifyDataSetChanged();
    }

    @Override
    protected void editOptionSetForItem(int position) {
        super.editOptionSetForItem(position);
        isChangeOptionSet = true;
        changeData();
    }

    @Override
    protected void deleteOptionSetForItem(int position) {
        super.deleteOptionSetForItem(position);
        isChangeOptionSet = true;
        changeData();
    }

    @Override
    protected void addOptionForItem(List<ProductModel.OptionSet> listOptionSet) {
        super.addOptionForItem(listOptionSet);
        isChangeOptionSet = true;
        changeData();
    }
}
