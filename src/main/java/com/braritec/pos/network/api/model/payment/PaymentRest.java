/*
 * Carries a single payment identifier string, with a no-argument constructor and accessors.
 */
package com.braritec.pos.network.api.model.payment;

public class PaymentRest {

	protected String payment_uuid;

	public PaymentRest() {
		super();
	}

	public String getPayment_uuid() {
		return payment_uuid;
	}

	public void setPayment_uuid(String payment_uuid) {
		this.payment_uuid = payment_uuid;
	}
}
