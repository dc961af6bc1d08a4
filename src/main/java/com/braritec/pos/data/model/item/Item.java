/*
 * Holds one sellable item's data: names and codes, price and quantity, refunded counts, nested
 * discount, tax, status, options and category, plus language translations. It can be parceled
 * through Parceler, Java-serialized, and shallow-copied with clone. Localized name and description
 * lookups go through TranslationBase and fall back to the base text when the language-code lookup
 * comes back empty. A discount or tax rule applies when it covers all categories or lists this
 * item's category id. A lazily created ItemCalculationInfo caches calculation results;
 * resetCalculationValues drops it so it is rebuilt on next access.
 */
package com.braritec.pos.data.model.item;

import com.braritec.pos.data.model.order.OptionSet;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.data.room.discount.CategoryDiscount;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.CategoryTax;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Parceler works on fields here, and Item$$Parcelable sets the private fields mClassType, mMenuId,
 * total, mLanguageData and category by name, so renaming any of them needs a matching change
 * there.
 */
@Parcel
public class Item implements Serializable, Cloneable {
    /**
     * Set through Item(String) and has no setter; apart from construction, only parcel reading
     * writes it.
     */
    private String mClassType;
    protected String mTimeOption;
    protected String mEanCode;
    protected String mName;
    protected String mDescription;
    protected double mPrice;
    protected double mCount;
    protected String mNote;
    protected String mLanguages;
    protected String mSkuCode;
    protected int mPriority;
    protected double[] mPrices;
    protected String mTag;
    protected ItemDiscount mDiscount;
    protected ItemTax mTax;
    protected ItemStatusOption mStatusOption;
    protected String mUnit;
    protected String mFullImgUrl;
    protected String mThumbImgUrl;
    protected String mPluCode;
    protected double mCountRefunded;
    protected double mCountRefund;
    protected List<OptionSet> option_set;

    protected List<ProductModel.Translation> translations;
    protected String mId;
    protected String mUniqueId;
    protected String mUpdatedAt;
    protected Options options;
    private Category category;
    private double total;
    private String mLanguageData;
    private int mMenuId;
    @Transient
    private ItemCalculationInfo itemCalculationInfo;

    /**
     * Creates an empty instance on first call, so callers never receive null, even after
     * resetCalculationValues or after the item is rebuilt from a parcel.
     */
    public ItemCalculationInfo getItemCalculationInfo() {
        if (itemCalculationInfo == null) {
            itemCalculationInfo = new ItemCalculationInfo();
        }

        return itemCalculationInfo;
    }

    public void setItemCalculationInfo(ItemCalculationInfo itemCalculationInfo) {
        this.itemCalculationInfo = itemCalculationInfo;
    }

