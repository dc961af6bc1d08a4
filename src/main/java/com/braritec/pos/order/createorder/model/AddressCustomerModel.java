package com.braritec.pos.order.createorder.model;

/**
 * Body of the create and update customer-address requests; no screen sends one yet.
 */
public class AddressCustomerModel {
}
