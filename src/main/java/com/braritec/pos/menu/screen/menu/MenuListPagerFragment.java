/*
 * Lets the user browse the outlet catalogue level by level and add products to the shared ShopCart
 * order, in a plain browsing mode, a create-order-with-customer mode and an edit-order mode chosen
 * from the fragment arguments. The top level is a grid of categories built by loadData(); picking
 * one switches to a detail view with a breadcrumb row (menuSubCategoryLevel1), a row of child
 * categories (menuSubCategoryLevel2) and the products of mCurrentMenuCategory (mListProductItem).
 * Each DataLoader callback refills one of these shared lists and either rebuilds or just notifies
 * its adapter. Cart totals and per-row counts are recomputed from ShopCart whenever this screen
 * adds an item or an EventBus event reports a cart change. Catalogue-changing actions go through
 * PermissionManager with a sub-action code, and the actual work runs only in
 * checkPermissionCallback.
 */
package com.braritec.pos.menu.screen.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.braritec.pos.event.menu.EventUpdateCategoryDone;
import com.braritec.pos.fcm.ManagementObject;
import com.braritec.pos.fcm.model.TopicManagementNotify;
import com.braritec.pos.menu.adapter.ProductAdapter;
import com.braritec.pos.menu.adapter.SubMenuLevel1Adapter;
import com.braritec.pos.menu.adapter.SubMenuLevel2tAdapter;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.addmultiple.screen.CreateMultipleProductFragment;
import com.braritec.pos.menu.screen.product.incart.DetailProductForUpdateInCartFragment;
import com.braritec.pos.menu.screen.product.view.CreateProductFragmentV2;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.createorder.screen.CreateOrderWithCustomerInfoFragment;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.detail.action.MenuAction;
import com.braritec.pos.order.detail.action.MenuActionAdapter;
import com.braritec.pos.order.detail.dialog.OptionDialog;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.ShareTextHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Mode flags come from the arguments read in initViews(); currentPosition below zero means the
 * root category grid is showing, and several decisions (add tiles, menu actions, new-category
 * parent) depend on that.
 */
