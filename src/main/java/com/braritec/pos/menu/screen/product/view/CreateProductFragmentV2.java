/*
 * Builds a new menu item in a category from a form and sends it to the catalog API. newInstance
 * seeds an empty FoodItem with the category uuid. initViews binds the form, sets defaults and
 * shows the item's option sets in an expandable list backed by the item's own option-set list.
 * Saving requires a name, a price and a picked image, uploads that image, then copies the form
 * into the item and posts a create request, closing on success. Option sets are added, edited or
 * removed in place on that list, and removed ids are recorded on the item. changeData and
 * initSpecialSettings are empty here.
 */
package com.braritec.pos.menu.screen.product.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.menu.adapter.OptionSetAdapter;
import com.braritec.pos.menu.adapter.OptionSetInCreateEditItemAdapter;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductRequestModel;
import com.braritec.pos.menu.screen.product.BaseProductFragmentV2;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.options.set.ChooseOptionSetFragment;
import com.braritec.pos.options.set.FragmentEditOptionSetForItem;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.CurrencySymbolHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.KeyboardUtil;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.NumberTextWatcherForCurrency;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CreateProductFragmentV2 extends BaseProductFragmentV2 {
    protected ImageView imgTakePhoto;
    protected ImageView imgProduct;
    protected EditText edtPrice;
    protected EditText edtNameProduct;
    protected TextView tvCurrency;
    protected EditText edtDescription;
    protected EditText edtMaxBonus;
    protected RelativeLayout rl_max_bonus;
    protected TextView btnSave;
    protected Switch swAvailable;
    protected Switch swPublish;
    protected Switch swTodaySpecials, swChefRecommendations;
    protected Switch btnMaxBonus;
    protected OptionSetAdapter optionSetAdapterV2;
    protected RecyclerView mRecyclerView;
    protected String pathFile = "";
    /**
     * itemName and itemPrice are captured by checkInfoItem so that requireInfoItem can tell which
     * field is missing; they are current only after checkInfoItem has run.
     */
    protected String itemName = "";
    protected String itemPrice = "";
    /**
     * The picked file that uploadImage sends; it is set together with pathFile in the pick-image
     * event.
     */
    protected File fileImage = null;
    protected View viewAddMoreOptionSet;


    /**
     * The category the item is created in; newInstance copies its uuid onto the new FoodItem.
     */
    protected MenuCategory menuCategory;
    protected boolean isCreateOrder = false;

    /**
     * The new FoodItem carries only the category uuid; callApiRequest fills the other fields from
     * the form at save time.
     */
    public static CreateProductFragmentV2 newInstance(MenuCategory menuCategory) {
        CreateProductFragmentV2 createProductFragmentV2 = new CreateProductFragmentV2();
        createProductFragmentV2.menuCategory = menuCategory;
        FoodItem foodItem = new FoodItem();
        foodItem.setCategoryUuid(menuCategory.getCategoryUuid());
        createProductFragmentV2.setProductModel(foodItem);
        return createProductFragmentV2;
    }

    /**
     * Runs after the parent's initViews. It binds the form and wires click and text listeners.
     * Defaults: available and published on, max bonus field disabled, and the currency label
     * hidden but already filled with the app currency symbol.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        imgTakePhoto = (ImageView)findViewById(R.id.imgTakePic);
        imgProduct = (ImageView)findViewById(R.id.img_product);
        edtNameProduct = (EditText)findViewById(R.id.tv_name_product);
        edtPrice = (EditText)findViewById(R.id.edt_price);
        tvCurrency = (TextView)findViewById(R.id.tvCurrency);
        edtDescription = (EditText)findViewById(R.id.edt_description_product);
        swTodaySpecials = (Switch)findViewById(R.id.swtTodaySpecial);
        swChefRecommendations = (Switch)findViewById(R.id.swtChefRecommendation);
        swAvailable = (Switch)findViewById(R.id.swtAvailibility);
        swPublish = (Switch)findViewById(R.id.swtPublish);

        btnSave = (TextView)findViewById(R.id.tvAddNew);
        imgProduct.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        mMenuView.setOnClickListener(this);

        // Names reject emoji input and are capped at 191 characters.
        edtNameProduct.setFilters(new InputFilter[]{TextUtils.EMOJI_FILTER, new InputFilter.LengthFilter(191)});
        KeyboardUtil.hideKeyboard(getContext(), edtDescription);
        KeyboardUtil.hideKeyboard(getContext(), edtNameProduct);
        KeyboardUtil.hideKeyboard(getContext(), edtPrice);

        rl_max_bonus = (RelativeLayout)findViewById(R.id.rl_max_bonus);
        btnMaxBonus = (Switch)findViewById(R.id.btnMaxBonus);
        edtMaxBonus = (EditText)findViewById(R.id.edtMaxBonus);
        edtMaxBonus.setEnabled(false);
        rl_max_bonus.setOnClickListener(this);
        updateMenuTitle("");
        swAvailable.setChecked(true);
        swPublish.setChecked(true);
        // Both watchers end in changeData, so price and max-bonus edits reach the same hook as a
        // newly picked image.
        edtPrice.addTextChangedListener(new NumberTextWatcherForCurrency(getContext(), edtPrice, tvCurrency, onTextChangeListener));
        edtMaxBonus.addTextChangedListener(textWatcher);

        tvCurrency.setVisibility(View.GONE);
        tvCurrency.setText(CurrencySymbolHelper.getCurrencySymbol(PosApplication.getCurrency()));
        tvCurrency.setTextColor(getContext().getResources().getColor(R.color.grey_600));
        viewAddMoreOptionSet = findViewById(R.id.viewAddMoreOptionSet);
        viewAddMoreOptionSet.setOnClickListener(this);
        // The option-set list must exist before showOptionSet. The adapter is built on it, and
        // addOptionForItem, deleteOptionSetForItem and editOptionSetForItem change it in place.
        if (productModel.getOptionSet() == null) {
            productModel.setOptionSet(new ArrayList<>());
        }
        showOptionSet();
    }



    /**
     * Only forwards to initSpecialSettings, which does nothing in this class.
     */
    @Override
    protected void initData() {
        initSpecialSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_item_create_edit;
    }

    @Override
    public void onClick(View view) {
        // The parent handles the click first; then each view id routes to a single action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvAddNew:
                // A complete form goes to addNewItem. Otherwise requireInfoItem names the first
                // missing field, using the itemName and itemPrice that checkInfoItem has just
                // stored.
                if (checkInfoItem()) {
                    addNewItem();
                } else {
                    requireInfoItem();
                }
                break;
            case R.id.img_product:
                // Type 2 tags the request, so onMessageEvent(EventPickImage) accepts only the
                // image picked from here.
                PickImage.newInstance(2).show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
                break;
            case R.id.rl_max_bonus:
                // Tapping the row flips the switch, and the max bonus field is editable only while
                // the switch is on.
                btnMaxBonus.setChecked(!btnMaxBonus.isChecked());
                if (btnMaxBonus.isChecked()) {
                    edtMaxBonus.setEnabled(true);
                } else {
                    edtMaxBonus.setEnabled(false);
                }
                break;
            case R.id.viewAddMoreOptionSet:
                addMoreOptionSet();
                break;
            case R.id.rllMenu:
                onBack();
                break;
        }
    }

    /**
     * The current option sets are handed to the chooser as the preselection, and the chosen sets
     * come back through addOptionForItem. Landscape shows the chooser as a dialog; portrait opens
     * it in a container activity.
     */
    private void addMoreOptionSet() {
        List<OptionSet> optionSetDefault = OptionSet.from(productModel.getOptionSet());
        ChooseOptionSetFragment fragment = ChooseOptionSetFragment.newInstance(getContext(), optionSetDefault, new ChooseOptionSetFragment.OnOptionSetsSelected() {
            @Override
            public void onOptionSetsSelected(List<ProductModel.OptionSet> optionSetList) {
                addOptionForItem(optionSetList);
            }
        }, languageInfo);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ContainerActivityHelper.start(getContext(), fragment);
        }
    }

    protected void addNewItem() {
        // With a picked image, the upload runs first and callApiRequest receives its response;
        // otherwise progress is shown here and the request is sent with a null upload response.
        if (!TextUtils.isEmpty(pathFile)) {
            uploadImage();
        } else {
            showProcessing(getContext());
            callApiRequest(null);
        }

    }

    @Subscribe
    public void onMessageEvent(EventPickImage event) {
        // A null event is skipped, and events of any other type belong to other pickers and are
        // ignored.
        if (event != null && 2 == event.getType()) {
            File fileImage = event.getFileImage();
            pathFile = "file://" + fileImage.getAbsolutePath();
            this.fileImage = fileImage;
            // The picked file is shown as the preview before changeData is notified.
            ImageLoader.getInstance().displayImage(pathFile, imgProduct, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
            changeData();
        }
    }

    /**
     * Strips grouping commas and parses the rest; anything that does not parse, including an empty
     * string, yields 0. For example, "1,250.50" gives 1250.5 and "12a" gives 0.
     */
    public double convertToNumber(String text) {
        double a;
        text = text.replace(",", "");
        try {
            a = Double.parseDouble(text);
        } catch (Exception e) {
            a = 0;
        }
        return a;
    }

    /**
     * Empty hook called after price, max-bonus and image changes; it does nothing in this class.
     */
    public void changeData() {
    }

    /**
     * Name and price must be filled. An image counts as present if the item already has a full
     * image url or a new file was picked.
     */
    protected boolean checkInfoEditItem(FoodItem foodItem) {
        if (TextUtils.isEmpty(edtNameProduct.getText().toString().trim())
                || TextUtils.isEmpty(edtPrice.getText().toString().trim())
                || (foodItem.getFullImgUrl() == null && TextUtils.isEmpty(pathFile))
                ) {
            return false;
        }
        return true;
    }

    /**
     * Stores the trimmed name and price in fields before testing them; all three of name, price
     * and picked image are required.
     */
    protected boolean checkInfoItem() {
        itemName = edtNameProduct.getText().toString().trim();
        itemPrice = edtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(itemName) || TextUtils.isEmpty(itemPrice) || TextUtils.isEmpty(pathFile)) {
            return false;
        }
        return true;
    }

    /**
     * Reports one missing field at a time, checking image, then name, then price; the last branch
     * is reached only if all three are set.
     */
    protected void requireInfoItem() {
        String msg;
        if (TextUtils.isEmpty(pathFile)) {
            msg = getString(R.string.require_image);
        } else if (TextUtils.isEmpty(itemName.trim())) {
            msg = getString(R.string.require_name);
        } else if (TextUtils.isEmpty(itemPrice.trim())) {
            msg = getString(R.string.require_price);
        } else {
            msg = getString(R.string.require_info);
        }
        MaterialDialogUtil.buildDialog(getActivity(), null, msg, getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Progress is shown during the upload. On success it is hidden and the upload response goes to
     * callApiRequest; on failure, a null error text is replaced by the generic connection message.
     */
    protected void uploadImage() {
        showProcessing(getContext());
        ImageLoaderHelper.uploadPhoto(fileImage, PosApplication.getOutletId(), new ImageLoaderHelper.UploadImageCallback() {
            @Override
            public void onFinish(UploadImageResponse response) {
                hideProcessing();
                callApiRequest(response);
            }

            @Override
            public void onError(String error) {
                hideProcessing();
                if (error == null) {
                    error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                }
                showError(error);
            }
        });
    }

    /**
     * Writes the form into productModel just before sending. The price goes through
     * convertToNumber, so unparsable text is sent as 0. The upload response, which may be null, is
     * passed with the item to ProductRequestModel.getUpdateItem.
     */
    public void callApiRequest(UploadImageResponse response) {
        productModel.setName(TextUtils.trim(edtNameProduct.getText().toString()));
        productModel.setDescription(TextUtils.trim(edtDescription.getText().toString()));
        productModel.setPrice(convertToNumber(TextUtils.trim(edtPrice.getText().toString())));
        productModel.setToday_special(swTodaySpecials.isChecked());
        productModel.setChef_recommend(swChefRecommendations.isChecked());
        productModel.setIs_available(swAvailable.isChecked());
        productModel.setPublish(swPublish.isChecked());
        ProductRequestModel productRequest = ProductRequestModel.getUpdateItem(productModel, response, true);
        // The shared client is initialised with the catalog root before INSTANCE is used for this
        // call.
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService()
                .createNewsItem(productRequest.getCategory_uuid(), PosApplication.getOutletId(), productRequest, languageInfo.getCountryCode())
                .enqueue(new Callback<BaseResponse<ProductModel>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<ProductModel>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Success needs a response with a body, non-null data and the error flag
                        // unset; only then does the screen close.
                        if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {
                            onBack();
                        } else {
                            RestError error = RestClient.parseError(retrofit, response);
                            // Falls back to the generic failure text when the error cannot be
                            // parsed or carries no message.
                            String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        SnackBarHelper.newInstance(mRootView).showSnackBar(error, null);
                    }
                });
    }


    /**
     * Attached to the max bonus field only; after each change it calls changeData.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            changeData();
        }
    };

    private NumberTextWatcherForCurrency.OnTextChangeListener onTextChangeListener = new NumberTextWatcherForCurrency.OnTextChangeListener() {
        @Override
        public void onChange() {
            changeData();
        }
    };

    /**
     * Rebuilds the whole adapter stack over productModel's option-set list on each call, which is
     * how edits and deletions refresh the list. Groups start expanded, change animations are off,
     * and the expandable manager wraps the adapter before it is attached.
     */
    public void showOptionSet() {
        optionSetAdapterV2 = new OptionSetInCreateEditItemAdapter(getContext(), productModel.getOptionSet(), null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerViewExpandableItemManager recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        recyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        final RecyclerView.Adapter adapter = recyclerViewExpandableItemManager.createWrappedAdapter(optionSetAdapterV2);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        recyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
        optionSetAdapterV2.setOnClickEditOrDeleteOptionSet(new OptionSetAdapter.OnClickEditOrDeleteOptionSet() {
            @Override
            public void onClickEdit(int position) {
                editOptionSetForItem(position);
            }

            @Override
            public void onClickDelete(int position) {
                deleteOptionSetForItem(position);
            }

        });
    }

    protected void deleteOptionSetForItem(int position) {
        // The removed set's uuid is recorded in the item's deleted option-set list only when it is
        // not empty. Example: removing a set with uuid X from [X, S] leaves [S] and adds X to the
        // deleted list, while a set with an empty uuid is simply dropped.
        ProductModel.OptionSet optionSetRemove = (ProductModel.OptionSet) productModel.getOptionSet().get(position);
        productModel.getOptionSet().remove(position);
        List<String> deleteOptionSets = productModel.getDeletedOptionSet();
        if (deleteOptionSets == null) {
            deleteOptionSets = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(optionSetRemove.getOptSetUuid())) {
            deleteOptionSets.add(optionSetRemove.getOptSetUuid());
        }
        productModel.setDeletedOptionSet(deleteOptionSets);
        showOptionSet();
    }

    /**
     * Works on a converted list of the option sets, giving any set without a uuid a temporary one
     * before opening the editor on the set at position.
     */
    protected void editOptionSetForItem(int position) {
        List<OptionSet> optionList = OptionSet.from(productModel.getOptionSet());
        for (OptionSet optionSet : optionList) {
            if (TextUtils.isEmpty(optionSet.getOptSetUuid())) {
                optionSet.setOptSetUuid(TextUtils.generateTempUUID());
            }
        }
        FragmentEditOptionSetForItem fragment = FragmentEditOptionSetForItem.newInstance(optionList, optionList.get(position), new FragmentEditOptionSetForItem.OnOptionSetsUpdated() {
            @Override
            public void onOptionSetUpdated(ProductModel.OptionSet optionSet, List<String> deletedOptSetIds) {
                // The edited set replaces the one at the same position. Ids of options removed
                // inside it are appended to the item's deleted option list, which is separate from
                // the deleted option-set list.
                productModel.getOptionSet().set(position, optionSet);
                List<String> deleteOptions = productModel.getDeletedOption();
                if (deleteOptions == null) {
                    deleteOptions = new ArrayList<String>();
                }
                if (deletedOptSetIds != null) {
                    deleteOptions.addAll(deletedOptSetIds);
                }
                productModel.setDeletedOption(deleteOptions);
                showOptionSet();
            }

            @Override
            public void onOptionSetDeleted() {
                // Deleting the whole set from the editor takes the same path as the list's delete
                // button.
                deleteOptionSetForItem(position);
            }
        }, languageInfo);


        // Landscape shows the editor as a dialog through the child fragment manager; portrait
        // opens it in a container activity.
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getChildFragmentManager(), null);
        } else {
            ContainerActivityHelper.start(getContext(), fragment);
        }
    }

    protected void addOptionForItem(List<ProductModel.OptionSet> optionSetList) {
        // Appends to the list the adapter already holds and only notifies the adapter, instead of
        // rebuilding it as showOptionSet does.
        productModel.getOptionSet().addAll(optionSetList);
        optionSetAdapterV2.notifyDataSetChanged();
    }

    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        super.onLanguageChanged(languageInfo);
        // The adapter takes the new language's country code and redraws the option sets.
        optionSetAdapterV2.setLanguageInfo(languageInfo.getCountryCode());
        optionSetAdapterV2.notifyDataSetChanged();
    }

    /**
     * Empty in this class; initData calls it, and subclasses can add their own setup here.
     */
    protected void initSpecialSettings() {

    }
}
