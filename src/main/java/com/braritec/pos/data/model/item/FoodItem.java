/*
 * Extends Item with food-specific data: catalog and category ids, flags for availability,
 * publishing, specials, supply items and delivery or takeaway limits, a loyalty discount, product
 * option sets, and lists of deleted option and option-set ids. fromProductModel copies a
 * ProductModel into a new item, and isSame matches two items by id together with identical
 * selected options. FoodItem$$Parcelable writes and reads every field declared here, so a new
 * field crosses a parcel only once that class handles it on both sides.
 */
package com.braritec.pos.data.model.item;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.util.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FoodItem extends Item implements Serializable {

    protected String mType;
    @SerializedName("deleted_option ")
    private List<String> deletedOption;
    @SerializedName("deleted_option_set")
    private List<String> deletedOptionSet;
    /**
     * Product-side option sets copied from ProductModel by fromProductModel, distinct from the
     * order-side option_set field of the base class.
     */
    private List<ProductModel.OptionSet> optionSet;
    protected int mCatalogId;
    protected int mCategoryId;

    /**
     * New items start with false; a parcel read overwrites it with the value that was written.
     */
    private boolean isCreate = false;
    /**
     * Held as an int rather than a boolean and copied unchanged from ProductModel; the amount
     * itself is kept in loyalty_discount.
     */
    private int is_loyalty_discount;

    public int getIs_loyalty_discount() {
        return is_loyalty_discount;
    }

    public void setIs_loyalty_discount(int is_loyalty_discount) {
        this.is_loyalty_discount = is_loyalty_discount;
    }

    public double getLoyalty_discount() {
        return loyalty_discount;
    }

    public void setLoyalty_discount(double loyalty_discount) {
        this.loyalty_discount = loyalty_discount;
    }

    private double loyalty_discount;

    public boolean isCreate() {

        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public List<String> getDeletedOptionSet() {
        return deletedOptionSet;
    }

    public void setDeletedOptionSet(List<String> deletedOptionSet) {
        this.deletedOptionSet = deletedOptionSet;
    }

    public List<String> getDeletedOption() {
        return deletedOption;
    }

    public void setDeletedOption(List<String> deletedOption) {
        this.deletedOption = deletedOption;
    }

    public int getCategoryId() {

        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public int getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(int catalogId) {
        mCatalogId = catalogId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setShortCode(String shortCode) {
        mShortCode = shortCode;
    }

    public String getShortCode() {
        return mShortCode;
    }


    /**
     * Passes the simple class name "FoodItem" to Item; FoodItem$$Parcelable.read uses this no-arg
     * constructor to create the empty instance it then fills.
     */
    public FoodItem() {
        super(FoodItem.class.getSimpleName());
    }

    /**
     * Sets only id and name; for example, FoodItem("12", "Soup") has mId "12" and mName "Soup",
     * with every other field at its default.
     */
    public FoodItem(String id, String name) {
        super(FoodItem.class.getSimpleName());
        mId = id;
        mName = name;
    }

    protected String mShortCode;


    public List<ProductModel.OptionSet> getOptionSet() {
        return optionSet;
    }

    public void setOptionSet(List<ProductModel.OptionSet> optionSet) {
        this.optionSet = optionSet;
    }

    @Override
    public boolean isSame(Item item) {
        if (!(item instanceof FoodItem)) return false;
        boolean isSameId = TextUtils.compare(item.getId(), getId());
        boolean isSameOptions = isSameOptions(getOptions(), ((FoodItem) item).getOptions());
        return isSameId && isSameOptions;

    }

    /**
     * Options are compared by their Gson JSON text rather than by equals, so every serialized
     * value must match for the result to be true.
     */
    boolean isSameOptions(Options o1, Options o2) {
        String json1 = GsonUtils.objectToJson(o1);
        String json2 = GsonUtils.objectToJson(o2);
        return TextUtils.compare(json1, json2);
    }

    private String outletUuid;

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    private String categoryUuid;

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    @Override
    public FoodItem clone() {
        return (FoodItem) super.clone();
    }

    private boolean optionSetInCart;

    public void setOptionSetInCart(boolean optionSetInCart) {
        this.optionSetInCart = optionSetInCart;
    }

    public boolean isOptionSetInCart() {
        return optionSetInCart;
    }

    private int tempPosition;

    public int getTempPosition() {
        return tempPosition;
    }

    public void setTempPosition(int tempPosition) {
        this.tempPosition = tempPosition;
    }

    private boolean is_available;

    public boolean isIs_available() {
        return is_available;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    private boolean publish;

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }


    private boolean today_special;

    public boolean isToday_special() {
        return today_special;
    }

    public void setToday_special(boolean today_special) {
        this.today_special = today_special;
    }

    private boolean chef_recommend;

    public boolean isChef_recommend() {
        return chef_recommend;
    }

    public void setChef_recommend(boolean chef_recommend) {
        this.chef_recommend = chef_recommend;
    }

    public static FoodItem fromProductModel(ProductModel productModel) {
        // The "" + concatenation turns the uuid into a String whatever its type, and a null
        // reference becomes the text "null".
        FoodItem foodItem = new FoodItem("" + productModel.getItemUuid(), productModel.getMultilingualName());
        foodItem.setUniqueId(productModel.getUniqueId());
        foodItem.setCount(productModel.getCoutInCart());
        foodItem.setDescription(productModel.getMultilingualDescription());
        foodItem.setOptionSet(productModel.getOptionSet());
        foodItem.setCategoryUuid(productModel.getCategoryUuid());
        // The first gallery entry is used as both the full and the thumbnail URL; if the gallery
        // is null or empty, both stay unset.
        if (productModel.getGallery() != null && productModel.getGallery().size() > 0)
            foodItem.setFullImgUrl(productModel.getGallery().get(0));
        if (productModel.getGallery() != null && productModel.getGallery().size() > 0)
            foodItem.setThumbImgUrl(productModel.getGallery().get(0));
        foodItem.setPrice(productModel.getDefaultPrice());
        // total is the default price times the cart count, e.g. 2.5 × 3 = 7.5.
        foodItem.setToTal(productModel.getDefaultPrice() * productModel.getCoutInCart());
        foodItem.setItemCategory(new Category(productModel.getCategoryName(), productModel.getCategoryUuid()));
        // Selected options are copied only when the product is flagged as having options in the
        // cart and that list is non-empty; otherwise setOptions is not called.
        if (productModel.isOptionSetInCart() && productModel.getCatOptionInCart() != null && productModel.getCatOptionInCart().size() > 0) {
            foodItem.setOptions(Options.fromProductOptions(productModel.getCatOptionInCart()));
        }
        foodItem.setTranslations(productModel.getTranslations());
        foodItem.setChef_recommend(productModel.isChef_recommend());
        foodItem.setToday_special(productModel.isToday_special());
        foodItem.setIs_available(productModel.isIs_available());
        foodItem.setPublish(productModel.isPublish());
        foodItem.setDisallow_delivery(productModel.isDisallow_delivery());
        foodItem.setDisallow_takeaway(productModel.isDisallow_takeaway());
        foodItem.setIs_loyalty_discount(productModel.getIs_loyalty_discount());
        foodItem.setLoyalty_discount(productModel.getLoyalty_discount());
        return foodItem;
    }

    /**
     * Converts each model in list order; an empty list gives an empty result, and a null list
     * throws NullPointerException from the loop.
     */
    public static List<FoodItem> fromProductModels(List<ProductModel> productModels) {
        List<FoodItem> foodItems = new ArrayList<>();
        for (ProductModel model :
                productModels) {
            foodItems.add(fromProductModel(model));
        }
        return foodItems;
    }

    private boolean supplyItem;

    public void setSupplyItem(boolean supplyItem) {
        this.supplyItem = supplyItem;
    }

    public boolean isSupplyItem() {
        return supplyItem;
    }


    private boolean disallow_delivery;

    public boolean isDisallow_delivery() {
        return disallow_delivery;
    }

    public void setDisallow_delivery(boolean disallow_delivery) {
        this.disallow_delivery = disallow_delivery;
    }


    private boolean disallow_takeaway;

    public boolean isDisallow_takeaway() {
        return disallow_takeaway;
    }

    public void setDisallow_takeaway(boolean disallow_takeaway) {
        this.disallow_takeaway = disallow_takeaway;
    }

}
