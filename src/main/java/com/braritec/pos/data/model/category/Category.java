/*
 * Plain mutable holder for one category record: every field is read and written only through its
 * matching getter and setter, which store any value as given with no validation or derivation. A
 * new instance from the no-argument constructor has all int, long and double fields at zero and
 * the name, thumbnail, discount, tax and language data references null until set. No field is
 * computed from another, so the tree position fields and the count stay consistent only if the
 * caller sets them together.
 */
package com.braritec.pos.data.model.category;

public class Category {

    private int mId;
    private String mName;
    private int mCatalogId;
    private int mMenuId;
    /**
     * The four tree position fields are protected rather than private, so subclasses can read and
     * write them directly without going through the setters.
     */
    protected int mLeftId;
    protected int mRightId;
    protected int mParentId;
    protected int mDepth;
    private long mColor;
    private String mThumbUrl;
    /**
     * Discount and tax hold the category-specific subclasses rather than the base types; both stay
     * null until a setter is called.
     */
    private CategoryDiscount mDiscount;
    private CategoryTax mTax;
    private String mLanguageData;
    /**
     * Stored as a double, so the count can hold fractional values, and it starts at 0.0.
     */
    private double mCount;

    public Category() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(int catalogId) {
        this.mCatalogId = catalogId;
    }

    public int getMenuId() {
        return mMenuId;
    }

    public void setMenuId(int menuId) {
        this.mMenuId = menuId;
    }

    public int getLeftId() {
        return mLeftId;
    }

    public void setLeftId(int leftId) {
        this.mLeftId = leftId;
    }

    public int getRightId() {
        return mRightId;
    }

    public void setRightId(int rightId) {
        this.mRightId = rightId;
    }

    public int getParentId() {
        return mParentId;
    }

    public void setParentId(int parentId) {
        this.mParentId = parentId;
    }

    public int getDepth() {
        return mDepth;
    }

    public void setDepth(int depth) {
        this.mDepth = depth;
    }

    public long getColor() {
        return mColor;
    }

    public void setColor(long color) {
        this.mColor = color;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public CategoryDiscount getDiscount() {
        return mDiscount;
    }

    public void setDiscount(CategoryDiscount discount) {
        this.mDiscount = discount;
    }

    public CategoryTax getTax() {
        return mTax;
    }

    public void setTax(CategoryTax tax) {
        this.mTax = tax;
    }

    public String getLanguageData() {
        return mLanguageData;
    }

    public void setLanguageData(String languageData) {
        this.mLanguageData = languageData;
    }

    public double getCount() {
        return mCount;
    }

    public void setCount(double count) {
        mCount = count;
    }
}
