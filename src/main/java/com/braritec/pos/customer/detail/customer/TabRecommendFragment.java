/*
 * Shows a customer's reactions as a recommendation list and opens product details when one is
 * tapped. newInstance copies the customer and parent from the detail screen; initData then
 * requests reactions by outlet and customer uuid, turns each into a SocialItem and hands the list
 * to showRecommendations. A tap goes through onClickRecommendItem to getProductDetail, which
 * fetches the full product and shows it either as a dialog or as a replaced screen. The customer
 * must be set before initData runs, since the request reads its uuid.
 */
package com.braritec.pos.customer.detail.customer;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.detail.adapter.RecommendationListAdapter;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.view.ProductBriefFragment;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.social.Reaction;
import com.braritec.pos.social.ReactionsRes;
import com.braritec.pos.social.SocialItem;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TabRecommendFragment extends BaseFragment
        implements RecommendationListAdapter.OnRecommendItemAction {

    @BindView(R.id.rcvRecommendations)
    RecyclerView rcvRecommendations;
    @BindView(R.id.llnNoOrders)
    View llnNoOrders;

    RecommendationListAdapter adapter;
    private Customer customer;
    private CustomerDetailFragment parent;


    @Override
    protected int getLayoutId() {
        return R.layout.fr_detail_customer_recommend;
    }

    @Override
    protected void initViews() {

    }

    /**
     * The customer is read from the parent once, at creation, so later changes to the parent's
     * customer are not seen here.
     */
    public static TabRecommendFragment newInstance(CustomerDetailFragment parent) {
        TabRecommendFragment fr = new TabRecommendFragment();
        fr.setCustomer(parent.getCustomer());
        fr.setParent(parent);
        return fr;
    }

    @Override
    protected void initData() {
        loadRecommendations();
    }


    private void loadRecommendations() {
        // Each request calls RestClient.init with its own API root before using
        // RestClient.INSTANCE: the business root here and the catalog root in getProductDetail.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        String customerUuid = customer.getCustomerUuid();
        RestClient.INSTANCE.getRestService().getReactionsByCustomer(PosApplication.getOutletId(), customerUuid).enqueue(new Callback<BaseResponse<ReactionsRes>>() {
            @Override
            public void onResponse(Response<BaseResponse<ReactionsRes>> response, Retrofit retrofit) {
                // An unsuccessful response or a missing body or data changes no views and shows no
                // message; only a transport failure reaches onFailure and shows an error.
                if (response != null && response.isSuccess()
                        && response.body() != null
                        && response.body().getData() != null) {
                    processResponse(response.body().getData());
                }
            }

            private void processResponse(ReactionsRes data) {
                List<SocialItem> items = new ArrayList<>();
                // Null or empty reactions give an empty list, which showRecommendations turns into
                // the empty-state view.
                if (data.getReactions() != null && data.getReactions().size() > 0) {
                    for (Reaction item : data.getReactions()) {
                        // Each Reaction has build called on it before it is added to the list as a
                        // SocialItem.
                        item.build();
                        items.add(item);
                    }
                }
                showRecommendations(items);
            }

            @Override
            public void onFailure(Throwable t) {
                String errMsg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(errMsg);
            }
        });
    }

    /**
     * A non-empty list gets a new adapter each time, with this fragment as its click listener, and
     * the list replaces the empty-state view; a null or empty list hides the RecyclerView and
     * shows llnNoOrders instead.
     */
    void showRecommendations(List<SocialItem> items) {
        if (items != null && items.size() > 0) {
            adapter = new RecommendationListAdapter(getContext(), items);
            adapter.setOnItemAction(this);
            rcvRecommendations.setAdapter(adapter);

            rcvRecommendations.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvRecommendations.setVisibility(View.VISIBLE);
            llnNoOrders.setVisibility(View.GONE);
        } else {
            rcvRecommendations.setVisibility(View.GONE);
            llnNoOrders.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClickRecommendItem(SocialItem item, int position) {
        // When the parent is a CustomerBriefInfoFragment, taps are ignored and no product is
        // opened.
        if (parent != null && parent instanceof CustomerBriefInfoFragment) {
            return;
        }

        // Only Reaction items lead to a product request; any other SocialItem is ignored.
        if (item instanceof Reaction) {
            getProductDetail(((Reaction) item).getItem());
        }
    }

    private void getProductDetail(ProductModel item) {
        // The progress indicator is shown before the request, and both callbacks call
        // hideProcessing first, so it is cleared on success, error and failure alike.
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        String userToken = PosApplication.getToken();
        String outletId = PosApplication.getOutletId();
        RestClient.INSTANCE.getRestService().getOneItem(item.getItemUuid(), userToken, outletId).enqueue(new Callback<BaseResponse<ProductModel>>() {
            @Override
            public void onResponse(Response<BaseResponse<ProductModel>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null
                        && response.body().getData() != null) {
                    showProduct(response.body().getData());
                } else {
                    // process error
                    RestError error = RestClient.parseError(retrofit, response);
                    // The parsed error's general message is used when the error and its message
                    // exist; otherwise the generic operation-failed string is shown.
                    String errMsg = error != null && error.getMessage() != null ?
                            error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(errMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String errMsg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(errMsg);
            }

            private void showProduct(ProductModel item) {
                ViewProductFragment fragment = ProductBriefFragment.newInstance(FoodItem.fromProductModel(item));
                // In landscape the product view is wrapped in a dialog; otherwise the host
                // activity, cast to BaseActivity, replaces the current screen with it.
                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
                } else {
                    ((BaseActivity) getActivity()).replaceFragment(fragment, null, true);
                }
            }
        });


    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setParent(CustomerDetailFragment parent) {
        this.parent = parent;
    }

    public CustomerDetailFragment getParent() {
        return parent;
    }
}
