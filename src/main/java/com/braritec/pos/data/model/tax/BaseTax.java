package com.braritec.pos.data.model.tax;

/**
 * <p>
 * Class này đại diện cho 1 phần tử, hoặc là thuế, hoặc là khuyến mãi chung.
 */

public abstract class BaseTax {

    /**
     * Value-type codes: 0 is a fixed amount and 1 is a rate.
     */
    public static final int DISCOUNT_AMOUNT_TYPE = 0;
    public static final int DISCOUNT_RATE_TYPE = 1;

    private String mClassType;

    public BaseTax(String classType) {
        mClassType = classType;
    }

    public abstract String getId();

    public abstract String getName();
}
