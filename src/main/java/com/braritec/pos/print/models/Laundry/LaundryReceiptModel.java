/*
 * Holds every value of one laundry receipt slip: order and slip numbering, dates, pick-up details,
 * customer and cashier, the item list and the money totals. Callers fill it through setters only.
 * Nothing here computes, checks or formats a value, so totals, change and dates must be worked out
 * before they are set.
 */
package com.braritec.pos.print.models.Laundry;

import com.braritec.pos.print.models.customer.ItemModel;

import java.util.List;

/**
 * Data of a laundry receipt slip, read by the receipt templates.
 */
public class LaundryReceiptModel {
    private boolean reprinted;
    /**
     * slipNo and totalSlips are strings, so a numbering such as 1 of 3 is kept as the given text
     * rather than as counts that could be checked against each other.
     */
    private String slipNo;
    private String totalSlips;
    private String orderNo;
    /**
     * dateCreated and date are longs, unlike the string pick-up date and time; no unit or
     * conversion is applied here.
     */
    private long dateCreated;
    private int status;
    private long date;
    private String pickUpTime;
    private String pickUpDate;
    /**
     * pickUpDay is an int code stored beside the string pick-up date, and nothing checks that the
     * two agree.
     */
    private int pickUpDay;
    private String name;
    private String phoneNumber;
    private String address;
    private String cashierName;
    private String url;
    private String imageId;
    private String customer;
    private String customerAddress;
    /**
     * The items list is stored by reference as passed, so later changes the caller makes to that
     * list show through this model.
     */
    private List<ItemModel> items;
    /**
     * subTotal, total and grandTotal are three separate doubles; none of them is derived from the
     * items or from each other here.
     */
    private double subTotal;
    private double total;
    private double grandTotal;
    private int paymentType;
    private double pay;
    /**
     * change is set by the caller; it is not computed from pay and grandTotal.
     */
    private double change;

    public void setReprinted(boolean reprinted) {
        this.reprinted = reprinted;
    }

    public void setSlipNo(String slipNo) {
        this.slipNo = slipNo;
    }

    public void setTotalSlips(String totalSlips) {
        this.totalSlips = totalSlips;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public void setPickUpDay(int pickUpDay) {
        this.pickUpDay = pickUpDay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public void setChange(double change) {
        this.change = change;
    }
}
