/*
 * Shows the suppliers that can be ordered from and, once one is picked, that supplier's category
 * tree and products for building a supply order in the shared ShopCart. loadDataSupply fetches the
 * suppliers and drops the current outlet's own entry. A tap on a supplier sets the supply state
 * and calls initDetailSupply, which loads the supplier's categories and then its products over
 * REST. Product taps add to the cart, and the cart button turns it into an Order for the
 * create-order screen. EventBus messages keep the cart counter and the per-product counts in step
 * with cart changes made on other screens.
 */
package com.braritec.pos.supply.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.CustomerByPhoneModel;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.sync.DataLoader;
import com.braritec.pos.event.menu.EventChangeProductionItemCount;
import com.braritec.pos.menu.adapter.ProductAdapter;
import com.braritec.pos.menu.adapter.SubMenuLevel1Adapter;
import com.braritec.pos.menu.adapter.SubMenuLevel2tAdapter;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.order.createorder.screen.CreateOrderWithCustomerInfoFragment;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.supply.adapter.SupplyItemsAdapter;
import com.braritec.pos.supply.adapter.SupplyPagerAdapter;
import com.braritec.pos.supply.model.SupplyModel;
import com.braritec.pos.supply.model.SupplyResponse;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The supplier grid and the detail views live in one layout and are swapped by visibility, so
 * every field here belongs to a single fragment instance across both views. The toolbar holder and
 * pager adapter come from newInstance and are used without null checks.
 */
public class SupplyFragment extends BaseFragment {

    private static final String TAG = SupplyFragment.class.getName();
    /**
     * Each pair of column counts is picked by orientation, not by device size: setLayoutManager
     * takes the landscape count as its first number and the portrait count as its second.
     */
    private static final int NUMBER_COLUMN_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_PHONE = 2;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_PHONE = 3;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_10_INCH = 6;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_TAB_PHONE = 2;
    /**
     * Sent as the last argument of the single getAllSupplies call; no further page is ever
     * requested.
     */
    private static final int PAGINATION = 1000;
    private RecyclerView mRcvSupply;
    /**
     * Replaced by the filtered response in loadDataSupply before initSupply builds its adapter.
     * The click handler indexes this same list by adapter position, so the two must stay the same
     * object.
     */
    private List<SupplyModel> listSuppliers = new ArrayList<>();
    private SupplyItemsAdapter supplyItemsAdapter;
    private TextView tvNoContentSupply;
    private SupplyTapFragment.ToolBarViewHolder toolBarViewHolder;
    private SupplyPagerAdapter supplyPagerAdapter;

    private View mViewDetailMenuCategory;
    private RecyclerView mRcvMenucategory;
    /**
     * Root categories only, derived from listAllCategory by getListRootCateogry; the tvAll handler
     * shows this list again.
     */
    private List<MenuCategory> listMenuCategory = new ArrayList<>();
    private RecyclerView mRcvProduct;
    private RecyclerView mRcvSubCategoryLevel1;
    private RecyclerView mRcvSubCategoryLevel2;
    private SubMenuLevel2tAdapter menuCategoryAdapter;
    private SubMenuLevel1Adapter subCategoryLevel1Adapter;
    private ProductAdapter mProductListAdapter;

    /**
     * Breadcrumb trail from the tapped root category down to the current level; the last entry's
     * name is reported to actionBaseMenuCategoryListener.
     */
    private List<MenuCategory> menuSubCategoryLevel1 = new ArrayList<>();
    private MenuCategory currentParentCategoryLevel2;
    private List<MenuCategory> listSubCategoryLevel2 = new ArrayList<>();
    private List<FoodItem> listProductItem = new ArrayList<>();
    /**
     * The two style values are compared with the int stored under the KEY_STYLE_MENU preference;
     * currentStyle always holds one of them.
     */
    private int STYLE_LIST = 1;
    private int STYLE_GRID = 0;
    private int currentStyle = STYLE_GRID;
    private ImageView imgNext;
    /**
     * Flat list of every category of the current source; showSubCategoryLevel2 scans it for
     * children by parent uuid.
     */
    private List<MenuCategory> listAllCategory = new ArrayList<>();
    /**
     * Whole product list of the selected supplier, filled by loadListProductInSupply; in supply
     * mode showListProduct filters it locally instead of loading per category.
     */
    private List<FoodItem> listAllProduct = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;

    private SubMenuLevel2tAdapter subMenuSubLevel2Adapter;
    private TextView tvAll;
    private TextView tvNumberCart;
    private View viewCart;
    private CustomerByPhoneModel customerByPhoneModel;
    /**
     * Passed unchanged to Order.convertCartToOrder; initSupply sets it again before each supplier
     * detail opens.
     */
    private int typeOrder = 3;
    private SupplyModel mSupplyModel;
    private ActionBaseMenuCategoryListener actionBaseMenuCategoryListener;
    private boolean isHasCustomerInfo;
    /**
     * Chooses the data path: false loads categories and products through DataLoader, true uses the
     * supplier's REST endpoints and local filtering.
     */
    private boolean isSupply = false;

