/*
 * Sign-up request that adds the business type code, currency and logo to the base fields; all
 * three are write-only.
 */
package com.braritec.pos.signup.model;

public class BusinessTypeRequest1 extends BaseSignUpRequest {
    int type;
    String currency;
    String logo;

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
