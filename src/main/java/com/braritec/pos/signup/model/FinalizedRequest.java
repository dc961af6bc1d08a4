/*
 * Signup request that adds no fields to BaseSignUpRequest.
 */
package com.braritec.pos.signup.model;

public class FinalizedRequest extends BaseSignUpRequest {

}
