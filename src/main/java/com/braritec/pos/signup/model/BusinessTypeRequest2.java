/*
 * Sign-up request that adds only the business's tag list to the base fields.
 */
package com.braritec.pos.signup.model;

import java.util.List;

public class BusinessTypeRequest2 extends BaseSignUpRequest {
    List<String> tag;

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
