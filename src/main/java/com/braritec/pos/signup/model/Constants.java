/*
 * Step numbers for the sign-up sequence, sent as the boarding step in requests.
 */
package com.braritec.pos.signup.model;

public class Constants {
    public static final int STEP_INPUT_EMAIL = 0;
    public static final int STEP_VERIFY_OTP = 1;
    public static final int STEP_CREATE_PASSWORD = 2;
    public static final int STEP_SEARCH_BUSINESS = 3;
    public static final int STEP_BUSINESS_LICENSE = 4;
    public static final int STEP_BUSINESS_TYPE1 = 5;
    public static final int STEP_BUSINESS_TYPE2 = 6;
    public static final int STEP_BUSINESS_ADD_HOURS = 7;
    /**
     * DeliveryInformationFragment sets 8 on entry, and finalizeOnBoarding sends 9.
     */
    public static final int STEP_BUSINESS_DELIVERY_INFO = 8;
    public static final int FINALIZED_STEP = 9;
}