    public List<ProductModel.Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<ProductModel.Translation> translations) {
        this.translations = translations;
    }

    public double getCountRefund() {
        return mCountRefund;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public void setCountRefund(double countRefund) {
        mCountRefund = countRefund;
    }

    public double getCountRefunded() {
        return mCountRefunded;
    }

    public void setCountRefunded(double countRefunded) {
        mCountRefunded = countRefunded;
    }

    public List<OptionSet> getOptionSetItem() {
        return option_set;
    }

    public void setOptionSetItem(List<OptionSet> optionset) {
        this.option_set = optionset;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public double getToTal() {
        return total;
    }

    public void setToTal(double total) {
        this.total = total;
    }

    public Category getItemCategory() {
        return category;
    }

    public void setItemCategory(Category category) {
        this.category = category;
    }

    public Item(String classType) {
        mClassType = classType;
    }

    public Item() {
        mClassType = mClassType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getClassType() {
        return mClassType;
    }

    public String getThumbImgUrl() {
        return mThumbImgUrl;
    }

    public void setThumbImgUrl(String thumbUrl) {
        mThumbImgUrl = thumbUrl;
    }

    public String getFullImgUrl() {
        return mFullImgUrl;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setFullImgUrl(String fullImgUrl) {
        mFullImgUrl = fullImgUrl;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public String getTimeOption() {
        return mTimeOption;
    }

    public void setTimeOption(String timeOptionStr) {
        mTimeOption = timeOptionStr;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String time) {
        mUpdatedAt = time;
    }

    public String getEanCode() {
        return mEanCode;
    }


    public void setEanCode(String eanCode) {
        mEanCode = eanCode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Asks TranslationBase for the name in the current language, passing the translations and
     * mName.
     */
    public String getMultigualName() {
        return TranslationBase.getNameByCurrentLanguage(getTranslations(), mName);
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * If the language-code lookup returns an empty string, the base mName is returned instead; an
     * item named Tea with an empty lookup result shows Tea.
     */
    public String getNameForLanguage(String langCode) {
        String nameTranslation = TranslationBase.getNameByLanguageCode(getTranslations(), mName, langCode);
        if (!nameTranslation.isEmpty()) {
            return nameTranslation;
        }

        return mName;
    }

    public String getMultigualDescription() {
        return TranslationBase.getDescriptionByCurrentLanguage(getTranslations(), mDescription);
    }

    /**
     * Same fallback as getNameForLanguage, applied to the description.
     */
    public String getDescriptionForLanguage(String language) {
        String descriptionTranslation = TranslationBase.getDescriptionByLanguageCode(getTranslations(), mDescription, language);
        if (!descriptionTranslation.isEmpty()) {
            return descriptionTranslation;
        }

        return mDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public double getCount() {
        return mCount;
    }

    public void setCount(double count) {
        mCount = count;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public String getLanguages() {
        return mLanguages;
    }

    public void setLanguages(String languages) {
        mLanguages = languages;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public ItemDiscount getDiscount() {
        return mDiscount;
    }

    public void setDiscount(ItemDiscount discount) {
        mDiscount = discount;
    }

    public ItemTax getTax() {
        return mTax;
    }

    public void setTax(ItemTax tax) {
        mTax = tax;
    }

    public ItemStatusOption getStatusOption() {
        return mStatusOption;
    }

    public void setStatusOption(ItemStatusOption statusOptionStr) {
        mStatusOption = statusOptionStr;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public String getPluCode() {
        return mPluCode;
    }

    public void setPluCode(String pluCode) {
        mPluCode = pluCode;
    }

    public String getSkuCode() {
        return mSkuCode;
    }

    public void setSkuCode(String skuCode) {
        mSkuCode = skuCode;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tagStr) {
        mTag = tagStr;
    }

    public double[] getPrices() {
        return mPrices;
    }

    public void setPrices(double[] prices) {
        mPrices = prices;
    }

    public String getLanguageData() {
        return mLanguageData;
    }

    public void setLanguageData(String langDataStr) {
        mLanguageData = langDataStr;
    }

    public int getMenuId() {
        return mMenuId;
    }

    public void setMenuId(int menuId) {
        mMenuId = menuId;
    }

    public boolean hasOptions() {
        return false;
    }

    public boolean isSame(Item item) {
        return false;
    }

    @Override
    public String toString() {
        return "\n\t\t\t\tItem{" +
                "\n\t\t\t\t\t\t\t\t\ttype = \'" + mClassType + '\'' +
                ",\n\t\t\t\t\t\t\t\t\tname = \'" + mName + '\'' +
                "\n\t\t\t\t}";
    }

    /**
     * super.clone copies fields by reference, so the copy shares lists, arrays and nested objects
     * such as mDiscount, mTax, options and itemCalculationInfo with the original; changing a
     * shared list changes both. Because Item implements Cloneable, the catch branch is not reached
     * for Item instances.
     */
    @Override
    public Item clone() {
        try {
            return (Item) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A discount applies when it covers all categories, or when one of its category entries has a
     * uuid equal to this item's category id. With no category set, only an all-category discount
     * applies. For example, an item in category c1 checked against entries c2 and c1 matches on
     * the second entry and returns true.
     */
    public boolean isApplyDiscount(DiscountItem discount) {
        if (discount.isForAllCategory()) {
            return true;
        }

        if (discount.getCat_discounts() != null) {
            for (CategoryDiscount cat : discount.getCat_discounts()) {
                if (category != null && cat.getCategory_uuid().equals(category.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Drops cached results; the next getItemCalculationInfo call returns a fresh instance whose
     * numbers are all zero and whose lists are null.
     */
    public void resetCalculationValues() {
        itemCalculationInfo = null;
    }

    /**
     * Same rule as isApplyDiscount, checked against the tax's category entries.
     */
    public boolean isApplyTax(TaxItem tax) {

        if (tax.isForAllCategory()) {
            return true;
        }

        if (tax.getCat_taxes() != null) {
            for (CategoryTax cat : tax.getCat_taxes()) {
                if (category != null && cat.getCategory_uuid().equals(category.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The refundable count is mCount minus mCountRefunded, clamped to the range 0 to mCount. With
     * count 3: refunded 1 gives 2; refunded 5 gives -2, raised to 0; refunded -1 gives 4, lowered
     * to 3.
     */
    public double getRemainRefundAbleCount() {
        double refundable = mCount - mCountRefunded;
        if (refundable < 0) {
            refundable = 0;
        }
        if (refundable > mCount) {
            refundable = mCount;
        }

        return refundable;
    }

    /**
     * True only while some quantity remains to refund; count 2 with 2 already refunded gives 0, so
     * false.
     */
    public boolean isRefundAble() {
        double refundable = getRemainRefundAbleCount();
        if (refundable > 0) {
            return true;
        }
        return false;
    }

    /**
     * Its id is the value that discount and tax category entries are compared against in
     * isApplyDiscount and isApplyTax.
     */
    @Parcel
    public static class Category implements Serializable {
        private String name;
        private String id;

        public Category(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public Category() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
