/*
 * Abstract discount base: subclasses pass a class-type string to the constructor and supply an id
 * and name.
 */
package com.braritec.pos.data.model.discount;

public abstract class BaseDiscount {

    public static final int DISCOUNT_AMOUNT_TYPE = 0;
    public static final int DISCOUNT_RATE_TYPE = 1;

    private String mClassType;

    public BaseDiscount(String classType) {
        mClassType = classType;
    }

    public abstract String getId();

    public abstract String getName();
}
