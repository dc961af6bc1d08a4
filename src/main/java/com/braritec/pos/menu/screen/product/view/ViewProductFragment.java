/*
 * Shows one menu item's detail screen on a copy of the item: its name, price, image, chosen
 * options, a quantity stepper, a running price line, reaction counts, and tabs for options,
 * details and social. initViews binds the widgets, and initData then fills them from productModel.
 * It first rebuilds the option selection flags from the options breakdown, then sets the count,
 * the price and the edit state. The quantity is kept only as the text of tvCountItemInCart, and
 * textToCount reads it back for every step. addToCart checks the mandatory option sets and a
 * positive quantity, adds the item to ShopCart, posts EventBus events and leaves the screen.
 */
package com.braritec.pos.menu.screen.product.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.event.menu.EventDeleteProductDone;
import com.braritec.pos.event.menu.EventEditProductDone;
import com.braritec.pos.event.menu.EventHideEditAble;
import com.braritec.pos.event.menu.EventShowEditAble;
import com.braritec.pos.menu.adapter.product.ItemAttributePagerAdapter;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.BaseProductFragmentV2;
import com.braritec.pos.menu.screen.product.view.viewproduct.social.SocialFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.social.Reaction;
import com.braritec.pos.social.ReactionsRes;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ViewProductFragment extends BaseProductFragmentV2 {
    // Widget UI
    protected TextView tvNameProduct;
    /**
     * Holds the quantity as formatted text; increaseCount, decreaseCount, updateTotalPrice and
     * addToCart all parse it back through textToCount, so it is the only live store of the count
     * on this screen.
     */
    public TextView tvCountItemInCart;
    protected TextView tvEditProduct, btnAddToCard;
    protected TextView tvPrice;
    public TextView tvOption, tvTotalPrice;
    protected ImageView imgPlus, imgMinus;
    protected ImageView imgAvailability, imgChefRecommendation, imgTodaySpecial, imgDisallowTakeaway, imgDisallowDelivery;
    protected ImageView imgProduct;
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;
    protected ItemAttributePagerAdapter mPageAdapter;
    protected List<String> listTabOption = new ArrayList<>();
    /**
     * Read from the "KEY_CREATE_NEW_ORDER" argument in initViews; when true, initSpecialSettings
     * always hides the edit link.
     */
    public boolean isCreateOrder= false;

    /**
     * @param productModel : copy a new item to is work with original data
     */
    public static ViewProductFragment newInstance(final FoodItem productModel) {
        ViewProductFragment viewProductFragment = new ViewProductFragment();
        // The fragment is bound to the result of ParcelableHelper.copyParcelObject, not to the
        // argument, and the option sets of that result are sorted before binding.
        final FoodItem cloneProduct = ParcelableHelper.copyParcelObject(productModel);
        sortOptionSet(cloneProduct);
        viewProductFragment.setProductModel(cloneProduct);
        return viewProductFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_item_detail;
    }

    @Override
    protected void initViews() {
        updateMenuTitle("");
        // A missing arguments bundle throws here and the catch swallows it, leaving isCreateOrder
        // false.
        try {
            isCreateOrder = getArguments().getBoolean("KEY_CREATE_NEW_ORDER");
        } catch (Exception e){}
        tvNameProduct = (TextView) findViewById(R.id.tv_name_product);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        imgProduct = (ImageView) findViewById(R.id.img_product);
        tvEditProduct = (TextView) findViewById(R.id.tvEditProduct);
        btnAddToCard = (TextView) findViewById(R.id.btn_add_to_card);
        tvOption = (TextView) findViewById(R.id.tvOption);
        tvCountItemInCart = (TextView) findViewById(R.id.tvCountItem);
        imgMinus = (ImageView) findViewById(R.id.imgMinus);
        imgPlus = (ImageView) findViewById(R.id.imgPlus);
        imgChefRecommendation = (ImageView) findViewById(R.id.imgChefRecommendation);
        imgTodaySpecial = (ImageView) findViewById(R.id.imgTodaySpecial);
        imgAvailability = (ImageView) findViewById(R.id.imgAvailability);
        imgDisallowDelivery = (ImageView) findViewById(R.id.imgDisallowDelivery);
        imgDisallowTakeaway = (ImageView) findViewById(R.id.imgDisallowTakeaway);
        // Must run after the plus, minus, edit and add widgets are looked up above, because it
        // registers listeners on them.
        initOnClickListener();
        mViewPager = (ViewPager) findViewById(R.id.viewPagerOrders);
        mTabLayout = (TabLayout) findViewById(R.id.tabOrders);
    }

    protected void initTabOption(){
        // Rebuilt on every call, so a product whose option sets were emptied by an edit loses its
        // Option tab.
        listTabOption = new ArrayList<>();
        // The Option tab is added first and only when there is at least one option set, so the
        // pager has three tabs (Option, Detail, Social) or two (Detail, Social).
        if ((productModel.getOptionSet() != null && productModel.getOptionSet().size() > 0)){
            listTabOption.add(getString(R.string.Option));
        }
        listTabOption.add(getString(R.string.Detail));
        listTabOption.add(getString(R.string.Social));
        // The adapter is created once; later calls, such as the rerun of initData after an edit
        // event, only swap the tab list and notify.
        if (mPageAdapter == null) {
            mPageAdapter = new ItemAttributePagerAdapter(getContext(), getChildFragmentManager(), this, listTabOption);
            mViewPager.setAdapter(mPageAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }else {
            mPageAdapter.setItems(listTabOption);
            mPageAdapter.notifyDataSetChanged();
        }
    }

    protected void initSpecialSettings() {
        // Checks run in order: a supply item never gets the edit link; otherwise the link is
        // hidden while ShopCart.isProductIntCart() is true or an order is being created, and shown
        // in every other case.
        if (productModel.isSupplyItem()){
            hideEditable();
        } else if (ShopCart.isProductIntCart() || isCreateOrder) {
            hideEditable();
        } else
            showEditable();
    }

    public void initAvailableStatus() {
        // An unavailable item has its stepper and add button disabled, with the icons at half
        // alpha and the button text grey.
        if (productModel.isIs_available()) {
            imgMinus.setAlpha(1);
            imgMinus.setEnabled(true);
            imgPlus.setAlpha(1);
            imgPlus.setEnabled(true);
            btnAddToCard.setEnabled(true);
            btnAddToCard.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            imgMinus.setAlpha(0.5f);
            imgMinus.setEnabled(false);
            imgPlus.setAlpha(0.5f);
            imgPlus.setEnabled(false);
            btnAddToCard.setEnabled(false);
            btnAddToCard.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
        }
    }

    private void initOnClickListener() {
        mImgMenu.setOnClickListener(this);
        tvEditProduct.setOnClickListener(this);
        btnAddToCard.setOnClickListener(this);
        imgPlus.setOnClickListener(this);
        imgMinus.setOnClickListener(this);
        mMenuView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMenu:
                onBack();
                break;
            case R.id.btn_add_to_card:
                addToCart();
                break;
            case R.id.imgPlus:
                increaseCount();
                break;
            case R.id.imgMinus:
                decreaseCount();
                break;
            case R.id.tvEditProduct:
                gotoEditProduct();
                break;
        }
    }

    protected void gotoEditProduct() {
        // Editing is refused while the current order holds any item. The message goes to a
        // snackbar when there is no dialog callback, and through showError otherwise.
        if (!ShopCart.getOrder().getItems().isEmpty()) {
            if (getDialogFragmentCallBack() == null) {
                SnackBarHelper.newInstance(((BaseActivity) getActivity())
                        .getCoordinatorLayout())
                        .showSnackBar(getString(R.string.msg_cannot_edit_while_creating_order), null);
            } else {
                showError(getString(R.string.msg_cannot_edit_while_creating_order));
            }
        } else {
            EditProductFragmentV2 editProductFragment = EditProductFragmentV2.newInstance(productModel);
            // In landscape the editor opens as a dialog over this screen; in portrait it replaces
            // this fragment in the activity.
            if (ScreenHelper.isLandscape(getContext())) {
                DialogFragmentHelper.newInstance(editProductFragment).show(getFragmentManager(), null);
            } else {
                ((BaseActivity) getActivity()).replaceFragment(editProductFragment, null, true);
            }
        }
    }

    @Override
    public void initData() {
        // Order matters here: the selection flags are set before the option text is built, and the
        // count text is set before updateTotalPrice parses it back.
        tvNameProduct.setText(productModel.getMultigualName());
        tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(productModel.getPrice(), PosApplication.getCurrency()));
        ImageLoader.getInstance().displayImage(productModel.getFullImgUrl(), imgProduct, ImageLoaderHelper.ITEM_OPTIONS);
        updateOptionSetSelectedStates();
        updateTextViewOption();
        updateCount(productModel.getCount());
        updateTotalPrice();
        initItemAtributes();
        initAvailableStatus();
        // Runs after updateTotalPrice, which may already have called it through hidePriceViews, so
        // the edit state ends up decided by the item type, the cart and the order flag.
        initSpecialSettings();
        initTabOption();
        loadReactions();
    }

    protected void showEditable() {
        tvEditProduct.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        tvEditProduct.setEnabled(true);
        // Besides setting the link, this announces the editable state on the default EventBus.
        tvEditProduct.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventShowEditAble());
    }

    protected void hideEditable() {
        // INVISIBLE keeps the link's space in the layout, so the neighbouring views do not shift.
        tvEditProduct.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new EventHideEditAble());
    }

    public void initItemAtributes() {
        imgChefRecommendation.setVisibility(productModel.isChef_recommend() ? View.VISIBLE : View.GONE);
        imgTodaySpecial.setVisibility(productModel.isToday_special() ? View.VISIBLE : View.GONE);
        // Inverted against the other flags: the availability icon appears only when the item is
        // not available.
        imgAvailability.setVisibility(productModel.isIs_available() ? View.GONE : View.VISIBLE);
        imgDisallowDelivery.setVisibility(productModel.isDisallow_delivery() ? View.VISIBLE : View.GONE);
        imgDisallowTakeaway.setVisibility(productModel.isDisallow_takeaway() ? View.VISIBLE : View.GONE);
    }

    protected void decreaseCount() {
        double count = textToCount();
        // The count never goes below zero. A count under 1, say 0.5, is left unchanged, while 1
        // becomes 0.
        if (count >= 1) {
            count -= 1;
            updateCount(count);
        }
        updateTotalPrice();
        // A positive count means a selection is in progress, so the edit link stays hidden; at
        // zero, initSpecialSettings decides again.
        if (count > 0) {
            hideEditable();
        } else {
            initSpecialSettings();
        }
    }

    protected void increaseCount() {
        double count = textToCount();
        count += 1;
        updateCount(count);
        updateTotalPrice();
        // Starting from any count of zero or more, the result is at least 1, so this path hides
        // the edit link.
        if (count > 0) {
            hideEditable();
        } else {
            initSpecialSettings();
        }
    }

    protected double textToCount() {
        // Parses the displayed text, so the count depends on foodQuantityFormat producing text
        // that Double.parseDouble accepts; any other text throws NumberFormatException.
        return Double.parseDouble(tvCountItemInCart.getText().toString());
    }

    protected void updateCount(double mCount) {
        tvCountItemInCart.setText(NumberFormatHelper.foodQuantityFormat(mCount));
    }

    /**
     * Passes when there are no option sets. Otherwise, for each set with minChoice above zero it
     * counts the selected CatOptions and fails at the first set short of its minimum. Example:
     * minChoice 2 with one option selected returns false.
     */
    protected boolean checkAddToCart(FoodItem pDItemTemp) {
        if (pDItemTemp.getOptionSet() != null) {
            for (int po = 0; po < pDItemTemp.getOptionSet().size(); po++) {
                int choose = 0;
                int minChoice = pDItemTemp.getOptionSet().get(po).getMinChoice();
                if (minChoice > 0) {
                    for (ProductModel.OptionSet.CatOption opclo : pDItemTemp.getOptionSet().get(po).getCatOption()) {
                        if (opclo.isSelect()) {
                            choose++;
                        }
                    }
                    if (choose < minChoice) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    protected void addToCart() {
        // validate already shows the mandatory-option dialog or the quantity error, so a failed
        // check returns here with nothing further to do.
        if (!validate()) return;
        //// check require
        if (checkAddToCart(productModel)) {
            // The parsed count is written into the model before addItem, so the cart and the
            // events that follow see the quantity the user chose.
            productModel.setCount(textToCount());
            ShopCart.getOrder().getManager().addItem(productModel, productModel.getCount());
            EventBus.getDefault().post(new EventHelper("KEY_ADD_PRODUCT_IN_CART", productModel));
            EventBus.getDefault().post(new EventHelper("KEY_UPDATE_SHOP_CART", true));
            ShopCart.getOrder().setHasChange(true);
            // Closes the screen once the cart is updated and marked as changed.
            onBack();
        } else {
            showDialogFillUptoMandatory(getOptionMandatory(productModel));
        }
    }

    protected boolean validate() {
        if (!checkAddToCart(productModel)) {
            showDialogFillUptoMandatory(getOptionMandatory(productModel));
            return false;
        } else if (textToCount() <= 0) {
            showError(getString(R.string.QuantityMustBeGreaterThanZero));
            return false;
        }
        return true;
    }

    protected void showDialogFillUptoMandatory(String optionMandatory) {
        String message = String.format(getString(R.string.message_option_mandatory), optionMandatory != null ? optionMandatory : "");
        MaterialDialogUtil.buildDialog(getActivity(), null,
                message,
                getString(R.string.ok), true,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Uses the same rule as checkAddToCart but keeps going through all sets, joining the names of
     * every failing set with ", ". Example: Size and Sauce both with minChoice 1 and nothing
     * chosen gives "Size, Sauce"; it returns an empty string when all pass.
     */
    protected String getOptionMandatory(FoodItem pDItemTemp) {
        String optionMandatory = "";
        if (pDItemTemp.getOptionSet() != null) {
            boolean isAddFirst = true;
            for (int po = 0; po < pDItemTemp.getOptionSet().size(); po++) {
                int choose = 0;
                int minChoice = pDItemTemp.getOptionSet().get(po).getMinChoice();
                if (minChoice > 0) {
                    for (ProductModel.OptionSet.CatOption opclo : pDItemTemp.getOptionSet().get(po).getCatOption()) {
                        if (opclo.isSelect()) {
                            choose++;
                        }
                    }
                    if (choose < minChoice) {
                        if (isAddFirst) {
                            isAddFirst = false;
                            optionMandatory += pDItemTemp.getOptionSet().get(po).getMultilingualName();
                        } else {
                            optionMandatory += ", " + pDItemTemp.getOptionSet().get(po).getMultilingualName();
                        }
                    }
                }
            }
        }
        return optionMandatory;
    }

    protected void showPriceViews() {
        // The price row and the top row share the same place; INVISIBLE swaps them without
        // changing the layout.
        findViewById(R.id.rllTop).setVisibility(View.INVISIBLE);
        findViewById(R.id.rrlPrice).setVisibility(View.VISIBLE);
    }

    protected void hidePriceViews() {
        findViewById(R.id.rllTop).setVisibility(View.VISIBLE);
        // Returning to a count of zero calls initSpecialSettings again, so the edit link can
        // reappear after hideEditable from the stepper.
        initSpecialSettings();
        findViewById(R.id.rrlPrice).setVisibility(View.INVISIBLE);
    }

    /**
     * Adds up the price of each breakdown entry and returns 0 when the item has no options or no
     * breakdown.
     */
    public long getTotalOptionValue() {
        long totalOption = 0;
        Options options = productModel.getOptions();
        if (options != null && productModel.getOptions().getBreakdown() != null) {
            for (Options.Breakdown bBreakdown : productModel.getOptions().getBreakdown()) {
                totalOption += bBreakdown.getPrice();
            }
        }
        return totalOption;
    }

    public void updateTotalPrice() {
        double mCount = textToCount();
        // The unit price is the base price plus all option prices, and the text shows it against
        // the count rather than multiplied. Example: price 50 with options 10 and 5 and a count of
        // 2 shows the currency-formatted 65 followed by " x 2".
        double mTotalPrice = productModel.getPrice() + getTotalOptionValue();
        StringBuilder sbTotalPrice = new StringBuilder(NumberFormatHelper.priceFormatWithCurrency(mTotalPrice, PosApplication.getCurrency()));
        sbTotalPrice.append(" x ").append(NumberFormatHelper.foodQuantityFormat(mCount));
        tvTotalPrice.setText(sbTotalPrice.toString());
        // Any positive count shows the price row; zero switches back to the top row.
        if (mCount > 0) {
            showPriceViews();
        } else {
            hidePriceViews();
        }
    }

    protected void updateTextViewOption() {
        List<Options.Breakdown> breakdown = new ArrayList<>();
        if (productModel.getOptions() != null && productModel.getOptions().getBreakdown() != null) {
            breakdown = productModel.getOptions().getBreakdown();
        }
        String option = "";
        int size = breakdown.size();
        // The last name gets no trailing separator, so options A and B become "A, B"; no breakdown
        // gives empty text.
        for (int i = 0; i < size; i++) {
            Options.Breakdown bItem = breakdown.get(i);
            if (i < size - 1) {
                option += bItem.getMultilingualName() + ", ";
            } else {
                option += bItem.getMultilingualName();
            }
        }
        tvOption.setText(option);
    }

    /**
     * Clears every CatOption's flag, then sets it again when some breakdown entry's id equals the
     * option's uuid. The selected state is therefore rebuilt from the breakdown each time, and
     * stale flags on the copy are dropped.
     */
    protected void updateOptionSetSelectedStates() {
        if (productModel.getOptionSet() != null) {
            for (ProductModel.OptionSet os : productModel.getOptionSet()) {
                if (os.getCatOption() != null) {
                    for (ProductModel.OptionSet.CatOption ca : os.getCatOption()) {
                        ca.setSelect(false);
                        // check in breakdown
                        if (productModel.getOptions() != null && productModel.getOptions().getBreakdown() != null) {
                            for (Options.Breakdown bk : productModel.getOptions().getBreakdown()) {
                                if (bk.getId().equals(ca.getOptionUuid())) {
                                    ca.setSelect(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //
    // reactions
    //

    /**
     * load reactions of item
     */
    protected void loadReactions() {
        String ItemId = getProductModel().getId();
        // The processing indicator is hidden in both callbacks before anything else, whatever the
        // outcome.
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        // Asks for reactions of type "item" for this item id in the current outlet, using the
        // business API root set on the line above.
        RestClient.INSTANCE.getRestService().getReactionsByItem(PosApplication.getOutletId(), "item", ItemId)
                .enqueue(new Callback<BaseResponse<ReactionsRes>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<ReactionsRes>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Only a successful response with a body, data and a non-null reaction
                        // list counts as success; anything else goes to the error path.
                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null
                                && response.body().getData().getReactions() != null) {
                            final List<Reaction> reactions = response.body().getData().getReactions();
                            // Views are updated only while the fragment is resumed, so a response
                            // that arrives after the user has left is dropped.
                            if (isResumed()) {
                                showReactionReporting(reactions);
                            }
                        } else {
                            RestError erro = RestClient.parseError(retrofit, response);
                            // Uses the server's general message when the error parses with one,
                            // and the generic connection error text otherwise.
                            String message = (erro != null && erro.getMessage() != null) ? erro.getMessage().getGeneral()
                                    : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            showError(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        // Network failures always show the generic connection error.
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(message);
                    }
                });
    }

    /**
     * show report of reaction
     *
     * @param reactions
     */
    void showReactionReporting(List<Reaction> reactions) {
        // Every emoji and the total are hidden first, so a reload never leaves icons from an
        // earlier result. Each of the six reaction types is then shown only when its count is
        // above zero, and its count is added to the total.
        resetAllImageEmoji();
        int reactionCount = 0;
        if (SocialFragment.countFilter("yummy", reactions) > 0) {
            findViewById(R.id.imgEmoYummy).setVisibility(View.VISIBLE);
            reactionCount += SocialFragment.countFilter("yummy", reactions);
        }

        if (SocialFragment.countFilter("stuffed", reactions) > 0) {
            findViewById(R.id.imgEmoStuffed).setVisibility(View.VISIBLE);
            reactionCount += SocialFragment.countFilter("stuffed", reactions);
        }

        if (SocialFragment.countFilter("empty", reactions) > 0) {
            findViewById(R.id.imgEmoEmpty).setVisibility(View.VISIBLE);
            reactionCount += SocialFragment.countFilter("empty", reactions);
        }
        if (SocialFragment.countFilter("yucky", reactions) > 0) {
            findViewById(R.id.imgEmoYucky).setVisibility(View.VISIBLE);
            reactionCount += SocialFragment.countFilter("yucky", reactions);
        }

        if (SocialFragment.countFilter("reasonable", reactions) > 0) {
            findViewById(R.id.imgEmoReasonAble).setVisibility(View.VISIBLE);
            reactionCount += SocialFragment.countFilter("reasonable", reactions);
        }

        if (SocialFragment.countFilter("expensive", reactions) > 0) {
            findViewById(R.id.imgEmoExpensive).setVisibility(View.VISIBLE);
            reactionCount += SocialFragment.countFilter("expensive", reactions);
        }
        ///// show number social
        if (reactionCount > 0) {
            findViewById(R.id.tvAllSocialReport).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvAllSocialReport)).setText(String.valueOf(reactionCount));
        }
    }

    private void resetAllImageEmoji() {
        findViewById(R.id.imgEmoYummy).setVisibility(View.GONE);
        findViewById(R.id.imgEmoStuffed).setVisibility(View.GONE);
        findViewById(R.id.imgEmoEmpty).setVisibility(View.GONE);
        findViewById(R.id.imgEmoReasonAble).setVisibility(View.GONE);
        findViewById(R.id.imgEmoExpensive).setVisibility(View.GONE);
        findViewById(R.id.imgEmoYucky).setVisibility(View.GONE);
        findViewById(R.id.tvAllSocialReport).setVisibility(View.GONE);
    }

    @Subscribe
    public void onMessageEvent(EventEditProductDone editProductDone) {
        // Replaces the model with the edited item and reruns initData, which refreshes every view,
        // rebuilds the tabs and reloads the reactions.
        setProductModel(editProductDone.getProductModel());
        initData();
    }

    @Subscribe
    public void onMessageEvent(EventDeleteProductDone editProductDone) {
        // Deleting the product leaves this screen.
        onBack();
    }

}
