/*
 * Holds the values a customer receipt prints: the outlet header, cashier, customer, order
 * identity, item lines, tax and discount lines, payment methods and money totals.
 * CustomerReceiptBuilder fills it through the setters, and it is then read back through the
 * getters. The list fields start as empty ArrayLists, and the count and index accessors let a
 * caller walk them by position. Setters keep the reference they are given, so a list passed in
 * stays shared with its caller.
 */
package com.braritec.pos.print.models.customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerReceiptModel {
    private String name;
    private String address;
    private String phoneNumber;
    private String url;
    private String cashierName;
    private String customer;
    private int cover;
    private String orderId;
    private int type;
    private String table;
    private double subTotal;
    private double deliveryFee;
    /**
     * change, payLater and totalTax start at zero. The builder sets change only when payments
     * exceed the total, so zero here means no overpayment.
     */
    private double change = 0;
    private double total;
    private double payLater = 0;
    private double totalTax = 0;
    private String transactionId;
    /**
     * Seconds since the epoch; the builder divides the current time in milliseconds by 1000.
     */
    private long date;
    private String cardType;
    private String customerAddress;
    private boolean openDrawer = false;
    private List<ItemModel> items = new ArrayList<>();
    private List<TaxDiscountModel> taxes = new ArrayList<>();
    private List<TaxDiscountModel> discounts = new ArrayList<>();
    private List<PaymentMethodModel> payMethods = new ArrayList<>();
    /**
     * The character length of the largest item count written as a double, set by the builder.
     */
    private int space;
    private double totalDiscount;
    private int status;
    private String qrCode;
    private String customerPhone;

    private String imageId;


    public double getPayLater() {
        return payLater;
    }

    public void setPayLater(double payLater) {
        this.payLater = payLater;
    }

    public List<TaxDiscountModel> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<TaxDiscountModel> taxes) {
        this.taxes = taxes;
    }

    /**
     * Use with getTax to walk the tax lines by position.
     */
    public int getNumTaxes() {
        return taxes.size();
    }

    /**
     * Checks both bounds: a negative index, or one at or past the size, gives null instead of
     * throwing.
     */
    public TaxDiscountModel getTax(int index) {
        if (index >= 0 && index < taxes.size()) {
            return taxes.get(index);
        } else {
            return null;
        }
    }

    public List<TaxDiscountModel> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<TaxDiscountModel> discounts) {
        this.discounts = discounts;
    }

    public int getNumDiscounts() {
        return discounts.size();
    }

    /**
     * Same bounds rule as getTax: any index outside the list gives null.
     */
    public TaxDiscountModel getDiscount(int index) {
        if (index >= 0 && index < discounts.size()) {
            return discounts.get(index);
        } else {
            return null;
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public String getCustomer() {
        return customer;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PaymentMethodModel> getPaymentMethods() {
        return payMethods;
    }

    public void setPaymentMethods(List<PaymentMethodModel> payMethods) {
        this.payMethods = payMethods;
    }

    public int getNumPaymentMethods() {
        return payMethods.size();
    }

    /**
     * Checks only the upper bound: an index at or past the size gives null, while a negative index
     * goes on to List.get, which throws IndexOutOfBoundsException.
     */
    public PaymentMethodModel getPaymentWithIndex(int index){
        if (payMethods.size() > index) {
            return payMethods.get(index);
        } else {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Always adds a "No." prefix, so setting "15" makes getOrderId return "No.15". Passing back a
     * value read from getOrderId prefixes it twice, and a null argument stores "No.null".
     */
    public void setOrderId(String orderId) {
        this.orderId = "No." + orderId;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Never returns null: an unset card type reads as an empty string, unlike the other string
     * getters here.
     */
    public String getCardType() {
        return this.cardType == null ? "" : this.cardType;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerAddress() {
        return this.customerAddress;
    }

    public void setOpenDrawer(boolean openDrawer) {
        this.openDrawer = openDrawer;
    }

    public boolean isOpenDrawer() {
        return this.openDrawer;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }

    public int getNumItems() {
        return items.size();
    }

    /**
     * Returns null for an index at or past the end; a negative index reaches List.get and throws.
     */
    public ItemModel getItem(int index) {
        if (index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }
}
