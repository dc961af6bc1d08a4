/*
 * Social tab of the product screen: initData requests the reactions for the parent's product, and
 * once they arrive it builds a horizontal filter row with per-type counts above the reaction list.
 * Tapping a filter selects it and hands its type to the list adapter's filter. Tapping a reaction
 * from an outlet customer fetches that customer and opens its details, while onAddCustomer posts a
 * customer to the outlet and marks it as an outlet customer on success. Loaded reactions stay in a
 * field, so a response arriving while the fragment is not resumed is shown by onResume.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct.social;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.detail.customer.CustomerBriefInfoFragment;
import com.braritec.pos.customer.detail.customer.CustomerDetailFragment;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.menu.screen.product.view.ProductBriefFragment;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.menu.screen.product.view.viewproduct.social.model.FilterEntity;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.social.Reaction;
import com.braritec.pos.social.ReactionsRes;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SocialFragment extends BaseFragment implements SocialFilterListAdapter.OnSocialFilterAction, SocialListAdapter.OnSocialListAction {

    @BindView(R.id.rcvSocialFilter) RecyclerView rcvSocialFilter;
    @BindView(R.id.rcvSocialContent) RecyclerView rcvSocialContent;
    @BindView(R.id.prgLoading) ProgressBar progressBar;

    SocialFilterListAdapter socialFilterListAdapter;
    SocialListAdapter socialListAdapter;
    /**
     * Last loaded reactions; null until the first successful response, and the source for
     * onResume's deferred display.
     */
    private List<Reaction> reactions;
    /**
     * Only the filters with at least one reaction, in fixed order; rebuilt on each showReactions
     * call.
     */
    private List<FilterEntity> filters;

    /**
     * The parent is kept only in a field, not in arguments, and loadReactions reads its product
     * id, so the parent must be set before initData runs.
     */
    public static SocialFragment newInstance(ViewProductFragment viewProductFragment) {

        SocialFragment fragment = new SocialFragment();

        fragment.setParent(viewProductFragment);

        return fragment;
    }

    ViewProductFragment parent;

    public ViewProductFragment getParent() {
        return parent;
    }

    public void setParent(ViewProductFragment parent) {
        this.parent = parent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_product_detail_social;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        // Only starts the request; display waits for the response.
        loadReactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows stored reactions only when the content list has no adapter yet, so a resume after
        // display does not rebuild the list.
        if (reactions != null && rcvSocialContent.getAdapter() == null) {
            showReactions(reactions);
        }
    }


    /**
     * Counts every candidate filter against the reactions, keeps only the non-zero ones and
     * installs a new filter adapter. With reactions yummy, yummy, yucky the row holds ALL 3, yummy
     * 2 and yucky 1, and ALL is focused because it comes first.
     */
    void initReactionFilters(List<Reaction> reactions){
        List<FilterEntity> filters = new ArrayList<>();
        filters.add(new FilterEntity("ALL", getString(R.string.all)));
        filters.add(new FilterEntity("yummy",""));
        filters.add(new FilterEntity("stuffed",""));
        filters.add(new FilterEntity("empty",""));
        filters.add(new FilterEntity("yucky",""));
        filters.add(new FilterEntity("reasonable",""));
        filters.add(new FilterEntity("expensive",""));

        for (FilterEntity entity:filters){
            entity.setCount(countFilter(entity.getFilterType(),reactions));
        }

        this.filters = new ArrayList<>();
        for (FilterEntity entity:filters){
            if (entity.getCount()>0){
                this.filters.add(entity);
            }
        }

        socialFilterListAdapter = new SocialFilterListAdapter(getContext(),this.filters);
        socialFilterListAdapter.setOnItemAction(this);
        rcvSocialFilter.setAdapter(socialFilterListAdapter);
        // The filter row scrolls horizontally; its layout manager is set again on each rebuild.
        rcvSocialFilter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        // With no reactions even ALL has count 0, so the row is empty and nothing is focused.
        if (!this.filters.isEmpty()){
            this.focusFilter(this.filters.get(0));
        }
    }

    /**
     * "ALL" counts every reaction; any other type counts the reactions whose getType equals it
     * exactly, case included. filterType and reactions must be non-null.
     */
    public static int countFilter(String filterType, List<Reaction> reactions){
        if (filterType.equals("ALL")){
            return reactions.size();
        }

        int count = 0;
        for (Reaction reaction:reactions){
            if (filterType.equals(reaction.getType())){
                count++;
            }
        }
        return count;
    }

    @Override
    public void showProcessing(Context context) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProcessing(){
        progressBar.setVisibility(View.GONE);
    }

    protected void loadReactions() {
        String itemUuid = this.parent.getProductModel().getId();
        String type = "item";
        showProcessing(getContext());
        // RestClient is initialised with the business API root before INSTANCE is used; the
        // customer calls repeat this for the same reason.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getReactionsByItem(PosApplication.getOutletId(), type, itemUuid)
                .enqueue(new Callback<BaseResponse<ReactionsRes>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<ReactionsRes>> response, Retrofit retrofit) {

                        hideProcessing();
                        // Reactions are stored even when the fragment is not resumed; if not shown
                        // here, they are displayed from onResume.
                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().getReactions() != null) {

                            reactions = response.body().getData().getReactions();

                            if (isResumed()) {
                                showReactions(reactions);
                            }
                        } else {

                            // The server's general message is preferred; without a parsed error or
                            // message, the generic connection-error string is shown.
                            RestError error = RestClient.parseError(retrofit, response);
                            String msg;
                            if (error != null && error.getMessage() != null) {
                                msg = error.getMessage().getGeneral();
                            } else {
                                msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            }
                            showError(msg);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A transport failure always ends in the generic connection-error message.
                        hideProcessing();
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(msg);
                    }

                });


    }

    /**
     * Filters are rebuilt each time; the list adapter is created once and later fed new data, and
     * its layout manager is set only on first creation.
     */
    protected void showReactions(List<Reaction> reactions){
        initReactionFilters(reactions);

        if (socialListAdapter==null){

            socialListAdapter = new SocialListAdapter(getContext(), reactions);
            socialListAdapter.setOnItemAction(SocialFragment.this);
            rcvSocialContent.setAdapter(socialListAdapter);
            rcvSocialContent.setLayoutManager(new LinearLayoutManager(getContext()));

        } else {
            socialListAdapter.setData(reactions);
            socialListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection on every kept filter, then selects the given one and redraws the row,
     * so exactly one is selected when item is among the filters.
     */
    void focusFilter(FilterEntity item){

        for (FilterEntity entity:filters){
            entity.setSelected(false);
        }

        item.setSelected(true);

        socialFilterListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClickSocialFilter(FilterEntity item, int position) {
        this.focusFilter(item);
        this.filter(item);
    }

    private void filter(FilterEntity item){
        // Filtering is delegated to the list adapter's Filter with the type string, "ALL"
        // included.
        socialListAdapter.getFilter().filter(item.getFilterType());
    }

    @Override
    public void onClickSocial(Reaction reaction, int position) {

        // Reaction taps are ignored when the parent is a ProductBriefFragment; otherwise only
        // reactions from outlet customers open a customer detail.
        if (parent != null && parent instanceof ProductBriefFragment) {
            return;
        }

        if (reaction.getCustomer().isOutlet_customer()) {
            getCustomerDetail(reaction.getCustomerUuid());
        }
    }

    @Override
    public void onAddCustomer(Reaction.Customer customer, int position) {
        super.showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        PosApplication.getAuthorization();
        String outletUuid = PosApplication.getOutletId();


        RestClient.INSTANCE.getRestService().addCustomer(outletUuid, customer)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        SocialFragment.super.hideProcessing();

                        // Success here means a body with data and getError false, unlike the
                        // reaction load, which checks the HTTP success flag instead.
                        if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {

                            addCustomerSuccess(customer);

                        } else {

                            RestError error = RestClient.parseError(retrofit, response);
                            String msg;
                            if (error != null && error.getMessage() != null) {
                                msg = error.getMessage().getGeneral();
                            } else {
                                msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            }
                            showError(msg);

                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        SocialFragment.super.hideProcessing();
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(msg);
                    }

                });
    }

    /**
     * The success text is shown through showError. Marking the customer as an outlet customer and
     * redrawing the list lets a later tap on its reaction open the detail.
     */
    private void addCustomerSuccess(Reaction.Customer customer) {
        showError(PosApplication.getInstance().getResources().getString(R.string.CreateCustomerSuccesss));
        customer.setOutlet_customer(true);
        socialListAdapter.notifyDataSetChanged();
    }

    private void getCustomerDetail(String customerUuid) {

        // Uses the same success test as onAddCustomer and, on success, passes the returned
        // Customer straight to showCustomerDetail.
        super.showProcessing(getContext());

        RestClient.init(Constant.API_ROOT_BUSINESS);
        PosApplication.getAuthorization();
        String outletUuid = PosApplication.getOutletId();


        RestClient.INSTANCE.getRestService().getCustomerDetail(customerUuid, outletUuid)
                .enqueue(new Callback<BaseResponse<Customer>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<Customer>> response, Retrofit retrofit) {
                        SocialFragment.super.hideProcessing();

                        if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {

                            showCustomerDetail(response.body().getData());

                        } else {

                            RestError error = RestClient.parseError(retrofit, response);
                            String msg;
                            if (error != null && error.getMessage() != null) {
                                msg = error.getMessage().getGeneral();
                            } else {
                                msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            }
                            showError(msg);

                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        SocialFragment.super.hideProcessing();
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(msg);
                    }

                });
    }

    private void showCustomerDetail(Customer customer) {

        CustomerDetailFragment fragment = CustomerBriefInfoFragment.newInstance(customer);

        // Landscape shows the brief customer info as a dialog over the current screen; portrait
        // opens it in a container activity.
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ContainerActivityHelper.start(getContext(), fragment);
        }
    }

}