    /**
     * Stores the collaborators directly in fields rather than in arguments, so they exist only on
     * the instance built here.
     */
    public static SupplyFragment newInstance(SupplyPagerAdapter supplyPagerAdapter, SupplyTapFragment.ToolBarViewHolder toolBarViewHolder) {
        SupplyFragment supplyFragment = new SupplyFragment();
        supplyFragment.toolBarViewHolder = toolBarViewHolder;
        supplyFragment.supplyPagerAdapter = supplyPagerAdapter;
        return supplyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_supply;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        mRcvSupply = (RecyclerView) findViewById(R.id.list_supply);
        tvNoContentSupply = (TextView) findViewById(R.id.tvNoContentSupply);
        // Registered before the load starts so cart and close events are received while suppliers
        // are still loading; onDestroy undoes it.
        EventBus.getDefault().register(this);
        loadDataSupply();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initSupply() {
        // The adapter is created only after the response arrives, so until then mRcvSupply has no
        // adapter.
        setLayoutManagerForListSupply(mRcvSupply);
        supplyItemsAdapter = new SupplyItemsAdapter(getContext(), listSuppliers,0);
        mRcvSupply.setAdapter(supplyItemsAdapter);
        supplyItemsAdapter.setOnClickSupplyItemsListener(new SupplyItemsAdapter.OnClickSupplyItemListener() {
            @Override
            public void onClickItem(int pos) {
                mRcvSupply.setVisibility(View.GONE);
                supplyPagerAdapter.setProduct(true);
                EventBus.getDefault().post(new EventHelper("KEY_CHANGE_SUPPLY", listSuppliers.get(pos)));
                setLifecycleOwner(SupplyFragment.this);
                setSupplyModel(listSuppliers.get(pos));
                // Seeds the customer model with the supplier's name; initCreateOrder later
                // overwrites name and uuid with the current outlet's values when the cart has
                // items.
                setCustomerByPhoneModel(getProductModel(listSuppliers.get(pos)));
                setHasCustomerInfo(true);
                setSupply(true);
                setTypeOrder(3);
                initDetailSupply();
                toolBarViewHolder.tvTitle.setText(listSuppliers.get(pos).getName());
                toolBarViewHolder.imgStyle.setVisibility(View.VISIBLE);
                toolBarViewHolder.imgStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchViewType(toolBarViewHolder.imgStyle);
                    }
                });
                toolBarViewHolder.setOnDetailSupply(true);
                toolBarViewHolder.imgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_back));
                // The same button serves both views: while the supplier grid is hidden it leaves
                // the supplier detail, otherwise it opens the menu.
                toolBarViewHolder.imgMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mRcvSupply.getVisibility() == View.GONE){
                            checkShopCart();
                        }else{
                            openMenu();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns from a supplier's detail to the supplier grid. A non-empty cart first asks for
     * confirmation, and only the first callback clears the cart and restores the grid; the second
     * just closes the dialog. KEY_CHANGE_SUPPLY is posted with null so listeners drop the selected
     * supplier.
     */
    public void checkShopCart(){
        if(!ShopCart.getOrder().getItems().isEmpty()){
            MaterialDialogUtil.buildDialog(getActivity(), null, getString(R.string.cancel_order), getString(R.string.cancel), getString(R.string.no_thanks), true, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    ShopCart.clearOrder();
                    mRcvSupply.setVisibility(View.VISIBLE);
                    toolBarViewHolder.imgStyle.setVisibility(View.INVISIBLE);
                    toolBarViewHolder.tvTitle.setText(getString(R.string.suppliers));
                    toolBarViewHolder.imgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_menu));
                    toolBarViewHolder.setOnDetailSupply(false);
                    supplyPagerAdapter.setProduct(false);
                    EventBus.getDefault().post(new EventHelper("KEY_CHANGE_SUPPLY", null));
                    // On this dialog path KEY_CLOSE_SUPPLY is posted in either orientation, while
                    // the empty-cart path below posts it only in landscape.
                    EventBus.getDefault().post(new EventHelper("KEY_CLOSE_SUPPLY",null));
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }else{
            mRcvSupply.setVisibility(View.VISIBLE);
            toolBarViewHolder.imgStyle.setVisibility(View.INVISIBLE);
            toolBarViewHolder.tvTitle.setText(getString(R.string.suppliers));
            toolBarViewHolder.imgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_menu));
            toolBarViewHolder.setOnDetailSupply(false);
            supplyPagerAdapter.setProduct(false);
            EventBus.getDefault().post(new EventHelper("KEY_CHANGE_SUPPLY", null));
            if(ScreenHelper.isLandscape(getContext())){
                EventBus.getDefault().post(new EventHelper("KEY_CLOSE_SUPPLY",null));
            }
        }

    }
    /**
     * Builds a customer model carrying only the supplier's name; no other field is set.
     */
    public CustomerByPhoneModel getProductModel(SupplyModel supply) {
        CustomerByPhoneModel customerByPhoneModel = new CustomerByPhoneModel();
        customerByPhoneModel.setName(supply.getName());
        return customerByPhoneModel;
    }

    public void setLayoutManagerForListSupply(RecyclerView recyclerView) {
        // Four columns in landscape and two in portrait, e.g. eight suppliers fill two rows in
        // landscape and four in portrait.
        if (ScreenHelper.isLandscape(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_10_INCH));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_COLUMN_PHONE));
        }
    }

    /**
     * Shows the progress indicator, which both callbacks hide. The literal 9 is sent as-is with
     * the secret key and page size.
     */
    private void loadDataSupply() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_DONUT);
        RestClient.INSTANCE.getRestService().getAllSupplies(Configuration.getSecretKey(), 9, PAGINATION).enqueue(new Callback<BaseResponse<SupplyResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<SupplyResponse>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.body() != null && !response.body().getError()
                        && response.body().getData() != null && response.body().getData().getData() != null) {
                    // The empty label is set from the list as received, before getListSuppliers
                    // removes the current outlet's entry.
                    if (response.body().getData().getData().isEmpty()) {
                        tvNoContentSupply.setVisibility(View.VISIBLE);
                    } else {
                        tvNoContentSupply.setVisibility(View.GONE);
                    }
                    listSuppliers = getListSuppliers(response.body().getData().getData());
                    initSupply();
                } else {
                    tvNoContentSupply.setVisibility(View.VISIBLE);
                    // An error flag or a missing data layer lands here; network failures go to
                    // onFailure, which shows the empty label without a snackbar.
                    SnackBarHelper.newInstance(mRootView).showSnackBar("Can not get data.", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                tvNoContentSupply.setVisibility(View.VISIBLE);
            }
        });
    }

    // Drops the supplier that belongs to the current outlet
    private List<SupplyModel> getListSuppliers(List<SupplyModel> listAllSuppliers) {
        // Removes entries in place from the list it is given and returns that same list. The i--
        // keeps the index on the slot that removal just shifted into: for [own, own, other] both
        // own entries are removed and other is still checked.
        if (listAllSuppliers != null) {
            for (int i = 0; i < listAllSuppliers.size(); i++) {
                if (listAllSuppliers.get(i).getOutletUuid().equals(PosApplication.getOutletId())) {
                    listAllSuppliers.remove(i);
                    i--;
                }
            }
        }
        return listAllSuppliers;
    }

    public void setSupply(boolean supply) {
        isSupply = supply;
    }

    public void setCustomerByPhoneModel(CustomerByPhoneModel customerByPhoneModel) {
        this.customerByPhoneModel = customerByPhoneModel;
    }

    public void setTypeOrder(int typeOrder) {
        this.typeOrder = typeOrder;
    }


    public interface ActionBaseMenuCategoryListener {
        void onChangeCategory(String categoryName);
    }

    public ActionBaseMenuCategoryListener getActionBaseMenuCategoryListener() {
        return actionBaseMenuCategoryListener;
    }

    public void setActionBaseMenuCategoryListener(ActionBaseMenuCategoryListener actionBaseMenuCategoryListener) {
        this.actionBaseMenuCategoryListener = actionBaseMenuCategoryListener;
    }

    public void setHasCustomerInfo(boolean hasCustomerInfo) {
        isHasCustomerInfo = hasCustomerInfo;
    }
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setSupplyModel(SupplyModel supplyModel) {
        mSupplyModel = supplyModel;
    }

    /**
     * Binds the detail views and seeds the counter with "0", so getAllCountItemInCart can parse it
     * before any product is added. The cart view is shown only if the shared cart already holds
     * items, e.g. after leaving and re-entering a supplier.
     */
    public void initViewDetailSupply() {
        mViewDetailMenuCategory = findViewById(R.id.viewDetailCategory);
        mViewDetailMenuCategory.setVisibility(View.VISIBLE);
        mRcvMenucategory = (RecyclerView) findViewById(R.id.rcvMenuCategory);
        mRcvProduct = (RecyclerView) findViewById(R.id.rcvListProduct);
        mRcvSubCategoryLevel2 = (RecyclerView) findViewById(R.id.list_sub_category_leve2);
        mRcvSubCategoryLevel1 = (RecyclerView) findViewById(R.id.list_sub_category_leve1);
        tvAll = (TextView) findViewById(R.id.tv_all_category);
        imgNext = (ImageView) findViewById(R.id.img_next);
        tvNumberCart = (TextView) findViewById(R.id.tvNumberCart);
        tvNumberCart.setText("0");
        viewCart = findViewById(R.id.viewCart);
        showHideViewCart();

    }

    public void showHideViewCart() {
        if (ShopCart.getOrder().getItems() != null && ShopCart.getOrder().getItems().size() > 0) {
            viewCart.setVisibility(View.VISIBLE);
        } else {
            viewCart.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Views are bound first because initCreateOrder sets a listener on viewCart and the load
     * callbacks write into the bound RecyclerViews. Loading is asynchronous, so initCreateOrder
     * runs before any category arrives.
     */
    protected void initDetailSupply() {
        initViewDetailSupply();
        loadDataDetailSupply();
        initCreateOrder();
    }

    /**
     * Only the non-supply branch loads through DataLoader; the supply branch issues two REST calls
     * in sequence.
     */
    public void loadDataDetailSupply() {
        if (!isSupply) {
            showProcessing(getActivity());
            new DataLoader().loadMenuCategories(new DataLoader.LoadArrayCallback<MenuCategory>() {
                @Override
                public void onLoadArraySuccess(List<MenuCategory> result) {
                    hideProcessing();
                    listAllCategory.clear();
                    listAllCategory.addAll(result);
                    listMenuCategory.clear();
                    // Same root filtering as the supply path, so both sources feed
                    // showMenuCategory identically.
                    listMenuCategory.addAll(getListRootCateogry(listAllCategory));
                    showMenuCategory(listMenuCategory);
                }

                @Override
                public void onLoadArrayError(String message) {
                    hideProcessing();
                    AppUtils.printLog(Constant.LogType.ERROR, message);
                }
            });
        } else {
            loadListCategoryInSupply();
        }
    }

    private void initCreateOrder() {
        viewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count comes from tvNumberCart's text. initViewDetailSupply seeds it with
                // "0". Fractional text is rounded up, so any positive total counts.
                if (getAllCountItemInCart() > 0) {
                    // With a positive count the customer model is rebuilt from the current outlet,
                    // so the order names the ordering outlet while the supplier's details travel
                    // in the bundle.
                    if (customerByPhoneModel == null) {
                        customerByPhoneModel = new CustomerByPhoneModel();
                    }
                    customerByPhoneModel.setName(PosApplication.getOutlet().getName());
                    customerByPhoneModel.setCustomerUuid(PosApplication.getOutlet().getOutlet_uuid());
                    // Any exception while reading the outlet's coordinates or address is ignored,
                    // leaving the model without addresses or with those set earlier.
                    try {
                        List<CustomerByPhoneModel.Address> listAddres = new ArrayList<>();
                        CustomerByPhoneModel.Address address = new CustomerByPhoneModel.Address();
                        address.setLog(PosApplication.getOutlet().getMlLong());
                        address.setLat(PosApplication.getOutlet().getmLat());
                        address.setAddress(PosApplication.getOutlet().getAddress());
                        listAddres.add(address);
                        customerByPhoneModel.setAddresses(listAddres);
                    } catch (Exception e) {

                    }

                }
                // Reached whatever the count, so an empty cart still produces an order and opens
                // the create-order screen.
                ShopCart.getOrder().setSupplyOrder(true);
                ShopCart.getOrder().initDefaultOrderValues();
                Order order = Order.convertCartToOrder(typeOrder, customerByPhoneModel);
                // Takes the delivery fee from the selected supplier's online order setting; the
                // same value goes into the bundle under KEY_DELIVERY_FREE.
                order.setmDeliveryFee(mSupplyModel.getOnlineOrderSetting().getDeliveryFee());
                BaseActivity baseActivity = (BaseActivity) getActivity();
                // Landscape adds the create-order screen beside this one; portrait replaces this
                // fragment with it, passing true.
                if (ScreenHelper.isLandscape(getActivity())) {
                    baseActivity.addFragmentToRight(CreateOrderWithCustomerInfoFragment.newInstance(order), getBundleSupply());
                } else {
                    baseActivity.replaceFragment(CreateOrderWithCustomerInfoFragment.newInstance(order), getBundleSupply(), true);
                }

            }
        });
    }

    /**
     * Flags the create-order screen as a new, supplier-sourced order with locked customer info.
     * The name-and-phone string joins the two with ". " when a phone exists, e.g. name Acme and
     * phone 555 give "Acme. 555"; an empty phone gives just "Acme".
     */
    private Bundle getBundleSupply() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", true);
        bundle.putBoolean("KEY_CAN_EDIT_CUSTOMER_INFO", false);
        bundle.putBoolean("KEY_CREATE_ORDER_FROM_SUPPLY", true);
        bundle.putDouble("KEY_DELIVERY_FREE", mSupplyModel.getOnlineOrderSetting().getDeliveryFee());
        bundle.putString("KEY_NAME_AND_PHONE_FROM_SUPPLY", !TextUtils.isEmpty(mSupplyModel.getPhone()) ? mSupplyModel.getName() + ". " + mSupplyModel.getPhone() : mSupplyModel.getName());
        // The supplier's phone is stored under this key as well as under KEY_PHONE_SUPPLY.
        bundle.putString("KEY_RIGHT_MENU_CHANGE_VISIBILITY", mSupplyModel.getPhone());
        bundle.putString("KEY_ADDRESS_FROM_SUPPLY", mSupplyModel.getAddress());
        bundle.putString("KEY_PHONE_SUPPLY", mSupplyModel.getPhone());
        return bundle;
    }


    /**
     * This holds only while tvNumberCart contains a number string.
     */
    private int getAllCountItemInCart() {
        // Parses the formatted counter text and rounds up, e.g. "1.5" gives 2 and "0" gives 0.
        return (int) Math.ceil(Double.parseDouble(tvNumberCart.getText().toString()));
    }

    /**
     * Chains the product request from the category response, so the progress indicator stays up
     * until the product callback hides it. A network failure here hides it and skips the product
     * request.
     */
    private void loadListCategoryInSupply() {
        showProcessing(getActivity());
        RestClient.init(Constant.API_ROOT_DONUT);
        RestClient.INSTANCE.getRestService().getAllCategoryInRestaurant(Configuration.getSecretKey(), mSupplyModel.getOutletUuid()).enqueue(new Callback<BaseResponse<List<MenuCategory>>>() {
            @Override
            public void onResponse(Response<BaseResponse<List<MenuCategory>>> response, Retrofit retrofit) {
                if (response != null && response.body() != null
                        && !response.body().getError() && response.body().getData() != null) {
                    listAllCategory.clear();
                    listAllCategory.addAll(response.body().getData());
                    listMenuCategory.clear();
                    listMenuCategory.addAll(getListRootCateogry(listAllCategory));
                    showMenuCategory(listMenuCategory);
                } else {
                    SnackBarHelper.newInstance(mRootView).showSnackBar("Can not get data.", null);
                }
                // Runs after both success and error responses, so products are still requested
                // even when categories could not be read.
                loadListProductInSupply();
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
            }
        });

    }

    /**
     * Fills listAllProduct without redrawing anything; products appear only when a category is
     * opened and showListProduct filters this list.
     */
    private void loadListProductInSupply() {
        RestClient.init(Constant.API_ROOT_DONUT);
        RestClient.INSTANCE.getRestService().getAllItemsInRestaurant(Configuration.getSecretKey(), mSupplyModel.getOutletUuid()).enqueue(new Callback<BaseResponse<List<ProductModel>>>() {
            @Override
            public void onResponse(Response<BaseResponse<List<ProductModel>>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.body() != null
                        && !response.body().getError() && response.body().getData() != null) {
                    listAllProduct.clear();
                    listAllProduct.addAll(FoodItem.fromProductModels(response.body().getData()));
                } else {
                    SnackBarHelper.newInstance(mRootView).showSnackBar("Can not get data.", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
            }
        });
    }


    /**
     * A category is a root when its parent uuid is null, empty, or the literal text "null". For
     * parents [null, "null", "c1"] the first two are kept.
     */
    private List<MenuCategory> getListRootCateogry(List<MenuCategory> result) {
        List<MenuCategory> listTemp = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            MenuCategory menuCategory = result.get(i);
            if (menuCategory.getParentUuid() == null || menuCategory.getParentUuid().equals("") || menuCategory.getParentUuid().equals("null")) {
                listTemp.add(result.get(i));
            }
        }
        return listTemp;
    }


    /**
     * Shows the root grid and hides the detail container, so the detail view becomes visible only
     * after a category tap. The style is reloaded from preferences on each call.
     */
    public void showMenuCategory(List<MenuCategory> listOrderCategories) {
        mRcvMenucategory.setVisibility(View.VISIBLE);
        mViewDetailMenuCategory.setVisibility(View.GONE);
        currentStyle = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_GRID);
        menuCategoryAdapter = new SubMenuLevel2tAdapter(getActivity(), listOrderCategories, currentStyle);
        setLayoutManager(mRcvMenucategory, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE, false);
        mRcvMenucategory.setAdapter(menuCategoryAdapter);
        menuCategoryAdapter.setOnOrderAction(new SubMenuLevel2tAdapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategory(int pos) {
                // Taps on an entry with uuid "0" are ignored; getNewsCategory builds exactly such
                // an entry.
                if (!listOrderCategories.get(pos).getCategoryUuid().equals("0")) {
                    showDetailCategory(listOrderCategories.get(pos));
                }
            }
        });

    }

    /**
     * The first number is the landscape column count and the second the portrait count. With
     * isCheckStyle true and list style in effect, one column is used in either orientation, e.g.
     * products in list style.
     */
    public void setLayoutManager(RecyclerView recyclerView, int a, int b, boolean isCheckStyle) {
        if (isCheckStyle) {
            if (currentStyle == STYLE_GRID) {
                if (ScreenHelper.isLandscape(getActivity())) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), a));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), b));
                }
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            }
        } else {
            if (ScreenHelper.isLandscape(getActivity())) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), a));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), b));
            }
        }

    }


    /**
     * Swaps the root grid for the detail container before filling its sub-category, breadcrumb and
     * product lists.
     */
    private void showDetailCategory(MenuCategory menuCategory) {
        mRcvMenucategory.setVisibility(View.GONE);
        mViewDetailMenuCategory.setVisibility(View.VISIBLE);
        showSubCategoryLevel2(menuCategory);

    }

    /**
     * Rebuilds the breadcrumb adapter on each call and reinstalls the crumb and tvAll listeners.
     * An empty trail reports the generic menu title to the listener.
     */
    public void showSubCategoryLevel1() {
        if (menuSubCategoryLevel1.size() > 0) {
            if (actionBaseMenuCategoryListener != null) {
                actionBaseMenuCategoryListener.onChangeCategory(menuSubCategoryLevel1.get(menuSubCategoryLevel1.size() - 1).getMultilingualName());
            }
        } else {
            if (actionBaseMenuCategoryListener != null) {
                actionBaseMenuCategoryListener.onChangeCategory(getActivity().getString(R.string.menu_item_menu));
            }
        }
        subCategoryLevel1Adapter = new SubMenuLevel1Adapter(getActivity(), menuSubCategoryLevel1);
        mRcvSubCategoryLevel1.setAdapter(subCategoryLevel1Adapter);
        setLayoutManager(mRcvSubCategoryLevel1, NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_10_INCH, NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_PHONE, false);
        subCategoryLevel1Adapter.setOnOrderAction(new SubMenuLevel1Adapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategoryLevel1(int pos) {
                // Keeps entries 0 through pos, e.g. a trail of [A, B, C] tapped at 1 becomes [A,
                // B].
                List<MenuCategory> listTempCategoryLecvel1 = new ArrayList<>();
                for (int i = 0; i <= pos; i++) {
                    listTempCategoryLecvel1.add(menuSubCategoryLevel1.get(i));
                }
                menuSubCategoryLevel1 = listTempCategoryLecvel1;
                showSubCategoryLevel1();
                // In supply mode only the trail is trimmed here; the sub-category grid and product
                // list are not reloaded.
                if (!isSupply) {
                    showSubCategoryLevel2(menuSubCategoryLevel1.get(pos));
                    showListProduct(menuSubCategoryLevel1.get(pos));
                }

            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the trail before showSubCategoryLevel1 makes the listener receive the
                // generic menu title.
                menuSubCategoryLevel1.clear();
                showSubCategoryLevel1();
                showMenuCategory(listMenuCategory);
            }
        });
    }


    /**
     * Collects the direct children of the given category from the flat list, fills the
     * sub-category grid and products, then resets the trail to just this category.
     */
    private void showSubCategoryLevel2(MenuCategory menuCategory) {
        currentParentCategoryLevel2 = menuCategory;
        if (listAllCategory != null) {
            listSubCategoryLevel2.clear();
            for (int i = 0; i < listAllCategory.size(); i++) {
                MenuCategory menuCategoryTemp = listAllCategory.get(i);
                if (menuCategory.getCategoryUuid().equals(menuCategoryTemp.getParentUuid())) {
                    listSubCategoryLevel2.add(listAllCategory.get(i));
                }
            }
            // The "add new category" entry is appended only outside supply mode and without
            // customer info.
            if (!isHasCustomerInfo && !isSupply) {
                listSubCategoryLevel2.add(getNewsCategory());
            }
            updateViewSubcategoryLevel2();
            showListProduct(menuCategory);
            menuSubCategoryLevel1.clear();
            menuSubCategoryLevel1.add(menuCategory);
            showSubCategoryLevel1();
        }

    }

    /**
     * A fresh adapter is built over listSubCategoryLevel2 on each call, with the style read again
     * from preferences.
     */
    private void updateViewSubcategoryLevel2() {
        currentStyle = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_GRID);
        subMenuSubLevel2Adapter = new SubMenuLevel2tAdapter(getActivity(), listSubCategoryLevel2, currentStyle);
        setLayoutManager(mRcvSubCategoryLevel2, NUMBER_COLUMN_SUB_CATEGORY_TAB_10_INCH, NUMBER_COLUMN_SUB_CATEGORY_TAB_PHONE, false);
        mRcvSubCategoryLevel2.setAdapter(subMenuSubLevel2Adapter);
        subMenuSubLevel2Adapter.setOnOrderAction(new SubMenuLevel2tAdapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategory(int pos) {
                // showSubCategoryLevel2 on the last line clears the trail and adds only the tapped
                // category, so the entry added here lasts only until then.
                menuSubCategoryLevel1.add(listSubCategoryLevel2.get(pos));
                showSubCategoryLevel1();
                showListProduct(listSubCategoryLevel2.get(pos));
                showSubCategoryLevel2(listSubCategoryLevel2.get(pos));
            }
        });
    }

    /**
     * Outside supply mode products come from DataLoader and the counts are refreshed from the
     * cart; in supply mode the preloaded list is filtered at once and no cart counts are applied
     * here.
     */
    private void showListProduct(MenuCategory menuCategory) {
        if (!isSupply) {
            showProcessing(getActivity());
            new DataLoader().loadProductItems(menuCategory, new DataLoader.LoadArrayCallback<ProductModel>() {
                @Override
                public void onLoadArraySuccess(List<ProductModel> result) {
                    hideProcessing();
                    listProductItem.clear();
                    listProductItem.addAll(FoodItem.fromProductModels(result));
                    updateViewListProduct();
                    updateSelectedItems();
                }

                @Override
                public void onLoadArrayError(String message) {
                    hideProcessing();
                    AppUtils.printLog(Constant.LogType.ERROR, message);
                }
            });

        } else {
            if (listAllProduct != null) {
                listProductItem.clear();
                for (int i = 0; i < listAllProduct.size(); i++) {
                    // Keeps available products whose category uuid matches, e.g. of three items in
                    // category c1 where one is unavailable, two are shown.
                    if (listAllProduct.get(i).isIs_available() && listAllProduct.get(i).getCategoryUuid().equals(menuCategory.getCategoryUuid()))
                        listProductItem.add(listAllProduct.get(i));
                }
                updateViewListProduct();
            }
        }
    }

    /**
     * Rebuilds the product adapter on each call, with the grid or single-column layout taken from
     * currentStyle.
     */
    private void updateViewListProduct() {
        setLayoutManager(mRcvProduct, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE, true);
        mProductListAdapter = new ProductAdapter(getActivity(), listProductItem, currentStyle, true);
        mRcvProduct.setAdapter(mProductListAdapter);
        mProductListAdapter.setOnOrderAction(new ProductAdapter.OnMenuAction() {
            @Override
            public void onClickProduct(int pos) {
                // A clone with count 0 is opened, so changes made on the product screen never
                // touch the row's own count.
                FoodItem foodItem = listProductItem.get(pos).clone();
                foodItem.setSupplyItem(true);
                foodItem.setCount(0.0);
                final ViewProductFragment viewProductFragment = ViewProductFragment.newInstance(foodItem);
                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(viewProductFragment).show(getFragmentManager(), null);
                } else {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.replaceFragment(viewProductFragment, null, true);
                }
            }

            @Override
            public void onClickAdd(int pos) {
                FoodItem foodItem = listProductItem.get(pos);
                addProductToCart(foodItem, 1.0);
                viewCart.setVisibility(View.VISIBLE);
                mProductListAdapter.notifyItemChanged(pos);
            }
        });
    }

    private void addProductToCart(FoodItem foodItem, double quantity) {
        // A clone goes into the cart, so each add can create a separate cart line while the list
        // item keeps only the summed count.
        ShopCart.getOrder().getManager().addItem(foodItem.clone(), quantity);
        updateCartCounter();
        updateSelectedItem(foodItem);
        // This fragment also receives the event, but its switch has no case for this key.
        EventBus.getDefault().post(new EventHelper("KEY_UPDATE_PRODUCT_IN_CART_FOR_CREATE_ORDER_SCREEN", null));
    }

    void updateCartCounter() {
        // Sums counts over every cart line, e.g. lines of 2 and 0.5 show as 2.5, formatted by
        // NumberFormatHelper; a zero total hides the cart button.
        double totalItem = 0;
        for (Item item : ShopCart.getOrder().getItems()) {
            totalItem += item.getCount();
        }
        tvNumberCart.setText(NumberFormatHelper.foodQuantityFormat(totalItem));
        if (totalItem == 0) {
            viewCart.setVisibility(View.INVISIBLE);
        } else {
            viewCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * countItem is a double, so fractional counts add up exactly. For example, counts 1.5 and 1.0
     * give 2.5.
     */
    void updateSelectedItem(FoodItem foodItem) {
        // Several cart lines can share one product id because addProductToCart clones on each add,
        // so all matching lines are summed.
        double countItem = 0;
        for (Item item : ShopCart.getOrder().getItems()) {
            if (TextUtils.compare(item.getId(), foodItem.getId()))
                countItem += item.getCount();
        }
        foodItem.setCount(countItem);
    }

    /**
     * Each product is reset to 0 before recounting, so items removed from the cart end at 0 rather
     * than keeping their old count.
     */
    void updateSelectedItems() {
        for (FoodItem product : listProductItem) {
            product.setCount(0.0);
            updateSelectedItem(product);
        }
        mProductListAdapter.notifyDataSetChanged();
    }


    /**
     * The uuid "0" marks this entry as the placeholder that showMenuCategory ignores.
     */
    private MenuCategory getNewsCategory() {
        MenuCategory newCreate = new MenuCategory();
        newCreate.setName(getActivity().getString(R.string.add_new_category));
        newCreate.setCategoryUuid("0");
        return newCreate;
    }

    /**
     * The icon shows the style the next tap switches to: grid icon while in list style.
     * currentStyle is not saved to preferences, so the next showMenuCategory or
     * updateViewSubcategoryLevel2 reloads the stored value.
     */
    public void switchViewType(ImageView imgSwitch) {
        if (currentStyle == STYLE_GRID) {
            currentStyle = STYLE_LIST;
            imgSwitch.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_grid));

        } else {
            currentStyle = STYLE_GRID;
            imgSwitch.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_list));
        }
        setLayoutManager(mRcvMenucategory, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE, false);
        // Setting the adapter again after the new layout manager makes the grid lay out its rows
        // again with the new column count.
        mRcvMenucategory.setAdapter(menuCategoryAdapter);
        menuCategoryAdapter.udpateViewType(currentStyle);

        setLayoutManager(mRcvSubCategoryLevel2, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE, false);
        if (subMenuSubLevel2Adapter != null) mRcvSubCategoryLevel2.setAdapter(subMenuSubLevel2Adapter);

        setLayoutManager(mRcvProduct, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE, true);
        mRcvProduct.setAdapter(mProductListAdapter);
        ((SimpleItemAnimator) mRcvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        if (mProductListAdapter != null) mProductListAdapter.udpateViewType(currentStyle);
    }

    /**
     * Empties the cart, recounts every row to 0 and hides the cart button through
     * updateCartCounter.
     */
    private void clearOrder() {
        ShopCart.clearOrder();
        updateSelectedItems();
        updateCartCounter();
    }

    /**
     * Sent when a product's quantity changes elsewhere; refreshes both the row counts and the
     * counter.
     */
    @Subscribe
    public void onMessageEvent(EventChangeProductionItemCount event) {
        updateSelectedItems();
        updateCartCounter();
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        switch (event.getKey()) {
            case "KEY_EVENT_CANCEL_ORDER":
                clearOrder();
                break;
            // After a successful supply order the cart is emptied and the app is asked to switch
            // to the order screen.
            case "KEY_CREATE_ORDER_SUPPLY_SUCCESS":
                clearOrder();
                EventBus.getDefault().post(new EventHelper("KEY_CHANGE_TO_ORDER_FRAGMENT", true));
                break;
            case "KEY_ADD_PRODUCT_IN_CART":
                updateCartCounter();
                updateSelectedItems();
                break;
            case "KEY_UPDATE_PRODUCT_IN_CART":
                updateCartCounter();
                updateSelectedItems();
                break;
            case "KEY_CLOSE_DETAIL_CREATE_ORDER":
                // Only the product adapter is unconditional here; the supplier adapter is
                // refreshed only while its grid is visible.
                mProductListAdapter.notifyDataSetChanged();
                if(mRcvSupply.getVisibility() == View.VISIBLE) {
                    supplyItemsAdapter.notifyDataSetChanged();
                }
                break;
            case "KEY_RIGHT_MENU_CHANGE_VISIBILITY":
                // The value is compared with View visibility constants; only GONE triggers the
                // delayed refresh.
                int ordinal = ((Integer) event.getValues()).intValue();
                if (ordinal == View.GONE) {
                    // Refresh the lists shortly after the right menu is hidden
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // getActivity() returns null once the fragment is detached, which can
                            // happen during the pause, so the refresh is skipped then.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each adapter refresh is wrapped on its own, so a missing or
                                    // failing adapter does not stop the other from being
                                    // refreshed.
                                    try {
                                        supplyItemsAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        mProductListAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }.start();
                }
                break;
        }
    }

}
