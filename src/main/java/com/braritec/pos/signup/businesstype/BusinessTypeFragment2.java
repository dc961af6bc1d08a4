/*
 * Runs the second business-type step of sign-up, which loads business, service and dietary tags
 * from the server into three horizontal tag rows and sends the ids of every selected tag. Each
 * row's list is kept in its own field. showBusinessTags, showServices and showDietary replace that
 * field, its adapter and its layout manager, and they show a "more" link when the list is longer
 * than the limit for the current orientation. The "more" links open choice fragments, which report
 * back through onTagItemsSelected and redraw the row. nextStep posts the request, and on success
 * it saves the business info in the shared SignUpEntity and pushes AddHoursFragment; onSkip pushes
 * it without sending anything.
 */
package com.braritec.pos.signup.businesstype;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.adapter.TagSelectedAdapter;
import com.braritec.pos.signup.addhour.AddHoursFragment;
import com.braritec.pos.signup.model.BusinessInfoResponse;
import com.braritec.pos.signup.model.BusinessTypeRequest2;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BusinessTypeFragment2 extends BaseSignUpFragment implements View.OnClickListener,
        BaseChoiceTagFragment.OnTagItemsSelected {

    /**
     * Items per row for each orientation; a list longer than this is laid out in two rows instead
     * of one.
     */
    public static int ITEMS_PER_LINE_PORTRAIT = 3;
    public static int ITEMS_PER_LINE_LANDSCAPE = 5;

    /**
     * Once a list is longer than this, the row's "more" link is shown.
     */
    public static int MAX_ITEMS_PORTRAIT = 6;
    public static int MAX_ITEMS_LANDSCAPE = 10;

    RecyclerView rcvBusinessTag;
    RecyclerView rcvServices;
    RecyclerView rcvDietary;

    protected TextView tvMoreBusinessTag;
    protected TextView tvMoreServices;
    protected TextView tvMoreDietary;

    /**
     * Ids of the last dietary choice, rebuilt in onTagItemsSelected; selectedServices below does
     * the same for services.
     */
    protected List<String> selectedDietary;
    protected List<String> selectedServices;

    DietaryChoiceFragment dietaryChoiceFragment;
    TagsChoiceFragment tagsChoiceFragment;
    ServicesChoiceFragment servicesChoiceFragment;
    CurrencyChoiceFragment currencyChoiceFragment;

    /**
     * Start empty so that getSelectTag works before any load; they are replaced by loaded or
     * chosen lists, and getSelectTag reads each item's isSelected flag from them.
     */
    protected List<TagItem> businessTags = new ArrayList<>();
    protected List<TagItem> serviceTags = new ArrayList<>();
    protected List<TagItem> dietaryTags = new ArrayList<>();

    public static BusinessTypeFragment2 newInstance(SignUpEntity signUpEntities) {
        BusinessTypeFragment2 fragment = new BusinessTypeFragment2();
        fragment.setSignUpEntity(signUpEntities);
        return fragment;
    }

    public BusinessTypeFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        rcvBusinessTag = findViewById(R.id.rcvBusinessTag);
        rcvServices = findViewById(R.id.rcvServices);
        rcvDietary = findViewById(R.id.rcvDietary);

        tvMoreBusinessTag = findViewById(R.id.tvMoreBusinessTag);
        tvMoreBusinessTag.setOnClickListener(this);
        // Each "more" link stays hidden until a list longer than the orientation's maximum is
        // shown.
        tvMoreBusinessTag.setVisibility(View.GONE);

        tvMoreServices = findViewById(R.id.tvMoreServices);
        tvMoreServices.setOnClickListener(this);
        tvMoreServices.setVisibility(View.GONE);

        tvMoreDietary = findViewById(R.id.tvMoreDietary);
        tvMoreDietary.setOnClickListener(this);
        tvMoreDietary.setVisibility(View.GONE);

        // getStep returns this value, which buildRequest sends as the boarding step.
        setStep(Constants.STEP_BUSINESS_TYPE2);
    }

    protected void showBusinessTags(List<TagItem> tagItems) {
        // Replaces the field, so getSelectTag reads selection flags from this list from now on.
        businessTags = tagItems;
        // For example, in portrait with 3 per line, 5 tags give 2 rows and 3 tags give 1; in
        // landscape the row limit is 5.
        int spanCount = tagItems.size() > getCurrentItemsPerLine(getContext()) ? 2 : 1;

        // In portrait the maximum is 6, so 7 tags show the link and 6 do not.
        if (tagItems.size() > getCurrentMaxItems(getContext())) {
            tvMoreBusinessTag.setVisibility(View.VISIBLE);
        } else {
            tvMoreBusinessTag.setVisibility(View.GONE);
        }

        // A new adapter and layout manager are made on each call, so the row always reflects the
        // list just passed.
        TagSelectedAdapter adapter = new TagSelectedAdapter(getContext(), tagItems);
        rcvBusinessTag.setAdapter(adapter);

        // A HORIZONTAL staggered grid uses spanCount as the number of rows, so the tags flow
        // sideways.
        final StaggeredGridLayoutManager flexboxLayoutManager = new StaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.HORIZONTAL);
        rcvBusinessTag.setLayoutManager(flexboxLayoutManager);
    }

    protected void showServices(List<TagItem> tagItems) {
        // Works like showBusinessTags, for the services row and serviceTags.
        serviceTags = tagItems;
        int spanCount = tagItems.size() > getCurrentItemsPerLine(getContext()) ? 2 : 1;

        if (tagItems.size() > getCurrentMaxItems(getContext())) {
            tvMoreServices.setVisibility(View.VISIBLE);
        } else {
            tvMoreServices.setVisibility(View.GONE);
        }

        TagSelectedAdapter adapter = new TagSelectedAdapter(getContext(), tagItems);
        rcvServices.setAdapter(adapter);

        final StaggeredGridLayoutManager flexboxLayoutManager = new StaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.HORIZONTAL);
        rcvServices.setLayoutManager(flexboxLayoutManager);
    }

    protected void showDietary(List<TagItem> tagItems) {
        // Works like showBusinessTags, for the dietary row and dietaryTags.
        dietaryTags = tagItems;
        int spanCount = tagItems.size() > getCurrentItemsPerLine(getContext()) ? 2 : 1;

        if (tagItems.size() > getCurrentMaxItems(getContext())) {
            tvMoreDietary.setVisibility(View.VISIBLE);
        } else {
            tvMoreDietary.setVisibility(View.GONE);
        }

        TagSelectedAdapter adapter = new TagSelectedAdapter(getContext(), tagItems);
        rcvDietary.setAdapter(adapter);

        final StaggeredGridLayoutManager flexboxLayoutManager = new StaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.HORIZONTAL);
        rcvDietary.setLayoutManager(flexboxLayoutManager);
    }

    /**
     * Orientation is checked on each call, so a rotated screen gets the other limit the next time
     * a row is shown.
     */
    public static int getCurrentItemsPerLine(Context context) {
        if (ScreenHelper.isLandscape(context)) {
            return ITEMS_PER_LINE_LANDSCAPE;
        } else {
            return ITEMS_PER_LINE_PORTRAIT;
        }
    }

    public static int getCurrentMaxItems(Context context) {
        if (ScreenHelper.isLandscape(context)) {
            return MAX_ITEMS_LANDSCAPE;
        } else {
            return MAX_ITEMS_PORTRAIT;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        loadTags();
    }

    /**
     * Starts three separate loads whose rows fill in whatever order the results arrive; a failed
     * load is ignored, so that row stays empty and its "more" link hidden.
     */
    protected void loadTags() {
        // dietary tags
        BaseChoiceTagFragment.loadTags(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> tagItems, int type) {
                showDietary(tagItems);
            }

            @Override
            public void onTagsLoadedFail(String message, int type) {

            }
        }, BaseChoiceTagFragment.TAG_TYPE_DIETARYS);


        // business tags
        BaseChoiceTagFragment.loadTags(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> tagItems, int type) {
                showBusinessTags(tagItems);
            }

            @Override
            public void onTagsLoadedFail(String message, int type) {

            }
        }, BaseChoiceTagFragment.TAG_TYPE_TAGS);

        // service tags
        BaseChoiceTagFragment.loadTags(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> tagItems, int type) {
                showServices(tagItems);
            }

            @Override
            public void onTagsLoadedFail(String message, int type) {

            }
        }, BaseChoiceTagFragment.TAG_TYPE_SERVICES);


    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean validate() {
        // Always passes, so Next is never blocked and the request may carry an empty tag list.
        return true;
    }

    @Override
    protected void nextStep() {
        if (!validate()) {
            return;
        }

        final BusinessTypeRequest2 businessTypeRequest = buildRequest();

        showProcessing(getContext());
        // sendBusinessType shows the progress indicator again itself.
        sendBusinessType(businessTypeRequest);
    }

    private void sendBusinessType(BusinessTypeRequest2 businessTypeRequest) {
        showProcessing(getContext());

        // RestClient is initialised with this API root before its service is fetched.
        RestClient.init(Constant.API_ROOT_DONUT);
        Call<BaseResponse<BusinessInfoResponse>> call =
                RestClient.INSTANCE.getRestService().updateBusiness(businessTypeRequest);

        call.enqueue(new Callback<BaseResponse<BusinessInfoResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<BusinessInfoResponse>> response, Retrofit retrofit) {
                hideProcessing();

                // The call counts as failed when the response, body or data is null or the error
                // flag is set; the message is the parsed error's general text if present,
                // otherwise the generic connection error.
                if (response == null
                        || response.body() == null
                        || response.body().getData() == null
                        || response.body().getError()) {
                    RestError restError = RestClient.parseError(retrofit, response);


                    String message = restError != null && restError.getMessage() != null ?
                            restError.getMessage().getGeneral()
                            : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                    showError(message);
                } else {
                    // The returned business info replaces the entity's earlier value, and the same
                    // entity is passed to AddHoursFragment.
                    SignUpEntity signUpEntity = getSignUpEntity();
                    signUpEntity.setBusinessInfoResponse(response.body().getData());

                    AddHoursFragment hoursFragment = AddHoursFragment.newInstance(signUpEntity);
                    addFragment(hoursFragment, null, true);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();

                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    private BusinessTypeRequest2 buildRequest() {
        BusinessTypeRequest2 businessTypeRequest = new BusinessTypeRequest2();
        businessTypeRequest.setSecret_key(Configuration.getSecretKey());
        businessTypeRequest.setToken(PosApplication.getToken());
        businessTypeRequest.setBoarding_step(getStep());
        // The tag list holds the ids of every selected item across the three rows.
        businessTypeRequest.setTag(getSelectTag());

        return businessTypeRequest;
    }

    /**
     * Collects ids of items flagged isSelected in the order business, services, dietary, skipping
     * null lists; for example, business [1 selected, 2] and services [5 selected] give ["1", "5"].
     */
    public List<String> getSelectTag() {
        List<String> tags = new ArrayList<>();
        if(businessTags != null) {
            for(TagItem tagItem : businessTags) {
                if(tagItem.isSelected()) {
                    tags.add(tagItem.getId());
                }
            }
        }

        if(serviceTags != null) {
            for(TagItem tagItem : serviceTags) {
                if(tagItem.isSelected()) {
                    tags.add(tagItem.getId());
                }
            }
        }

        if(dietaryTags != null) {
            for(TagItem tagItem : dietaryTags) {
                if(tagItem.isSelected()) {
                    tags.add(tagItem.getId());
                }
            }
        }

        return tags;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_business_type2;
    }

    @Override
    public void onClick(View v) {
        // Each choice screen is created once and gets ParcelableHelper.copyArrayParcelObject of
        // the row's list rather than the list itself; the row changes only when onTagItemsSelected
        // delivers a result.
        if (v == tvMoreBusinessTag) {
            if (tagsChoiceFragment == null) {
                tagsChoiceFragment = new TagsChoiceFragment();
                tagsChoiceFragment.setOnTagItemsSelected(this, BaseChoiceTagFragment.TAG_TYPE_TAGS);
            }

            tagsChoiceFragment.setTagItems(ParcelableHelper.copyArrayParcelObject(businessTags));

            addFragment(tagsChoiceFragment, null, true);

        } else if (v == tvMoreServices) {
            if (servicesChoiceFragment == null) {
                servicesChoiceFragment = new ServicesChoiceFragment();
                servicesChoiceFragment.setOnTagItemsSelected(this, BaseChoiceTagFragment.TAG_TYPE_SERVICES);
            }

            servicesChoiceFragment.setTagItems(ParcelableHelper.copyArrayParcelObject(serviceTags));

            addFragment(servicesChoiceFragment, null, true);
        } else if (v == tvMoreDietary) {
            if (dietaryChoiceFragment == null) {
                dietaryChoiceFragment = new DietaryChoiceFragment();
                dietaryChoiceFragment.setOnTagItemsSelected(this, BaseChoiceTagFragment.TAG_TYPE_DIETARYS);
            }

            dietaryChoiceFragment.setTagItems(ParcelableHelper.copyArrayParcelObject(dietaryTags));

            addFragment(dietaryChoiceFragment, null, true);
        }
    }

    @Override
    public void onTagItemsSelected(List<TagItem> tagItemList, int type) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tagItemList.size(); i++) {
            stringBuilder.append(tagItemList.get(i).getName());
            if (tagItemList.size() > 1 && i < tagItemList.size() - 1) {
                stringBuilder.append(", ");
            }
        }

        switch (type) {
            // business tags
            case BaseChoiceTagFragment.TAG_TYPE_TAGS: {
                // sortList runs before the row is replaced by the returned list, whose isSelected
                // flags then feed getSelectTag.
                sortList(tagItemList);
                showBusinessTags(tagItemList);
            } break;

            // dietary tags
            case BaseChoiceTagFragment.TAG_TYPE_DIETARYS: {
                sortList(tagItemList);
                showDietary(tagItemList);

                if(tagItemList != null) {
                    // Rebuilt from the id of every returned item, or set to null when no list is
                    // given.
                    selectedDietary = new ArrayList<>();
                    for(TagItem tagItem : tagItemList) {
                        selectedDietary.add(tagItem.getId());
                    }
                } else {
                    selectedDietary = null;
                }
            } break;

            // service tags
            case BaseChoiceTagFragment.TAG_TYPE_SERVICES: {
                sortList(tagItemList);
                showServices(tagItemList);

                // When the list is null, selectedServices keeps its previous value.
                if (tagItemList != null) {
                    selectedServices = new ArrayList<>();
                    for(TagItem tagItem : tagItemList) {
                        selectedServices.add(tagItem.getId());
                    }
                }
            } break;
        }
    }

    /**
     * Does nothing here, so the chosen order is kept; being protected, it can be overridden in a
     * subclass.
     */
    protected void sortList(List<TagItem> items) {

    }

    @Override
    protected void onSkip() {
        // Moves on with the current entity without sending a request, so the entity's business
        // info stays as the first step left it.
        AddHoursFragment fragment = AddHoursFragment.newInstance(getSignUpEntity());
        addFragment(fragment, null, true);
    }
}
