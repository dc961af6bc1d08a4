/*
 * Mutable discount model whose constructor tags the base with its simple class name; plain getters
 * and setters expose id, name, selection, activity, update time, value type and value.
 */
package com.braritec.pos.data.model.discount;

public class Discount extends BaseDiscount {

    private String mId;
    private boolean mSelected;
    private String mName;
    private long mUpdatedAt;
    /**
     * Any int is accepted; BaseDiscount defines 0 for amount and 1 for rate.
     */
    private int mValueType;
    private double mValue;
    private boolean mActive;
    public Discount(){
        super(Discount.class.getSimpleName());
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public int getValueType() {
        return mValueType;
    }

    public void setValueType(int valueType) {
        this.mValueType = valueType;
    }

    /**
     * The primitive field is boxed on return, so the result is never null.
     */
    public Double getValue() {
        return mValue;
    }

    /**
     * A null argument throws NullPointerException when unboxed into the primitive field.
     */
    public void setValue(Double value) {
        this.mValue = value;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        this.mActive = active;
    }
}
