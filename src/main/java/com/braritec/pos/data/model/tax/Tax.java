/*
 * Stores one tax row: id, name, update time and active marker as strings, a numeric value with an
 * integer value type, plus selected and cumulative flags. It supplies BaseTax's id and name, and
 * passes the simple class name "Tax" as the class type.
 */
package com.braritec.pos.data.model.tax;

/**
 * <p>
 * Class đại diện cho 1 bản ghi trong bảng tax
 */
public class Tax extends BaseTax {

    protected String mId;
    protected String mName;
    protected String mUpdatedAt;
    protected String mActive;

    /**
     * The selection flag is a plain field that starts false and is not tied to any other field
     * here.
     */
    protected boolean mSelected;

    protected double mValue;
    /**
     * Unlike the other fields this one is private, so subclasses can reach it only through
     * getValueType and setValueType.
     */
    private int mValueType;
    protected boolean mCumulative;

    public Tax() {
        super(Tax.class.getSimpleName());
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getActive() {
        return mActive;
    }

    public void setActive(String active) {
        mActive = active;
    }

    public double getValue() {
        return mValue;
    }

    public void setValue(double value) {
        mValue = value;
    }

    public int getValueType() {
        return mValueType;
    }

    public void setValueType(int valueType) {
        mValueType = valueType;
    }

    public boolean isCumulative() {
        return mCumulative;
    }

    public void setCumulative(boolean cumulative) {
        this.mCumulative = cumulative;
    }

}
