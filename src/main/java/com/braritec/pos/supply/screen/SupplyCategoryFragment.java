/*
 * Shows a three-tier menu browser (root categories, the children of the chosen category, and that
 * category's products) and lets the user add products to the shared ShopCart, then turn the cart
 * into an order. When isSupply is false, categories and per-category products come from
 * DataLoader. When it is true, every category and then every product for the supply outlet is
 * fetched through RestClient, and product lists are filtered locally. Clicks on a root, a child or
 * a trail entry rebuild the other lists. Cart changes from other screens arrive over EventBus and
 * refresh the badge and the per-row counts.
 */
package com.braritec.pos.supply.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.braritec.pos.supply.model.SupplyModel;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The setters (setSupply, setSupplyModel, setTypeOrder, setHasCustomerInfo) must run before the
 * view is built, because initViews reads isSupply and the supply path, the cart click and
 * getBundleSupply all dereference mSupplyModel.
 */
public class SupplyCategoryFragment extends BaseFragment {
    /**
     * Column counts come in pairs: setLayoutManager picks the first value of a pair in landscape
     * and the second in portrait, for the root grid, the child grid and the trail.
     */
    private static final int NUMBER_COLUMN_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_PHONE = 2;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_TAB_PHONE = 2;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_10_INCH = 6;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_PHONE = 3;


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
        public void onChangeCategory(String category);
    }

    /**
     * Supply outlet whose categories, products, delivery fee, name, phone and address drive the
     * supply path and the order bundle; no null check guards its use.
     */
    private ActionBaseMenuCategoryListener actionBaseMenuCategoryListener;
    private SupplyModel mSupplyModel;
    private View mViewDetailMenuCategory;
    private RecyclerView mRcvMenucategory;
    private RecyclerView mRcvProduct;
    private RecyclerView mRcvSubCategoryLevel2;
    private RecyclerView mRcvSubCategoryLevel1;
    /**
     * Root categories only, derived from listAllCategory by getListRootCateogry and shown in
     * mRcvMenucategory.
     */
    private List<MenuCategory> listMenuCategory = new ArrayList<MenuCategory>();
    /**
     * Trail of categories shown in mRcvSubCategoryLevel1; its last entry names the screen through
     * actionBaseMenuCategoryListener.
     */
    private List<MenuCategory> menuSubCategoryLevel1 = new ArrayList<MenuCategory>();

    /**
     * Children of currentParentCategoryLevel2, plus the "add new category" placeholder when that
     * applies; rebuilt by showSubCategoryLevel2.
     */
    private List<MenuCategory> listSubCategoryLevel2 = new ArrayList<MenuCategory>();
    /**
     * Products currently displayed; ProductAdapter rows hold these same objects, so their counts
     * are updated in place.
     */
    private List<FoodItem> listProductItem = new ArrayList<FoodItem>();
    private SubMenuLevel2tAdapter menuCategoryAdapter;
    private ProductAdapter mProductListAdapter;
    private SubMenuLevel1Adapter subCategoryLevel1Adapter;
    private SubMenuLevel2tAdapter subMenuSubLevel2Adapter;
    private int STYLE_LIST = 1;
    private int STYLE_GRID = 0;
    /**
     * Grid or list style. It is re-read from the "KEY_STYLE_MENU" preference whenever the root or
     * child grid is rebuilt, and toggled by switchViewType.
     */
    private int currentStyle = STYLE_GRID;
    /**
     * Flat list of every loaded category; children are found by matching parentUuid against a
     * parent's categoryUuid.
     */
    private List<MenuCategory> listAllCategory = new ArrayList<MenuCategory>();
    /**
     * Filled only on the supply path; showListProduct filters it by category instead of calling
     * the loader.
     */
    private List<FoodItem> listAllProduct = new ArrayList<FoodItem>();
    private TextView tvAll;
    private ImageView imgNext;
    private TextView tvNumberCart;
    private View viewCart;
    private MenuCategory currentParentCategoryLevel2;
    private boolean isHasCustomerInfo;
    private LifecycleOwner lifecycleOwner;
    /**
     * Passed unchanged to Order.convertCartToOrder when the cart is opened.
     */
    private int typeOrder = 3;
    private boolean isSupply = false;
    private CustomerByPhoneModel customerByPhoneModel;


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

    public static SupplyCategoryFragment newInstance() {
        SupplyCategoryFragment fragmentFirst = new SupplyCategoryFragment();
        return fragmentFirst;
    }

    public void setSupplyModel(SupplyModel mSupplyModel) {
        this.mSupplyModel = mSupplyModel;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_base_menu_category;
    }

    /**
     * Resolves the views and starts the badge at "0" so getAllCountItemInCart can parse it before
     * any cart update.
     */
    public void initView() {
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
        // Pairs with the unregister in onDestroy; both onMessageEvent overloads receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        // Hides the cart button when ShopCart already holds no items, since a badge of "0" would
        // otherwise be tappable.
        showHideViewCart();
    }

    public void showHideViewCart() {
        if (ShopCart.getOrder().getItems() != null && ShopCart.getOrder().getItems().size() > 0) {
            viewCart.setVisibility(View.VISIBLE);
        } else viewCart.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * View lookup must come first, because loadData and initCreateOrder use mRcvMenucategory and
     * viewCart.
     */
    @Override
    protected void initViews() {
        initView();
        loadData();
        initCreateOrder();
    }

    @Override
    protected void initData() {

    }

    /**
     * Both paths end in showMenuCategory with the roots. The DataLoader path stops at the
     * categories; the supply path also chains the product download.
     */
    public void loadData() {
        if (!isSupply) {
            showProcessing(getContext());
            new DataLoader().loadMenuCategories(new DataLoader.LoadArrayCallback<MenuCategory>() {
                @Override
                public void onLoadArraySuccess(List<MenuCategory> dataList) {
                    hideProcessing();
                    listAllCategory.clear();
                    listAllCategory.addAll(dataList);
                    listMenuCategory.clear();
                    // Roots are recomputed from the full list so child lookups in
                    // showSubCategoryLevel2 still see every category.
                    listMenuCategory.addAll(getListRootCateogry(listAllCategory));
                    showMenuCategory(listMenuCategory);
                }

                @Override
                public void onLoadArrayError(String message) {
                    hideProcessing();
                    AppUtils.printLog(Constant.LogType.ERROR, message);
                }
            });
        } else loadListCategoryInSupply();

    }

    /**
     * The click builds the order even when the badge reads zero. With items present, it first
     * stamps the current outlet's name, uuid and a single address onto customerByPhoneModel,
     * creating one if needed.
     */
    private void initCreateOrder() {
        viewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAllCountItemInCart() > 0) {
                    if (customerByPhoneModel == null) {
                        customerByPhoneModel = new CustomerByPhoneModel();
                    }
                    customerByPhoneModel.setName(PosApplication.getOutlet().getName());
                    customerByPhoneModel.setCustomerUuid(PosApplication.getOutlet().getOutlet_uuid());
                    // Any exception while reading the outlet's coordinates or address is dropped,
                    // so the order can still be created with the name and uuid already set.
                    try {
                        List<CustomerByPhoneModel.Address> addresses = new ArrayList<>();
                        CustomerByPhoneModel.Address address = new CustomerByPhoneModel.Address();
                        address.setLog(PosApplication.getOutlet().getMlLong());
                        address.setLat(PosApplication.getOutlet().getmLat());
                        address.setAddress(PosApplication.getOutlet().getAddress());
                        addresses.add(address);
                        customerByPhoneModel.setAddresses(addresses);
                    } catch (Exception ex) {
                    }
                }
                Order orderCreate = Order.convertCartToOrder(typeOrder, customerByPhoneModel);
                // The delivery fee is set on the order here and also passed as "KEY_DELIVERY_FREE"
                // in the bundle.
                orderCreate.setmDeliveryFee(mSupplyModel.getOnlineOrderSetting().getDeliveryFee());
                BaseActivity baseActivity = (BaseActivity) getActivity();
                // In landscape the order screen is added over this one; in portrait it replaces
                // it. Both add to the back stack.
                if (ScreenHelper.isLandscape(getActivity())) {
                    baseActivity.addFragmentNoReplace(CreateOrderWithCustomerInfoFragment.newInstance(orderCreate), getBundleSupply(), true, CreateOrderWithCustomerInfoFragment.TAG);
                } else
                    baseActivity.replaceFragment(CreateOrderWithCustomerInfoFragment.newInstance(orderCreate), getBundleSupply(), true);
            }
        });
    }

    /**
     * Arguments for the order screen: a new order, customer info locked, supply origin, fee,
     * contact line and address.
     */
    private Bundle getBundleSupply() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", true);
        bundle.putBoolean("KEY_CAN_EDIT_CUSTOMER_INFO", false);
        bundle.putBoolean("KEY_CREATE_ORDER_FROM_SUPPLY", true);
        bundle.putDouble("KEY_DELIVERY_FREE", mSupplyModel.getOnlineOrderSetting().getDeliveryFee());
        // With a phone the line reads name + ". " + phone, for example "Store A. 0123"; without
        // one it is just the name.
        bundle.putString("KEY_NAME_AND_PHONE_FROM_SUPPLY", !TextUtils.isEmpty(mSupplyModel.getPhone()) ? mSupplyModel.getName() + ". " + mSupplyModel.getPhone() : mSupplyModel.getName());
        bundle.putString("KEY_ADDRESS_FROM_SUPPLY", mSupplyModel.getAddress());
        return bundle;
    }

    /**
     * Parses the badge text, so it is only accurate after updateCartCounter has written the
     * current total.
     */
    private int getAllCountItemInCart() {
        // Reads the count back from the badge text, rounding a fractional total up so any
        // quantity counts as above zero. initView seeds it with "0" and updateCartCounter
        // overwrites it.
        return (int) Math.ceil(Double.parseDouble(tvNumberCart.getText().toString()));
    }

    /**
     * Processing stays visible across both calls. onResponse always chains
     * loadListProductInSupply, even after a failed body, and the product callback hides
     * processing. onFailure hides it and skips the product download.
     */
    private void loadListCategoryInSupply() {
        showProcessing(getActivity());
        // Points the shared RestClient at the supply API root before each request.
        RestClient.init(Constant.API_ROOT_DONUT);
        RestClient.INSTANCE.getRestService().getAllCategoryInRestaurant(Configuration.getSecretKey(), mSupplyModel.getOutletUuid()).enqueue(new Callback<BaseResponse<List<MenuCategory>>>() {
            @Override
            public void onResponse(Response<BaseResponse<List<MenuCategory>>> response, Retrofit retrofit) {
                // A response counts as usable only when it and its body exist, the error flag is
                // false and the data is non-null; otherwise the snackbar shows and old lists stay.
                if (response != null && response.body() != null && !response.body().getError() && response.body().getData() != null) {
                    listAllCategory.clear();
                    listAllCategory.addAll(response.body().getData());
                    listMenuCategory.clear();
                    listMenuCategory.addAll(getListRootCateogry(listAllCategory));
                    showMenuCategory(listMenuCategory);
                } else SnackBarHelper.newInstance(mRootView).showSnackBar("Can not get data.", null);
                loadListProductInSupply();
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
            }
        });
    }

    /**
     * Products are kept only in listAllProduct and not displayed until a category is opened.
     */
    private void loadListProductInSupply() {
        RestClient.init(Constant.API_ROOT_DONUT);
        RestClient.INSTANCE.getRestService().getAllItemsInRestaurant(Configuration.getSecretKey(), mSupplyModel.getOutletUuid()).enqueue(new Callback<BaseResponse<List<ProductModel>>>() {
            @Override
            public void onResponse(Response<BaseResponse<List<ProductModel>>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.body() != null && !response.body().getError() && response.body().getData() != null) {
                    listAllProduct.clear();
                    // Replacing rather than appending keeps repeated loads from duplicating
                    // products.
                    listAllProduct.addAll(FoodItem.fromProductModels(response.body().getData()));
                } else
                    SnackBarHelper.newInstance(mRootView).showSnackBar("Can not get data.", null);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
            }
        });
    }

    /**
     * Order is preserved. A category counts as a root when its parentUuid is null, empty or the
     * literal text "null"; for example parents {null, "", "null", "x1"} yield the first three.
     */
    private List<MenuCategory> getListRootCateogry(List<MenuCategory> listAllCategory) {
        List<MenuCategory> rootCategories = new ArrayList<>();
        for (int i = 0; i < listAllCategory.size(); i++) {
            MenuCategory category = listAllCategory.get(i);
            if (category.getParentUuid() == null || category.getParentUuid().equals("") || category.getParentUuid().equals("null")) {
                rootCategories.add(listAllCategory.get(i));
            }
        }
        return rootCategories;
    }

    /**
     * Shows the root grid and hides the detail area. Each call builds a new adapter and replaces
     * the click handler, so the handler always indexes the list passed in.
     */
    public void showMenuCategory(final List<MenuCategory> orderCategories) {
        mRcvMenucategory.setVisibility(View.VISIBLE);
        mViewDetailMenuCategory.setVisibility(View.GONE);
        currentStyle = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_GRID);
        menuCategoryAdapter = new SubMenuLevel2tAdapter(getActivity(), orderCategories, currentStyle);
        setLayoutManager(mRcvMenucategory, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE);
        mRcvMenucategory.setAdapter(menuCategoryAdapter);
        menuCategoryAdapter.setOnOrderAction(new SubMenuLevel2tAdapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategory(int pos) {
                // Category uuid "0" marks the placeholder from getNewsCategory and opens nothing.
                if (!orderCategories.get(pos).getCategoryUuid().equals("0")) {
                    showDetailCategory(orderCategories.get(pos));
                }

            }
        });
    }

    /**
     * Grid style uses the landscape or portrait count; list style always uses one column. For
     * example, a root grid gets 4 columns in landscape and 2 in portrait.
     */
    public void setLayoutManager(RecyclerView recyclerView, int numberRowInTablet, int numberRowonTelephone) {
        if (currentStyle == STYLE_GRID) {
            if (ScreenHelper.isLandscape(getActivity()))
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), numberRowInTablet));
            else
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), numberRowonTelephone));
        } else recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
    }

    /**
     * Swaps the root grid for the detail area, then fills children, products and trail for the
     * chosen category.
     */
    private void showDetailCategory(MenuCategory orderCategory) {
        mRcvMenucategory.setVisibility(View.GONE);
        mViewDetailMenuCategory.setVisibility(View.VISIBLE);
        showSubCategoryLevel2(orderCategory);
    }


    /**
     * Reports the title first: the last trail entry's multilingual name, or the menu string when
     * the trail is empty. Then it rebuilds the trail adapter and re-binds the handlers.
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
        setLayoutManager(mRcvSubCategoryLevel1, NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_10_INCH, NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_PHONE);
        subCategoryLevel1Adapter.setOnOrderAction(new SubMenuLevel1Adapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategoryLevel1(int pos) {
                List<MenuCategory> groupTmp = new ArrayList<>();
                for (int i = 0; i <= pos; i++) {
                    groupTmp.add(menuSubCategoryLevel1.get(i));
                }
                // A new list is assigned instead of trimming in place, so the adapter built before
                // this click keeps its old list until showSubCategoryLevel1 rebuilds it.
                menuSubCategoryLevel1 = groupTmp;
                showSubCategoryLevel1();
                if (!isSupply) {
                    showSubCategoryLevel2(menuSubCategoryLevel1.get(pos));
                    showListProduct(menuSubCategoryLevel1.get(pos));
                }
            }
        });

        // The "all" control clears the trail (so the title falls back to the menu string) and
        // returns to the root grid without reloading data.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSubCategoryLevel1.clear();
                showSubCategoryLevel1();
                showMenuCategory(listMenuCategory);
            }
        });
    }

    /**
     * Records the parent so a "KEY_ADD_NEW_CATEGORY" event with values can rebuild this same view
     * later.
     */
    private void showSubCategoryLevel2(final MenuCategory menuCategoryParent) {
        currentParentCategoryLevel2 = menuCategoryParent;
        if (listAllCategory != null) {
            listSubCategoryLevel2.clear();
            // Only direct children match; grandchildren appear once their own parent is opened.
            for (int i = 0; i < listAllCategory.size(); i++) {
                MenuCategory menuCategory = listAllCategory.get(i);
                if (menuCategoryParent.getCategoryUuid().equals(menuCategory.getParentUuid())) {
                    listSubCategoryLevel2.add(listAllCategory.get(i));
                }
            }
            // The placeholder is appended last, and only on the non-supply path without customer
            // info.
            if (!isHasCustomerInfo && !isSupply) {
                listSubCategoryLevel2.add(getNewsCategory());
            }
            updateViewSubcategoryLevel2();
            showListProduct(menuCategoryParent);
            // The trail is reset to just this parent, replacing whatever path led here.
            menuSubCategoryLevel1.clear();
            menuSubCategoryLevel1.add(menuCategoryParent);
            showSubCategoryLevel1();
        }
    }

    /**
     * Rebuilds the child grid with the stored style. A child click appends the child to the trail,
     * shows its products, then opens it as the new parent.
     */
    private void updateViewSubcategoryLevel2() {
        currentStyle = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_GRID);
        subMenuSubLevel2Adapter = new SubMenuLevel2tAdapter(getActivity(), listSubCategoryLevel2, currentStyle);
        setLayoutManager(mRcvSubCategoryLevel2, NUMBER_COLUMN_SUB_CATEGORY_TAB_10_INCH, NUMBER_COLUMN_SUB_CATEGORY_TAB_PHONE);
        mRcvSubCategoryLevel2.setAdapter(subMenuSubLevel2Adapter);
        subMenuSubLevel2Adapter.setOnOrderAction(new SubMenuLevel2tAdapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategory(int pos) {
                menuSubCategoryLevel1.add(listSubCategoryLevel2.get(pos));
                showSubCategoryLevel1();
                showListProduct(listSubCategoryLevel2.get(pos));
                showSubCategoryLevel2(listSubCategoryLevel2.get(pos));
            }
        });
    }

    /**
     * The non-supply path loads asynchronously, then syncs counts with the cart. The supply path
     * filters synchronously and leaves item counts as they are.
     */
    private void showListProduct(MenuCategory menuCategoryParent) {
        if (!isSupply) {
            showProcessing(getActivity());
            new DataLoader().loadProductItems(menuCategoryParent, new DataLoader.LoadArrayCallback<ProductModel>() {
                @Override
                public void onLoadArraySuccess(List<ProductModel> dataList) {
                    hideProcessing();
                    listProductItem.clear();
                    listProductItem.addAll(FoodItem.fromProductModels(dataList));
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
                    // A product is kept only when it is available and its category uuid equals the
                    // opened category's uuid; products of child categories are not included.
                    if ((listAllProduct.get(i).isIs_available()) && listAllProduct.get(i).getCategoryUuid().equals(menuCategoryParent.getCategoryUuid())) {
                        listProductItem.add(listAllProduct.get(i));
                    }
                }
                updateViewListProduct();
            }
        }
    }

    /**
     * Uses the current style and replaces the adapter every time, so mProductListAdapter always
     * wraps listProductItem.
     */
    private void updateViewListProduct() {
        setLayoutManager(mRcvProduct, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE);
        mProductListAdapter = new ProductAdapter(getActivity(), listProductItem, currentStyle, true);
        mRcvProduct.setAdapter(mProductListAdapter);
        mProductListAdapter.setOnOrderAction(new ProductAdapter.OnMenuAction() {
            @Override
            public void onClickProduct(int pos) {
                // The detail screen gets a copy flagged as a supply item with count 0, so edits
                // there do not change the row's displayed count.
                FoodItem presenterProduct = listProductItem.get(pos).clone();
                presenterProduct.setSupplyItem(true);
                presenterProduct.setCount(0);
                ViewProductFragment viewProductFragment = ViewProductFragment.newInstance(presenterProduct);
                // In landscape the detail opens as a dialog; in portrait it replaces this fragment
                // on the back stack.
                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(viewProductFragment).show(getFragmentManager(), null);
                } else {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.replaceFragment(viewProductFragment, null, true);
                }
            }

            @Override
            public void onClickAdd(int position) {
                FoodItem product = listProductItem.get(position);
                // Adds one unit, refreshes the badge and this row's count, and shows the cart
                // button before redrawing just the changed row.
                addProductToCart(product, 1);
                viewCart.setVisibility(View.VISIBLE);
                mProductListAdapter.notifyItemChanged(position);
            }
        });
    }
    /**
     * The cart receives a copy, while presenterProduct stays the list row, so updateSelectedItem
     * can write the new cart total back onto it.
     */
    private void addProductToCart(FoodItem presenterProduct, double count) {
        ShopCart.getOrder().getManager().addItem(presenterProduct.clone(), count);
        updateCartCounter();
        updateSelectedItem(presenterProduct);
    }

    /**
     * Sums counts over all cart items; for example counts 2 and 0.5 give 2.5, which
     * getAllCountItemInCart later rounds up to 3.
     */
    void updateCartCounter() {
        double count = 0.0d;
        for (Item item : ShopCart.getOrder().getItems()) {
            count += item.getCount();
        }
        tvNumberCart.setText(NumberFormatHelper.foodQuantityFormat(count));
    }

    /**
     * The count is recomputed from the cart rather than incremented, so repeated calls give the
     * same result.
     */
    void updateSelectedItem(FoodItem presenterProduct) {
        double countInCart = 0;
        for (Item itemInCart : ShopCart.getOrder().getItems()) {
            if (TextUtils.compare(itemInCart.getId(), presenterProduct.getId())) {
                // Fractional counts add up exactly, so 1 + 1.5 stores 2.5. Cart lines sharing one
                // id are added together.
                countInCart += itemInCart.getCount();
            }
        }
        presenterProduct.setCount(countInCart);
    }

    /**
     * Re-syncs every displayed product's count with the cart; used after cart events and after the
     * cart is cleared.
     */
    void updateSelectedItems() {
        for (FoodItem presenterProduct : listProductItem) {
            presenterProduct.setCount(0);
            updateSelectedItem(presenterProduct);
        }
        // mProductListAdapter stays null until updateViewListProduct has run.
        if (mProductListAdapter != null) {
            mProductListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Placeholder tile for adding a category, marked by uuid "0".
     */
    private MenuCategory getNewsCategory() {
        MenuCategory categoryTmp = new MenuCategory();
        categoryTmp.setName(getActivity().getString(R.string.add_new_category));
        categoryTmp.setCategoryUuid("0");
        return categoryTmp;
    }

    /**
     * Toggles the style field only; the next showMenuCategory or updateViewSubcategoryLevel2
     * reverts to the stored preference. It needs menuCategoryAdapter, so showMenuCategory must
     * have run first.
     */
    public void switchViewType(ImageView imgSwitchView) {
        if (currentStyle == STYLE_GRID) {
            currentStyle = STYLE_LIST;
            // The icon shows the style the next tap switches to: the grid icon while in list
            // style.
            imgSwitchView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_grid));
        } else {
            currentStyle = STYLE_GRID;
            imgSwitchView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_list));
        }
        // Each list gets a fresh layout manager for the new style, and its adapter is re-bound so
        // rows inflate again.
        setLayoutManager(mRcvMenucategory, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE);
        mRcvMenucategory.setAdapter(menuCategoryAdapter);
        menuCategoryAdapter.udpateViewType(currentStyle);
        setLayoutManager(mRcvSubCategoryLevel2, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE);
        if (subMenuSubLevel2Adapter != null)
            mRcvSubCategoryLevel2.setAdapter(subMenuSubLevel2Adapter);
        setLayoutManager(mRcvProduct, NUMBER_COLUMN_TAB_10_INCH, NUMBER_COLUMN_PHONE);
        mRcvProduct.setAdapter(mProductListAdapter);
        ((SimpleItemAnimator) mRcvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        // With no products shown yet, the product adapter is null and only the layouts change.
        if (mProductListAdapter != null) {
            mProductListAdapter.udpateViewType(currentStyle);
        }
    }

    /**
     * Events are matched by string key; unknown keys are ignored.
     */
    @Subscribe
    public void onMessageEvent(EventHelper event) {
        switch (event.getKey()) {
            case "KEY_EVENT_CANCEL_ORDER":
                clearOrder();
                break;
            case "KEY_ADD_NEW_CATEGORY":
                // Null values reload the roots from scratch; otherwise the current parent's
                // children are rebuilt. That needs currentParentCategoryLevel2 to be set by an
                // earlier showSubCategoryLevel2.
                if (event.getValues() == null) {
                    listMenuCategory.clear();
                    loadData();
                } else {
                    showSubCategoryLevel2(currentParentCategoryLevel2);
                }
                break;

            // Also reveals the cart button, which may have been hidden while the cart was empty.
            case "KEY_ADD_PRODUCT_IN_CART":
                updateCartCounter();
                updateSelectedItems();
                viewCart.setVisibility(View.VISIBLE);
                break;
            case "KEY_UPDATE_PRODUCT_IN_CART":
                updateCartCounter();
                updateSelectedItems();
                break;

        }
    }

    /**
     * Clears the shared cart, then zeroes row counts and the badge. The cart button keeps its
     * current visibility.
     */
    private void clearOrder() {
        ShopCart.clearOrder();
        updateSelectedItems();
        updateCartCounter();
    }


    /**
     * Any change to an item's count elsewhere refreshes both row counts and the badge.
     */
    @Subscribe
    public void onMessageEvent(EventChangeProductionItemCount event) {
        updateSelectedItems();
        updateCartCounter();
    }
}
