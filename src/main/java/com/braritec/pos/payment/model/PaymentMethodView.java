/*
 * Holds one payment option for display: a fixed id, plus a resource id and label that can both be
 * changed, and a selection flag.
 */
package com.braritec.pos.payment.model;

public class PaymentMethodView {

    private final int mId;

    private String mLabel;

    private int mResId;

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public PaymentMethodView(int id, int resId, String label) {
        this.mId = id;
        this.mResId = resId;
        this.mLabel = label;
    }

    public int getId() {
        return mId;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        this.mResId = resId;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
