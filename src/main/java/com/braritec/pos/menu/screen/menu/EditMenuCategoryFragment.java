/*
 * Reuses the create-category screen to rename an existing category; here parrentCategory holds the
 * category being edited, not a parent. The name field is filled in the saved language and refilled
 * when the language changes. Submitting sends the trimmed name to that category's uuid. On success
 * it posts EventUpdateCategoryDone with the returned category, then pops the fragment; failures
 * are handled as on the create screen.
 */
package com.braritec.pos.menu.screen.menu;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.event.menu.EventUpdateCategoryDone;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.TextUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EditMenuCategoryFragment extends CreateMenuCategoryFragment {

    public static EditMenuCategoryFragment newInstance(MenuCategory parrentCategory) {
        EditMenuCategoryFragment mf = new EditMenuCategoryFragment();
        mf.parrentCategory = parrentCategory;
        return mf;
    }

    @Override
    protected void initViews() {
        // The inherited setup still registers with EventBus and fetches catalogues; only the title
        // is replaced afterwards.
        super.initViews();
        updateMenuTitle(getString(R.string.EditCategory));
    }

    @Override
    protected void initData() {
        // Dereferences parrentCategory, so this screen must be built with a non-null category.
        tvNameCategory.setText(parrentCategory.getMultilingualByLangCode(LanguageHelper.getSavedLanguageCode(getContext())));
    }

    /**
     * Only the name is checked; the request targets a category uuid directly, so an empty
     * catalogue list does not block it.
     */
    @Override
    protected boolean checkInputCategoryName() {
        boolean isValided = true;
        if (TextUtils.isEmpty(tvNameCategory.getText().toString().trim())) {
            isValided = false;
            showError(getString(R.string.ivalide_input_category_name));
        }
        return isValided;
    }

    @Override
    protected void createNewCategory() {
        if (!checkInputCategoryName()) return;

        showProcessing(getContext());

        String categoryUuid = parrentCategory.getCategoryUuid();

        RestClient.init(Constant.API_ROOT_CATALOG);

        // The body carries only the new name; the category itself is identified by categoryUuid in
        // the call.
        MenuCategory newCategory = new MenuCategory();
        newCategory.setName(tvNameCategory.getText().toString().trim());

        RestClient.INSTANCE.getRestService().editCategory(
                categoryUuid,
                PosApplication.getToken(),
                PosApplication.getOutletId(),
                newCategory,
                languageInfo.getCountryCode()
        ).enqueue(new Callback<BaseResponse<MenuCategory>>() {
            @Override
            public void onResponse(Response<BaseResponse<MenuCategory>> response, Retrofit retrofit) {
                hideProcessing();
                // Unlike the create screen, success also requires non-null data, because the event
                // posted next carries the updated category.
                if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {
                    EventBus.getDefault().post(new EventUpdateCategoryDone(response.body().getData()));
                    getFragmentManager().popBackStack();
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    String mErrorMsg = restError != null && restError.getMessage() != null ?
                            restError.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(mErrorMsg);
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

    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        super.onLanguageChanged(languageInfo);
        tvNameCategory.setText(parrentCategory.getMultilingualByLangCode(languageInfo.getCountryCode()));
    }
}
