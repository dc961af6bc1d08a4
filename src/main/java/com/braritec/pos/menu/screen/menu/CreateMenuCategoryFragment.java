/*
 * Screen for adding a menu category. On setup it fetches the outlet's catalogues asynchronously
 * into listCatalog. When Next is tapped, it checks the typed name and posts a new category to the
 * first catalogue, under a parent category if one is given. Because createNewCategory reads the
 * list the fetch fills, Next only gets through once that fetch has succeeded; the check blocks the
 * request while the list is empty or null. On success it pops this fragment off the back stack.
 * Errors show the server's general message or a generic failure text. Subclasses override the
 * check and request steps to reuse the layout.
 */
package com.braritec.pos.menu.screen.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.menu.model.CatalogModel;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CreateMenuCategoryFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvNext;
    protected EditText tvNameCategory;
    /**
     * In this class a non-null value makes the request carry its uuid as the parent; null sends no
     * parent uuid, so the category is created without one.
     */
    public MenuCategory parrentCategory;
    /**
     * Starts empty, so the check rejects Next until the fetch succeeds; it is then replaced by the
     * response data, which may itself be null, a case the check also handles.
     */
    private List<CatalogModel> listCatalog = new ArrayList<>();

    /**
     * Sets the parent straight on the field of the new instance before it is attached.
     */
    public static CreateMenuCategoryFragment newInstance(MenuCategory parrentCategory) {
        CreateMenuCategoryFragment fm = new CreateMenuCategoryFragment();
        fm.parrentCategory = parrentCategory;
        return fm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_create_menu_category;
    }

    @Override
    protected void initViews() {
        initLanguageView();
        tvNameCategory = (EditText) findViewById(R.id.tv_name_category);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);

        updateMenuTitle(getString(R.string.add_new_category));
        // Pairs with the unregister call in onDestroy; EventBus needs at least one @Subscribe
        // method on a registered object, which onMessageEvent supplies.
        EventBus.getDefault().register(this);

        // Starts the fetch without waiting; a Next tap that arrives before it succeeds fails the
        // catalogue check.
        getListCatalog();

        TextUtils.disableEmojisEditTextView(tvNameCategory);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                createNewCategory();
                break;
        }
    }

    /**
     * Takes any posted event and ignores it; it exists so that registration is accepted.
     */
    @Subscribe
    public void onMessageEvent(Object event) {
    }

    /**
     * Fetches all catalogues for the current token and outlet. A body without an error replaces
     * listCatalog with its data. Otherwise the parsed server message, or the generic failure text,
     * is shown in a snackbar. A transport failure only hides the progress indicator and leaves the
     * list as it was.
     */
    private void getListCatalog() {
        String token = PosApplication.getToken();
        String outletId = PosApplication.getOutletId();
        // The shared client is re-initialised with the catalogue root before each use, so the
        // singleton targets that API.
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().getAllCatalogues(token, outletId)
                .enqueue(new Callback<BaseResponse<List<CatalogModel>>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<List<CatalogModel>>> response, Retrofit retrofit) {
                        hideProcessing();
                        if (response != null && response.body() != null && !response.body().getError())
                            listCatalog = response.body().getData();
                        else {
                            RestError restError = RestClient.parseError(retrofit, response);
                            // Falls back to the generic failure text when no error body or message
                            // object can be parsed.
                            String error = restError != null && restError.getMessage() != null ?
                                    restError.getMessage().getGeneral() :
                                    PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            // Joining with an empty string turns a null general message into the
                            // text "null" instead of throwing.
                            SnackBarHelper.newInstance(mRootView).showSnackBar("" + error, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                    }
                });
    }

    /**
     * Checks the input, shows progress, then sends the trimmed name to the first catalogue.
     * Reading index 0 relies on the check having already rejected an empty or null list. Server
     * errors go through showError, and transport failures show a connection message.
     */
    protected void createNewCategory() {

        if (!checkInputCategoryName()) return;

        showProcessing(getContext());

        // Only the first catalogue is used; with three catalogues returned, the category still
        // goes into the one at index 0.
        String catalogUuid = listCatalog.get(0).getCatalogUuid();

        RestClient.init(Constant.API_ROOT_CATALOG);

        MenuCategory newCategory = new MenuCategory();
        newCategory.setName(tvNameCategory.getText().toString().trim());

        // With a parent, the request nests the new category under that parent's uuid; otherwise
        // only the name is sent.
        if (parrentCategory != null)
            newCategory.setParentUuid(parrentCategory.getCategoryUuid());

        RestClient.INSTANCE.getRestService().createNewCategory(
                catalogUuid,
                PosApplication.getToken(),
                PosApplication.getOutletId(),
                newCategory,
                languageInfo.getCountryCode()
        )
            .enqueue(new Callback<BaseResponse<MenuCategory>>() {
                @Override
                public void onResponse(Response<BaseResponse<MenuCategory>> response, Retrofit retrofit) {
                    hideProcessing();
                    if (response != null && response.body() != null && !response.body().getError()) {
                        // Unlike the edit screen, success posts no event; it only pops this
                        // fragment from the parent's back stack.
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

    /**
     * Checks the trimmed name first and the catalogue list second, and reports only the first
     * problem; a name of three spaces trims to empty and fails before the list is looked at.
     */
    protected boolean checkInputCategoryName() {
        String categoryName = tvNameCategory.getText().toString().trim();
        boolean isValided = true;
        if (TextUtils.isEmpty(categoryName)) {
            isValided = false;
            showError(getString(R.string.ivalide_input_category_name));
        } else {
            if (listCatalog == null || listCatalog.size() == 0) {
                isValided = false;
                showError("Can't get Catalogues!");
            }
        }
        return isValided;
    }

    /**
     * Sets the title only when the title view exists, then rewires the menu button to pop this
     * fragment and hide the keyboard.
     */
    @Override
    protected void updateMenuTitle(String title) {
        if (mTvMenuTitle != null)
            mTvMenuTitle.setText(title);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
                hideKeyboard();
            }
        });
    }
}