public class MenuListPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The style values are persisted under "KEY_STYLE_MENU" in SharedPreferencesHelper and re-read
     * before each layout pass, so the choice outlives this instance.
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_LIST = 1;

    /**
     * Created once in initViews() over mListProductItem, so every later change to that list must
     * be followed by a notify call on this adapter.
     */
    private ProductAdapter mProductListAdapter;
    /**
     * Root list: special categories first, then the loaded categories, then the "add new category"
     * tile unless an order is being created.
     */
    private List<MenuCategory> mListMenuCategory;
    /**
     * Breadcrumb path, root-most first; its last entry is the category whose name is shown as the
     * title.
     */
    private List<MenuCategory> menuSubCategoryLevel1;
    /**
     * Direct children of currentParentCategoryLevel2, refilled by each showSubCategoryLevel2()
     * load.
     */
    private List<MenuCategory> menuSubCategoryLevel2;
    /**
     * Products of mCurrentMenuCategory; the last entry may be a sentinel FoodItem with isCreate()
     * set, which opens the add-multiple-items flow instead of a product.
     */
    private List<FoodItem> mListProductItem;
    /**
     * Rebuilt on each showMenuCategory() call; initViewType() calls methods on it, so that method
     * depends on showMenuCategory() having run first.
     */
    private SubMenuLevel2tAdapter menuCategoryAdapter;
    private SubMenuLevel1Adapter subCategoryLevel1Adapter;
    private SubMenuLevel2tAdapter subMenuSubLevel2Adapter;
    private View mViewDetailMenuCategory;
    private TextView tvNumberCart;
    private View viewCart;
    private FloatingActionButton fBtnShareMenu;

    /**
     * Column counts applied by setLayoutManagerByCurrentStyle(): four in landscape, three in
     * landscape when the cart pane is open beside the menu, two in portrait.
     */
    private static final int NUMBER_COLUMN_SUB_CATEGORY_TAB_SHORT = 3;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_FOR_PHONE = 2;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_PHONE = 3;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_LEVEL1_TAB_10_INCH = 6;
    private static final String TAG = MenuListPagerFragment.class.getName();
    /**
     * Sub-action codes carried in PermissionPendingData so the permission callback knows which
     * catalogue action to run once the check succeeds.
     */
    private static final int PERMISSION_CREATE_CATEGORY = 1;
    private static final int PERMISSION_CREATE_SINGLE_ITEM = 2;
    private static final int PERMISSION_DELETE_CATEGORY = 3;
    private static final int PERMISSION_EDIT_CATEGORY = 4;
    private static final int PERMISSION_CREATE_MULTI_ITEM = 5;

    private RecyclerView
            mRcvMenucategory,
            mRcvProduct,
            mRcvSubCategoryLevel2,
            mRcvSubCategoryLevel1,
            mRcvSpecialCategories;
    private CustomerByPhoneModel customerByPhoneModel;
    /**
     * Holds STYLE_GRID or STYLE_LIST; only the product recycler follows it, category recyclers are
     * laid out as grids.
     */
    private int currentStyle;
    /**
     * Order type handed to Order.convertCartToOrder(); defaults to 1 and is replaced from the
     * arguments in create-order and edit-order modes.
     */
    private int typeOrder;
    /**
     * Set when the order screen is added beside the menu in landscape, which narrows grids from
     * four to three columns; cleared when that right pane reports it is gone.
     */
    private boolean isShort;
    private ImageView imgMenuAction;
    private ImageView imgStyle,imgShareMenu, imgNext;
    /**
     * Makes the first product load after showListProduct() install the adapter and listeners; a
     * callback arriving while it is already false only notifies the adapter.
     */
    protected boolean isClickShowItem;
    /**
     * Parent whose children are shown in the child-category row; also used as the category for a
     * new single product.
     */
    private MenuCategory currentParentCategoryLevel2;
    private TextView tvAll;
    /**
     * Index of the last clicked category in whichever list it came from, or -1 at the root; most
     * code only tests whether it is negative.
     */
    private int currentPosition;
    private Order mOrderForEdit;
    TextView tvNoContent;
    private boolean isCreateNewOrderWithCustomerInfo;
    private boolean isEditOrder;
    /**
     * Same role as isClickShowItem, for the child-category row.
     */
    boolean isClickSubCategory;

    /**
     * Single callback for every catalogue permission check on this screen; the
     * PermissionPendingData sub-action selects what to run.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String identify, PermissionPendingData pendingData) {
            switch (identify) {
                case "acl.pos.catalogue.POS_MANAGE_CATALOGUE": {
                    // Without pending data there is no sub-action to resume, so a successful check
                    // does nothing.
                    if (pendingData != null) {
                        switch (pendingData.getSubAction()) {
                            case PERMISSION_CREATE_CATEGORY: {
                                createNewCategory();
                                break;
                            }
                            case PERMISSION_CREATE_SINGLE_ITEM: {
                                gotToCreateProductScreen();
                                break;
                            }
                            case PERMISSION_CREATE_MULTI_ITEM: {
                                gotoAddQuickItem();
                                break;
                            }
                            case PERMISSION_DELETE_CATEGORY: {
                                deleteCategory();
                                break;
                            }
                            case PERMISSION_EDIT_CATEGORY: {
                                editCategory();
                                break;
                            }
                        }
                    }
                    break;
                }

            }
        }

        @Override
        public void onPermissionCheckFail(String permissionIdentify, String featureAclCode, PermissionPendingData pendingData) {

        }


        @Override
        public void onPermissionCheckNeedSuperVisor(String permissionIdentify, PermissionPendingData pendingData) {
            // Passes the same callback and pending data on, so the chosen sub-action stays
            // attached to the request that needs supervisor approval.
            PermissionManager.showSuperVisorDialog(getActivity(), permissionIdentify, checkPermissionCallback, pendingData);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permissionIdentify, PermissionPendingData pendingData) {

        }
    };

    /**
     * Category whose products are listed; set synchronously at the start of showListProduct(), and
     * the target of edit, delete and add-item actions.
     */
    private MenuCategory mCurrentMenuCategory;

    /**
     * Deletes mCurrentMenuCategory through the catalogue API, then steps one breadcrumb level up
     * and publishes a delete notice for other listeners.
     */
    private void deleteCategory() {
        showProcessing(getContext());
        // Captured before the async call because onBack() in the success path reassigns
        // mCurrentMenuCategory via showListProduct(), and the notice must carry the deleted
        // category's id.
        String categoryUuid = mCurrentMenuCategory.getCategoryUuid();
        // The REST client is pointed at the catalogue API root before the service is fetched, so
        // the delete call targets that API.
        RestClient.init(Constant.API_ROOT_CATALOG);
        Call<BaseResponse<MenuCategory>> deleteCategory = RestClient.INSTANCE.getRestService().deleteCategory(categoryUuid, PosApplication.getToken(), PosApplication.getOutletId());
        deleteCategory.enqueue(new Callback<BaseResponse<MenuCategory>>() {
            @Override
            public void onResponse(Response<BaseResponse<MenuCategory>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a response, a body and an error flag of false; anything else is
                // shown as an error dialog.
                if (response != null && response.body() != null && !response.body().getError()) {
                    onBack();
                    ManagementObject managementObject = new ManagementObject();
                    managementObject.setObjectIdentify(categoryUuid);
                    TopicManagementNotify.deleteCategory(managementObject);
                } else {
                    // Uses the server's general message when one can be parsed, otherwise a
                    // generic failure text.
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg;
                    if (error != null && error.getMessage() != null) {
                        msg = error.getMessage().getGeneral();
                    } else {
                        msg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    }

                    MaterialDialogUtil.buildDialog(getContext(), null, msg, getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures never reach onResponse; they only hide the spinner and show a
                // connection error.
                hideProcessing();
                String connectServerError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(connectServerError);
            }
        });
    }

    /**
     * Sets no arguments, yet initViews() reads getArguments(), so the caller has to attach a
     * Bundle before the view is built.
     */
    public static MenuListPagerFragment newInstance() {
        MenuListPagerFragment fragment = new MenuListPagerFragment();
        return fragment;
    }

    /**
     * Starts at the root (currentPosition -1) in list style with empty lists, so adapters can be
     * bound to these list objects before any data arrives.
     */
    public MenuListPagerFragment() {
        isClickSubCategory = true;
        mListMenuCategory = new ArrayList<>();
        menuSubCategoryLevel1 = new ArrayList<>();
        menuSubCategoryLevel2 = new ArrayList<>();
        mListProductItem = new ArrayList<>();
        currentStyle = STYLE_LIST;
        typeOrder = 1;
        isShort = false;
        currentPosition = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy()
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Recomputes row counts and the cart badge from ShopCart, reloads the categories, and
     * re-queries the current category's products so changes made on screens opened from here are
     * picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSelectedItems();
        initCartCounter();
        loadData();
        if (mCurrentMenuCategory != null) {
            showListProduct(mCurrentMenuCategory);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_menu_list_tab;
    }

    /**
     * Order matters: tvNumberCart gets "0" before anything parses it, the mode flags are read
     * before the adapter is created, and mProductListAdapter exists before initEditOrder() calls
     * methods that notify it.
     */
    @Override
    protected void initViews() {

        imgShareMenu = (ImageView) findViewById(R.id.imgShareMenu);
        imgShareMenu.setOnClickListener(this);
        fBtnShareMenu = (FloatingActionButton) findViewById(R.id.fBtnShareMenu);
        fBtnShareMenu.setOnClickListener(this);
        imgStyle = (ImageView) findViewById(R.id.imgStyleList);
        imgMenuAction = (ImageView) findViewById(R.id.imgMenuAction);
        imgMenuAction.setOnClickListener(this);
        mViewDetailMenuCategory = findViewById(R.id.viewDetailCategory);
        mRcvMenucategory = (RecyclerView) findViewById(R.id.rcvMenuCategory);
        mRcvMenucategory.setVisibility(View.VISIBLE);
        mRcvProduct = (RecyclerView) findViewById(R.id.rcvListProduct);
        mRcvSubCategoryLevel2 = (RecyclerView) findViewById(R.id.list_sub_category_leve2);
        mRcvSubCategoryLevel1 = (RecyclerView) findViewById(R.id.list_sub_category_leve1);
        tvAll = (TextView) findViewById(R.id.tv_all_category);
        imgNext = (ImageView) findViewById(R.id.img_next);
        tvNumberCart = (TextView) findViewById(R.id.tvNumberCart);
        tvNumberCart.setText("0");
        viewCart = findViewById(R.id.viewCart);
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);
        // A missing key reads as false, which leaves the fragment in plain browsing mode.
        isCreateNewOrderWithCustomerInfo = getArguments().getBoolean("KEY_CREATE_NEW_ORDER");
        isEditOrder = getArguments().getBoolean("KEY_EDIT_ORDER");
        updateMenuTitle(getString(R.string.menu_item_menu));
        initTypeView();
        initCreateOrder();

        mProductListAdapter = new ProductAdapter(getContext(), mListProductItem,
                currentStyle, isCreateNewOrderWithCustomerInfo);

        initEditOrder();
        updateSelectMenu();
        changeMenuType();
    }

    /**
     * Protected so a subclass can choose which entry the activity's menu marks as selected.
     */
    protected void updateSelectMenu() {
        ((BaseActivity) getActivity()).setSelectMenu(6);
    }

    /**
     * In edit mode the order to edit is read from "KEY_CONTENT_ORDER"; its customer is converted
     * to the by-phone model and its type copied, so the cart button later builds the same kind of
     * order.
     */
    private void initEditOrder() {
        if (isEditOrder) {
            initCartCounter();
            updateSelectedItems();
            viewCart.setVisibility(View.VISIBLE);
            customerByPhoneModel = CustomerByPhoneModel.convertOrderCustomerToCustomerByPhone(((Order)getArguments().getSerializable("KEY_CONTENT_ORDER")).getCustomer());
            typeOrder = ((Order)getArguments().getSerializable("KEY_CONTENT_ORDER")).getType();
        }
    }

    /**
     * In create-order mode the customer and order type come straight from the arguments; the cart
     * click listener is set in every mode.
     */
    private void initCreateOrder() {
        if (isCreateNewOrderWithCustomerInfo) {
            viewCart.setVisibility(View.VISIBLE);
            customerByPhoneModel = (CustomerByPhoneModel) getArguments().getSerializable("KEY_CUSTOMER_BY_PHONE");
            typeOrder = getArguments().getInt("KEY_ORDER_TYPE");
        }

        viewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while the badge total rounds up to zero, i.e. the cart is empty.
                if (getAllCountItemInCart() > 0) {
                    Order order;
                    // An edit order or one that already has a customer is passed on as it is;
                    // otherwise the cart order is reset to defaults and a new Order is built from
                    // the cart with typeOrder and customerByPhoneModel.
                    if (ShopCart.getOrder().isEditOrder() || ShopCart.getOrder().getCustomer() != null) {
                        order = ShopCart.getOrder();
                    } else {
                        ShopCart.getOrder().setSupplyOrder(false);
                        ShopCart.getOrder().initDefaultOrderValues();
                        order = Order.convertCartToOrder(typeOrder, customerByPhoneModel);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_CREATE_NEW_ORDER", true);
                    bundle.putBoolean("KEY_EDIT_ORDER", isEditOrder);
                    BaseActivity activity = (BaseActivity) getActivity();
                    // In landscape the order screen opens beside the menu, so the grids are
                    // rebuilt narrower; in portrait it replaces this screen on the back stack.
                    if (ScreenHelper.isLandscape(getContext())) {
                        activity.addFragmentToRight(CreateOrderWithCustomerInfoFragment.newInstance(order), bundle);
                        isShort = true;
                        initViewType();
                    } else {
                        activity.replaceFragment(CreateOrderWithCustomerInfoFragment.newInstance(order), bundle, true);
                    }
                }
            }
        });
    }

    /**
     * Reloads the root category list and redraws it only when the root grid is showing, so a
     * reload while in the detail view does not jump back to the root.
     */
    private void loadData() {
        hideEmptyView();
        showProcessing(getActivity());
        DataLoader loader = new DataLoader();
        loader.loadMenuCategories(new DataLoader.LoadArrayCallback<MenuCategory>() {
            @Override
            public void onLoadArraySuccess(List<MenuCategory> list) {
                hideProcessing();
                mListMenuCategory.clear();
                // Special categories are added only when at least one real category loaded.
                // Example: three loaded categories with special items enabled give 2 + 3 + 1 = 6
                // tiles; zero loaded categories give only the add tile, which showMenuCategory()
                // treats as empty.
                if (!list.isEmpty()) {
                    mListMenuCategory.addAll(initSpecialListCategories());
                    mListMenuCategory.addAll(list);
                }
                if (!isCreateNewOrderWithCustomerInfo) {
                    mListMenuCategory.add(getNewsCategory());
                }

                if (mRcvMenucategory.getVisibility() == View.VISIBLE) {
                    showMenuCategory(mListMenuCategory);
                }
            }

            @Override
            public void onLoadArrayError(String error) {
                hideProcessing();
                AppUtils.printLog(Constant.LogType.ERROR, error);
            }
        });
    }

    /**
     * Applies a renamed category to the breadcrumb and child lists in place; only the first entry
     * with a matching uuid in each list is changed.
     */
    private void updateSubMenuList(MenuCategory data) {
        if (menuSubCategoryLevel1 != null) {
            for (MenuCategory menuCategory : menuSubCategoryLevel1) {
                if (menuCategory.getCategoryUuid().equals(data.getCategoryUuid())) {
                    menuCategory.setName(data.getName());
                    menuCategory.setTranslations(data.getTranslations());
                    break;
                }
            }
        }

        if (menuSubCategoryLevel2 != null) {
            for (MenuCategory menuCategory : menuSubCategoryLevel2) {
                if (menuCategory.getCategoryUuid().equals(data.getCategoryUuid())) {
                    menuCategory.setName(data.getName());
                    menuCategory.setTranslations(data.getTranslations());
                    break;
                }
            }
        }
    }

    /**
     * Loads all categories and keeps those whose parent uuid equals the given category's uuid; the
     * id is copied from the uuid before the emptiness check.
     */
    private void showSubCategoryLevel2(final MenuCategory parentCategory) {
        isClickSubCategory = true;
        parentCategory.setId(parentCategory.getCategoryUuid());
        if (parentCategory == null || TextUtils.isEmpty(parentCategory.getId())) {
            return;
        }
        currentParentCategoryLevel2 = parentCategory;
        showProcessing(getActivity());

        DataLoader loader = new DataLoader();
        loader.loadMenuCategories(new DataLoader.LoadArrayCallback<MenuCategory>() {
            @Override
            public void onLoadArraySuccess(List<MenuCategory> list) {
                hideProcessing();
                menuSubCategoryLevel2.clear();
                menuSubCategoryLevel2.addAll(getSubCategories(list));
                // The callback following a call installs a fresh adapter with its click listener;
                // a further callback arriving before the next call only refreshes the existing
                // adapter.
                if (isClickSubCategory) {
                    isClickSubCategory = false;
                    updateViewSubcategoryLevel2();
                } else {
                    subMenuSubLevel2Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadArrayError(String error) {
                hideProcessing();
                AppUtils.printLog(Constant.LogType.ERROR, error);
            }

            // Reads currentParentCategoryLevel2 when the callback runs, so if the user moved on
            // meanwhile the filter uses the newest parent.
            private List<MenuCategory> getSubCategories(List<MenuCategory> subCategoryLevel1) {
                List<MenuCategory> subCategories = new ArrayList<>();
                for (MenuCategory level1Category : subCategoryLevel1) {
                    if (currentParentCategoryLevel2.getCategoryUuid().equals(level1Category.getParentUuid())) {
                        subCategories.add(level1Category);
                    }
                }
                return subCategories;
            }

        });
    }

    /**
     * True when every category in the list has the given category as parent; a null or empty list
     * also returns true, and the first mismatch returns false.
     */
    private boolean checkSubcategory(MenuCategory category, List<MenuCategory> menuCategories) {
        if (menuCategories == null) {
            return true;
        }
        for (MenuCategory menu : menuCategories) {
            if (!category.getCategoryUuid().equals(menu.getParentUuid())) {
                return false;
            }
        }
        return true;
    }

    void hideEmptyView() {
        tvNoContent.setVisibility(View.GONE);
    }

    /**
     * The text differs while an order is being created, since the add-category tile is left out in
     * that mode.
     */
    private void showEmptyData() {
        tvNoContent.setVisibility(View.VISIBLE);
        if (isCreateNewOrderWithCustomerInfo) {
            tvNoContent.setText(getString(R.string.msg_menu_empty_when_creating_order));
        } else {
            tvNoContent.setText(getString(R.string.msg_menu_empty));
        }
    }

    /**
     * Sentinel tile: its uuid is the localized "add new category" label, which click handlers
     * compare against to tell it from a real category, and the create flag lets showMenuCategory()
     * ignore it when deciding emptiness.
     */
    private MenuCategory getNewsCategory() {
        MenuCategory category = new MenuCategory();
        category.setName(getString(R.string.add_new_category));
        category.setCategoryUuid(getString(R.string.add_new_category));
        category.setCreateNewCategory(true);
        return category;
    }

    /**
     * Appends the add-multiple-items sentinel at the end unless the last entry already is one,
     * which keeps at most one trailing sentinel.
     */
    private void getAddNewsItem(List<FoodItem> listProduct) {
        FoodItem item = new FoodItem();
        item.setName(getString(R.string.AddMultiItems));
        item.setCreate(true);
        if (listProduct == null) {
            listProduct = new ArrayList<>();
            listProduct.add(item);
        }
        if (listProduct.isEmpty()) {
            listProduct.add(item);
        } else if (!listProduct.get(listProduct.size() - 1).isCreate()) {
            listProduct.add(item);
        }
    }

    /**
     * Removes only a trailing sentinel, so a list without one is left unchanged.
     */
    private void removeAddNewsItem(List<FoodItem> listProduct) {
        if (listProduct != null && listProduct.size() > 0) {
            int lastIndex = listProduct.size() - 1;
            if (listProduct.get(lastIndex).isCreate()) {
                listProduct.remove(lastIndex);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        AppUtils.printLog("");
    }

    /**
     * Toggles the product style, stores it, then relayouts; the icon shows the style a tap
     * switches to (grid icon while in list style).
     */
    private void initTypeView() {
        imgStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentStyle == STYLE_GRID) {
                    currentStyle = STYLE_LIST;
                    imgStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
                    SharedPreferencesHelper.putInt("KEY_STYLE_MENU", currentStyle);
                } else {
                    currentStyle = STYLE_GRID;
                    imgStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
                    SharedPreferencesHelper.putInt("KEY_STYLE_MENU", currentStyle);
                }
                initViewType();
            }
        });
    }

    /**
     * Builds the two special categories when the outlet uses special-item settings; their uuids
     * are random on every load, so they never match stored categories. Type 2 is set on today's
     * special and type 1 on the chef recommendation, and showListProduct() picks the empty message
     * by these values.
     */
    private List<MenuCategory> initSpecialListCategories() {
        if (PosApplication.checkUsingSpecialItemSettings()) {
            List<MenuCategory> mListSpecialCategory = new ArrayList<>();
            MenuCategory todaySpecialCategory = new MenuCategory();
            todaySpecialCategory.setCategoryUuid(UUID.randomUUID().toString());
            todaySpecialCategory.setSpecialType(2);
            todaySpecialCategory.setName(getString(R.string.TodaySpecial));
            mListSpecialCategory.add(todaySpecialCategory);

            MenuCategory chefRecommendationCategory = new MenuCategory();
            chefRecommendationCategory.setCategoryUuid(UUID.randomUUID().toString());
            chefRecommendationCategory.setSpecialType(1);
            chefRecommendationCategory.setName(getString(R.string.ChefRecommendation));
            mListSpecialCategory.add(chefRecommendationCategory);
            return mListSpecialCategory;
        }
        return new ArrayList<>();
    }

    /**
     * Re-reads the stored style, then lays out both category recyclers as grids and the product
     * recycler in the current style, using isShort for the column count.
     */
    private void initViewType() {
        currentStyle = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_LIST);
        if (currentStyle == STYLE_GRID) {
            imgStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
        } else {
            imgStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
        }

        setLayoutManagerByCurrentStyle(mRcvMenucategory, isShort, STYLE_GRID);
        mRcvMenucategory.setAdapter(menuCategoryAdapter);
        menuCategoryAdapter.udpateViewType(currentStyle);
        showAddNewCategoryInMenu();

        setLayoutManagerByCurrentStyle(mRcvSubCategoryLevel2, isShort, STYLE_GRID);
        mRcvSubCategoryLevel2.setAdapter(subMenuSubLevel2Adapter);

        setLayoutManagerByCurrentStyle(mRcvProduct, isShort, currentStyle);
        mRcvProduct.setAdapter(mProductListAdapter);

        ((SimpleItemAnimator) mRcvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mProductListAdapter.udpateViewType(currentStyle);
    }

    /**
     * The add-category tile is offered only while the cart is empty and no order is being created.
     */
    public void showAddNewCategoryInMenu() {
        if (ShopCart.isProductIntCart()) {
            menuCategoryAdapter.updateShowAddNewCategory(false);
        } else {
            if (!isCreateNewOrderWithCustomerInfo) {
                menuCategoryAdapter.updateShowAddNewCategory(true);
            } else {
                menuCategoryAdapter.updateShowAddNewCategory(false);
            }
        }
    }

    /**
     * Example: grid in landscape with isShort false gives 4 columns, with isShort true 3; grid in
     * portrait gives 2; list style gives a one-column grid. The parameters shadow the fields of
     * the same names.
     */
    public void setLayoutManagerByCurrentStyle(RecyclerView rcv, boolean isShort, int currentStyle) {
        if (currentStyle == STYLE_GRID) {
            if (ScreenHelper.isLandscape(getContext())) {
                if (!isShort) {
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_SUB_CATEGORY_TAB_10_INCH);
                    rcv.setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_SUB_CATEGORY_TAB_SHORT);
                    rcv.setLayoutManager(layoutManager);
                }
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_SUB_CATEGORY_FOR_PHONE);
                rcv.setLayoutManager(layoutManager);
            }
        } else {
            rcv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
    }

    public void showMenuCategory(final List<MenuCategory> mListMenuCategories) {
        // A list holding only the add-category tile counts as empty.
        if (mListMenuCategories.isEmpty() || (mListMenuCategories.size() == 1 && mListMenuCategories.get(0).isCreateNewCategory())) {
            showEmptyData();
        } else {
            hideEmptyView();
        }
        mRcvMenucategory.setVisibility(View.VISIBLE);
        mViewDetailMenuCategory.setVisibility(View.GONE);
        setVisibilityImgStyle(View.GONE);
        updateMenuTitle(getString(R.string.menu_item_menu));
        // The stored style is reloaded here because another screen or an earlier toggle may have
        // changed it.
        currentStyle = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_LIST);

        menuCategoryAdapter = new SubMenuLevel2tAdapter(getContext(), mListMenuCategories, currentStyle);
        setLayoutManagerByCurrentStyle(mRcvMenucategory, false, STYLE_GRID);
        mRcvMenucategory.setAdapter(menuCategoryAdapter);
        menuCategoryAdapter.setOnOrderAction(new SubMenuLevel2tAdapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategory(int position) {
                // Real categories open the detail view and set currentPosition; the sentinel tile
                // starts a permission check for creating a category instead.
                if (!getString(R.string.add_new_category).equals(mListMenuCategories.get(position).getCategoryUuid())) {
                    currentPosition = position;
                    showDetailCategory(mListMenuCategories.get(position));
                } else {
                    PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_CREATE_CATEGORY));
                }
                // showDetailCategory() has just set mCurrentMenuCategory through
                // showListProduct(), so the options button is hidden for special categories.
                if (mCurrentMenuCategory != null) {
                    setVisibilityDotOptions(mCurrentMenuCategory.isSpecial() ? View.GONE : View.VISIBLE);
                }
            }
        });
        showAddNewCategoryInMenu();
        // Reapplies the layout with isShort and rebinds the new adapter, overriding the layout set
        // just above with isShort false.
        initViewType();
        showShareMenuButton();
    }

    private void showShareMenuButton() {
        fBtnShareMenu.setVisibility(View.VISIBLE);
    }

    private void hideShareMenuButton() {
        fBtnShareMenu.setVisibility(View.GONE);
    }

    /**
     * Switches to the detail view and restarts the breadcrumb with this category as its only
     * entry; the loads it starts finish asynchronously.
     */
    private void showDetailCategory(MenuCategory category) {
         setVisibilityImgStyle(View.VISIBLE);
        mRcvMenucategory.setVisibility(View.GONE);
        mViewDetailMenuCategory.setVisibility(View.VISIBLE);
        showSubCategoryLevel2(category);
        showListProduct(category);
        menuSubCategoryLevel1.clear();
        menuSubCategoryLevel1.add(category);
        updateSubCategoryLevel1();
    }

    /**
     * Title follows the last breadcrumb entry. A breadcrumb click truncates the path at that
     * entry; "All" returns to the root through position -1.
     */
    public void updateSubCategoryLevel1() {
        if (menuSubCategoryLevel1.size() > 0) {
            updateMenuTitle(menuSubCategoryLevel1.get(menuSubCategoryLevel1.size() - 1).getMultilingualName());
        }

        subCategoryLevel1Adapter = new SubMenuLevel1Adapter(getActivity(), menuSubCategoryLevel1);

        mRcvSubCategoryLevel1.setAdapter(subCategoryLevel1Adapter);
        setLayoutManagerByCurrentStyle(mRcvSubCategoryLevel1, isShort, STYLE_GRID);
        subCategoryLevel1Adapter.setOnOrderAction(new SubMenuLevel1Adapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategoryLevel1(int position) {
                onBackToSubMenu(position);
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibilityImgStyle(View.GONE);
                mRcvMenucategory.setVisibility(View.VISIBLE);
                mViewDetailMenuCategory.setVisibility(View.GONE);
                onBackToSubMenu(-1);
            }
        });
    }

    /**
     * A child click appends the child to the breadcrumb, then loads its products and its own
     * children, making it the new current level.
     */
    private void updateViewSubcategoryLevel2() {
        subMenuSubLevel2Adapter = new SubMenuLevel2tAdapter(getActivity(), menuSubCategoryLevel2, currentStyle);
        setLayoutManagerByCurrentStyle(mRcvSubCategoryLevel2, isShort, STYLE_GRID);
        mRcvSubCategoryLevel2.setAdapter(subMenuSubLevel2Adapter);
        subMenuSubLevel2Adapter.setOnOrderAction(new SubMenuLevel2tAdapter.OnSubMenuAction() {
            @Override
            public void onClickSubCategory(int position) {
                if (!menuSubCategoryLevel2.get(position).getCategoryUuid().equals(getString(R.string.add_new_category))) {
                    menuSubCategoryLevel1.add(menuSubCategoryLevel2.get(position));
                    updateSubCategoryLevel1();
                    currentPosition = position;
                    showListProduct(menuSubCategoryLevel2.get(position));
                    showSubCategoryLevel2(menuSubCategoryLevel2.get(position));
                } else {
                    PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_CREATE_CATEGORY));
                }
            }
        });
    }

    /**
     * Below the root the current category is passed, matching the "add subcategory" label in
     * showMenuAction(); at the root null is passed.
     */
    private void createNewCategory() {
        MenuCategory category = currentPosition < 0 ? null : mCurrentMenuCategory;
        CreateMenuCategoryFragment fragment = CreateMenuCategoryFragment.newInstance(category);
        ((BaseActivity) getActivity()).replaceFragment(fragment, null, true);
    }

    private void editCategory() {
        EditMenuCategoryFragment fragment = EditMenuCategoryFragment.newInstance(mCurrentMenuCategory);
        ((BaseActivity) getActivity()).replaceFragment(fragment, null, true);
    }

    /**
     * Sets the current category at once, so code running before the load finishes already sees it,
     * then loads its products.
     */
    private void showListProduct(MenuCategory category) {
        mCurrentMenuCategory = category;
        isClickShowItem = true;
        showProcessing(getActivity());
        DataLoader loader = new DataLoader();
        loader.loadProductItems(mCurrentMenuCategory, new DataLoader.LoadArrayCallback<ProductModel>() {
            @Override
            public void onLoadArraySuccess(List<ProductModel> list) {
                hideProcessing();
                hideEmptyView();
                mListProductItem.clear();
                List<FoodItem> itemList = FoodItem.fromProductModels(list);
                // Every product's category name is overwritten with the current category's
                // localized name.
                for (FoodItem item : itemList) {
                    item.getItemCategory().setName(mCurrentMenuCategory.getMultilingualName());
                }
                mListProductItem.addAll(itemList);
                // Re-evaluates whether the add-multiple-items sentinel belongs at the end of the
                // fresh list.
                showAddNewItemAndCategory(true);

                if (isClickShowItem) {
                    isClickShowItem = false;
                    updateViewListProduct();
                    updateSelectedItems();
                } else {
                    mProductListAdapter.notifyDataSetChanged();
                }

                // Special categories with no products get their own empty message by special type;
                // an empty regular category shows nothing.
                if (mCurrentMenuCategory.isSpecial() && list.isEmpty()) {
                    if (mCurrentMenuCategory.getSpecialType() == 2) {
                        showProductEmptyMsg(getString(R.string.TodaySpecialEmptyMsg));
                    } else if (mCurrentMenuCategory.getSpecialType() == 1) {
                        showProductEmptyMsg(getString(R.string.ChefRecommendationEmptyMsg));
                    }
                }
            }

            @Override
            public void onLoadArrayError(String error) {
                hideProcessing();
                AppUtils.printLog(Constant.LogType.ERROR, error);
            }
        });
        // Runs right after starting the load, so the share button is hidden whenever a category's
        // products are shown.
        hideShareMenuButton();
    }

    private void showProductEmptyMsg(String message) {
        tvNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText(message);
    }

    /**
     * Builds a FoodItem named as given, tied to the category's outlet and uuid.
     */
    private FoodItem addNewItemForListProduct(String name, MenuCategory category) {
        FoodItem item = new FoodItem();
        item.setName(name);
        item.setOutletUuid(category.getOutletUuid());
        item.setCategoryUuid(category.getCategoryUuid());
        return item;
    }

    /**
     * The style is read from preferences rather than currentStyle, so the stored value decides the
     * product layout.
     */
    private void updateViewListProduct() {
        setLayoutManagerByCurrentStyle(mRcvProduct, isShort, SharedPreferencesHelper.getInt("KEY_STYLE_MENU", STYLE_LIST));
        mRcvProduct.setAdapter(mProductListAdapter);
        mProductListAdapter.setOnOrderAction(new ProductAdapter.OnMenuAction() {
            @Override
            public void onClickProduct(int position) {
                // Works on a clone with count reset to 0, so the detail screen starts at zero
                // without changing the visible row's count.
                final FoodItem item = mListProductItem.get(position).clone();
                if (!item.isCreate()) {
                    item.setCount(0);
                    gotoDetailProduct(item);
                } else {
                    PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_CREATE_MULTI_ITEM));
                }
            }

            @Override
            public void onClickAdd(int position) {
                // Adds one unit of the row's product, then refreshes only that row and marks the
                // cart order as changed.
                FoodItem item = mListProductItem.get(position);
                addProductToCart(item, 1);
                mProductListAdapter.notifyItemChanged(position);
                viewCart.setVisibility(View.VISIBLE);
                ShopCart.getOrder().setHasChange(true);
            }
        });
    }

    /**
     * In landscape the screen opens as a dialog flagged with "KEY_DISPLAY_RIGHT_FRAGMENT"; in
     * portrait it replaces this screen on the back stack.
     */
    private void goToProductForUpdateInCart(FoodItem item) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", isCreateNewOrderWithCustomerInfo);
        DetailProductForUpdateInCartFragment fragment = DetailProductForUpdateInCartFragment.newInstance(item);
        if (ScreenHelper.isLandscape(getContext())) {
            bundle.putBoolean("KEY_DISPLAY_RIGHT_FRAGMENT", true);
            DialogFragmentHelper.newInstance(fragment, bundle).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(fragment, bundle, true);
        }
    }

    /**
     * Uses currentParentCategoryLevel2, the category whose children were last requested, which
     * after any navigation is the level being viewed.
     */
    private void gotToCreateProductScreen() {
        CreateProductFragmentV2 fragment = CreateProductFragmentV2.newInstance(currentParentCategoryLevel2);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(fragment, null, true);
        }
    }

    /**
     * The create-order flag is set on the fragment's own arguments, which is how it reaches the
     * screen in landscape, where the dialog wrapper gets no bundle.
     */
    private void gotoDetailProduct(FoodItem item) {
        Bundle bundle = new Bundle();
        ViewProductFragment fragment = ViewProductFragment.newInstance(item);
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", isCreateNewOrderWithCustomerInfo);
        fragment.setArguments(bundle);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(fragment, bundle, true);
        }
    }

    /**
     * A clone goes into the cart so the cart entry and the list row are separate objects; the row
     * count is then recomputed from the cart.
     */
    private void addProductToCart(FoodItem item, double count) {
        ShopCart.getOrder().getManager().addItem(item.clone(), count);
        // Tells other screens the cart changed; this fragment's own EventHelper handler has no
        // case for this key.
        EventBus.getDefault().post(new EventHelper("KEY_UPDATE_SHOP_CART", true));
        updateCartCounter();
        updateSelectedItem(item);
    }

    /**
     * Sums item counts, which may be fractional: counts 2 and 0.5 give 2.5, formatted into the
     * badge. An empty cart hides the cart button.
     */
    void initCartCounter() {
        double count = 0;
        for (Item item : ShopCart.getOrder().getItems()) {
            count += item.getCount();
        }
        tvNumberCart.setText(NumberFormatHelper.foodQuantityFormat(count));
        // The argument passed here is not what decides the sentinel row;
        // showAddNewItemAndCategory() decides from the cart and navigation state.
        if (count == 0) {
            viewCart.setVisibility(View.GONE);
            showAddNewItemAndCategory(true);
        } else {
            viewCart.setVisibility(View.VISIBLE);
            showAddNewItemAndCategory(false);
        }
        if (isCreateNewOrderWithCustomerInfo) {
            showAddNewItemAndCategory(false);
        }
    }

    /**
     * Same as initCartCounter(), then posts an event so the order screen can refresh its product
     * list.
     */
    void updateCartCounter() {
        double count = 0;
        for (Item item : ShopCart.getOrder().getItems()) {
            count += item.getCount();
        }

        tvNumberCart.setText(NumberFormatHelper.foodQuantityFormat(count));
        if (count == 0) {
            viewCart.setVisibility(View.GONE);
            showAddNewItemAndCategory(true);
        } else {
            viewCart.setVisibility(View.VISIBLE);
            showAddNewItemAndCategory(false);
        }
        if (isCreateNewOrderWithCustomerInfo) {
            showAddNewItemAndCategory(false);
        }
        EventBus.getDefault().post(new EventHelper("KEY_UPDATE_PRODUCT_IN_CART_FOR_CREATE_ORDER_SCREEN", null));
    }

    /**
     * The add-multiple-items sentinel is shown only when browsing, the cart is empty, a
     * non-special category below the root is selected; otherwise any trailing sentinel is removed.
     */
    void showAddNewItemAndCategory(boolean isShow) {
        boolean isAddNew = true;
        if (isCreateNewOrderWithCustomerInfo
                || ShopCart.isProductIntCart()
                || mCurrentMenuCategory == null
                || currentPosition < 0 || mCurrentMenuCategory.isSpecial()) {
            isAddNew = false;
        }

        if (isAddNew) {
            getAddNewsItem(mListProductItem);
        } else {
            removeAddNewsItem(mListProductItem);
        }
        mProductListAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the counts of all cart items with this product's id. Example: the same product in the
     * cart twice with counts 1 and 2 gives a row count of 3.
     */
    void updateSelectedItem(FoodItem i) {
        double count = 0;
        for (Item item : ShopCart.getOrder().getItems()) {
            if (TextUtils.compare(item.getId(), i.getId())) {
                count += item.getCount();
            }
        }
        i.setCount(count);
    }

    /**
     * Resets each row to zero first, so products no longer in the cart drop back to 0.
     */
    void updateSelectedItems() {
        for (FoodItem item : mListProductItem) {
            item.setCount(0);
            updateSelectedItem(item);
        }
        mProductListAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the count back from the label, rounded up so that a fractional total still counts as
     * a non-empty cart. initViews() sets it to "0" so the value can be parsed before any cart
     * update.
     */
    private int getAllCountItemInCart() {
        return (int) Math.ceil(Double.parseDouble(this.tvNumberCart.getText().toString()));
    }

    /**
     * Applies a category edit finished on another screen to the cached lists and shows its name as
     * the title.
     */
    @Subscribe
    public void onMessageEvent(EventUpdateCategoryDone category) {
        updateSubMenuList(category.getCategory());
        updateMenuTitle(category.getCategory().getMultilingualName());
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        // Cart events refresh the badge and row counts; a category deletion reloads the root list.
        switch (event.getKey()) {
            case "KEY_ADD_PRODUCT_IN_CART": {
                updateCartCounter();
                updateSelectedItems();
                viewCart.setVisibility(View.VISIBLE);
                break;
            }
            case "KEY_UPDATE_PRODUCT_IN_CART": {
                updateCartCounter();
                updateSelectedItems();
                break;
            }
            case "KEY_EVENT_CANCEL_ORDER": {
                clearOrder();
                break;
            }
            case "KEY_DELETE_CATEGORY": {
                loadData();
                break;
            }
            // When the right pane closes, grids go back to full width; the value is cast to
            // Integer, so it must be a visibility constant.
            case "KEY_RIGHT_MENU_CHANGE_VISIBILITY": {
                int visibility = (Integer) event.getValues();
                if (visibility == View.GONE) {
                    mProductListAdapter.notifyDataSetChanged();
                    isShort = false;
                    initViewType();
                }
            }
        }
    }

    /**
     * Empties the shared cart, then zeroes every row count and the badge.
     */
    private void clearOrder() {
        ShopCart.clearOrder();
        updateSelectedItems();
        updateCartCounter();
    }

    @Subscribe
    public void onMessageEvent(EventChangeProductionItemCount event) {
        updateSelectedItems();
        updateCartCounter();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns false at the root so the host handles the back press; otherwise the breadcrumb steps
     * back one level.
     */
    @Override
    public boolean onBackPressed() {
        return onBack();
    }

    protected boolean isOnRoot() {
        return menuSubCategoryLevel1.size() <= 0;
    }

    protected boolean onBack() {
        int count = menuSubCategoryLevel1.size();
        if (count <= 0) {
            hideKeyboard();
            return false;
        }
        // Example: breadcrumb [A, B, C] gives count 3 and position 1, leaving [A, B]; with one
        // entry the position is -1, which returns to the root grid.
        onBackToSubMenu(count - 2);
        return true;
    }

    /**
     * Clears the child and product lists first so stale rows are gone before the reloads finish.
     */
    protected void onBackToSubMenu(int position) {
        currentPosition = position;
        menuSubCategoryLevel2.clear();
        mListProductItem.clear();

        if (position < 0) {
            menuSubCategoryLevel1.clear();
            updateSubCategoryLevel1();
            showMenuCategory(mListMenuCategory);
        } else {
            // Keeps entries 0..position in a new list that replaces the field;
            // updateSubCategoryLevel1() then builds its adapter over that new list.
            List<MenuCategory> temp = new ArrayList<>();
            for (int i = 0; i <= position; i++) {
                temp.add(menuSubCategoryLevel1.get(i));
            }
            menuSubCategoryLevel1 = temp;
            updateSubCategoryLevel1();
            showSubCategoryLevel2(menuSubCategoryLevel1.get(position));
            showListProduct(menuSubCategoryLevel1.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgMenuAction) {
            showMenuAction();
        } else if (this.imgShareMenu == v || this.fBtnShareMenu == v) {
            shareMenu();
        }
    }

    private void shareMenu() {
        // The shared link is the web app root joined with the outlet's slug.
        String link = Configuration.getWepAppRootLink() + PosApplication.getOutletInfo().getSlug();
        ShareTextHelper.shareUrlDefaultApps(getActivity(), getString(R.string.ShareMenu), PosApplication.getOutletInfo().getName(), link);
    }

    private void showMenuAction() {
        List<MenuAction> list = new ArrayList<>();
        // Catalogue actions are offered only when browsing with an empty cart; at the root only
        // the category action appears, labelled as a new category.
        if (!isCreateNewOrderWithCustomerInfo && !ShopCart.isProductIntCart()) {
            MenuAction action = new MenuAction(MenuAction.MENU_ACTION_ADD_NEW_CATEGORY, R.drawable.ic_add_new_category, getString(R.string.AddSubCategory));
            if (currentPosition < 0) {
                action.setName(getString(R.string.add_new_category));
            }
            list.add(action);

            if (mCurrentMenuCategory != null) {
                if (currentPosition >= 0) {
                    list.add(new MenuAction(MenuAction.MENU_ACTION_ADD_NEW_ITEM, R.drawable.ic_add_new_item, getString(R.string.add_new_item)));
                    list.add(new MenuAction(MenuAction.MENU_ACTION_ADD_MULTI_ITEMS, R.drawable.ic_add_new_item, getString(R.string.AddMultiItems)));
                    list.add(new MenuAction(MenuAction.MENU_ACTION_EDIT_CATEGORY, R.drawable.ic_edit, getString(R.string.EditCategory)));

                    // Delete is offered only when the category has no real products, that is an
                    // empty list or just the sentinel.
                    if (isCurrentCategoryEmpty() || isCurrentCategoryOnlyAddNewItem()) {
                        list.add(new MenuAction(MenuAction.MENU_ACTION_DELETE_CATEGORY, R.drawable.ic_delete_category, getString(R.string.DeleteCategory)));
                    }
                }
                // Special categories offer no actions, so the options dialog is not shown.
                if (mCurrentMenuCategory.isSpecial()) {
                    list.clear();
                }
            }
        }

        if (!list.isEmpty()) {
            OptionDialog.newInstance(getContext(), new MenuActionAdapter.OptionListener() {
                @Override
                public void onSelectOption(MenuAction action) {
                    onMenuAction(action);
                }
            }, -1, list).show(getActivity().getSupportFragmentManager(), OptionDialog.class.getSimpleName());
        }
    }

    /**
     * Each option only starts a permission check with its sub-action code; the work runs later in
     * checkPermissionCallback.
     */
    private void onMenuAction(MenuAction action) {
        switch (action.getAction()) {
            case MenuAction.MENU_ACTION_ADD_NEW_CATEGORY: {
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_CREATE_CATEGORY));
                break;
            }
            case MenuAction.MENU_ACTION_ADD_NEW_ITEM: {
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_CREATE_SINGLE_ITEM));
                break;
            }
            case MenuAction.MENU_ACTION_ADD_MULTI_ITEMS: {
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_CREATE_MULTI_ITEM));
                break;
            }
            case MenuAction.MENU_ACTION_DELETE_CATEGORY: {
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_DELETE_CATEGORY));
                break;
            }
            case MenuAction.MENU_ACTION_EDIT_CATEGORY: {
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(PERMISSION_EDIT_CATEGORY));
                break;
            }
        }
    }

    /**
     * A null list also counts as empty.
     */
    public boolean isCurrentCategoryEmpty() {
        if (mListProductItem == null || mListProductItem.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * True only for a one-entry list whose entry is the add-multiple-items sentinel.
     */
    public boolean isCurrentCategoryOnlyAddNewItem() {
        if (mListProductItem != null && mListProductItem.size() == 1 && mListProductItem.get(0).isCreate()) {
            return true;
        }
        return false;
    }

    /**
     * Opens the multiple-items screen for mCurrentMenuCategory: as a dialog in landscape,
     * replacing this screen in portrait.
     */
    private void gotoAddQuickItem() {
        Bundle bundle = new Bundle();
        CreateMultipleProductFragment fragment = CreateMultipleProductFragment.newInstance(mCurrentMenuCategory);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(fragment, bundle, true);
        }
    }

    private void setVisibilityImgStyle(int visibility) {
        imgStyle.setVisibility(visibility);
    }

    private void setVisibilityDotOptions(int visibility) {
        imgMenuAction.setVisibility(visibility);
    }
    /**
     * Empty hook called at the end of initViews(); subclasses can override it to change the menu
     * for their mode.
     */
    protected void changeMenuType(){

    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    public LifecycleOwner getlifeCycleOwner() {
        return this;
    }
}
