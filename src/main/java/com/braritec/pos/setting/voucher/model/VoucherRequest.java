/*
 * Gson-mapped body of voucher program settings to send for an outlet. It holds sharing options,
 * percentage caps, whether multiple vouchers are allowed, amounts per order type (delivery,
 * takeaway, dine-in) and the new-voucher-on-sharing settings. Every instance field carries
 * @Expose, so all of them are kept even by a Gson set to serialize only exposed fields. The boxed
 * Boolean and Integer fields may stay null, and Gson omits null fields by default, so unset
 * options are left out of the JSON. The primitive int and boolean fields are always written, as 0
 * and false when never set.
 */
package com.braritec.pos.setting.voucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherRequest {

    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;

    /**
     * Boxed so "not set" (null) can be told apart from false.
     */
    @Expose
    @SerializedName("is_shareable")
    private Boolean isShareable;

    @Expose
    @SerializedName("share_limit")
    private Integer shareLimit;

    @Expose
    @SerializedName("max_shared_percent_voucher")
    private Integer maxSharedPercent;

    @Expose
    @SerializedName("max_rewarded_percent_voucher")
    private Integer maxRewardedPercent;

    @Expose
    @SerializedName("multiple_vouchers_allowed")
    private Boolean multipleVouchersAllowed;

    /**
     * Amounts are kept as strings and passed through unchanged; no parsing or range check happens
     * here.
     */
    @Expose
    @SerializedName("delivery_amount")
    private String delivery_amount;

    @Expose
    @SerializedName("takeaway_amount")
    private String takeaway_amount;

    @Expose
    @SerializedName("dine_in_amount")
    private String dine_in_amount;

    /**
     * Primitive, so it is always sent and is 0 unless set.
     */
    @Expose
    @SerializedName("new_voucher_on_sharing_percent")
    private int voucherOnSharingPercent;

    /**
     * A static field, which Gson skips, so it never appears in the JSON.
     */
    public static final String VOUCHER_DISABLE = "0";
    @Expose
    @SerializedName("new_voucher_on_sharing_enabled")
    private boolean voucherOnSharingEnable;

    public VoucherRequest() {
    }

    public Boolean getIsShareable() {
        return isShareable;
    }

    public void setIsShareable(Boolean shareable) {
        isShareable = shareable;
    }

    public String getDelivery_amount() {
        return delivery_amount;
    }

    public void setDelivery_amount(String delivery_amount) {
        this.delivery_amount = delivery_amount;
    }

    public String getTakeaway_amount() {
        return takeaway_amount;
    }

    public void setTakeaway_amount(String takeaway_amount) {
        this.takeaway_amount = takeaway_amount;
    }

    public String getDine_in_amount() {
        return dine_in_amount;
    }

    public void setDine_in_amount(String dine_in_amount) {
        this.dine_in_amount = dine_in_amount;
    }

    public int getVoucherOnSharingPercent() {
        return voucherOnSharingPercent;
    }

    public void setVoucherOnSharingPercent(int voucherOnSharingPercent) {
        this.voucherOnSharingPercent = voucherOnSharingPercent;
    }

    public boolean isVoucherOnSharingEnable() {
        return voucherOnSharingEnable;
    }

    public void setVoucherOnSharingEnable(boolean voucherOnSharingEnable) {
        this.voucherOnSharingEnable = voucherOnSharingEnable;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public Integer getShareLimit() {
        return shareLimit;
    }

    public void setShareLimit(Integer shareLimit) {
        this.shareLimit = shareLimit;
    }

    public Integer getMaxSharedPercent() {
        return maxSharedPercent;
    }

    public void setMaxSharedPercent(Integer maxSharedPercent) {
        this.maxSharedPercent = maxSharedPercent;
    }

    public Integer getMaxRewardedPercent() {
        return maxRewardedPercent;
    }

    public void setMaxRewardedPercent(Integer maxRewardedPercent) {
        this.maxRewardedPercent = maxRewardedPercent;
    }

    public Boolean getMultipleVouchersAllowed() {
        return multipleVouchersAllowed;
    }

    public void setMultipleVouchersAllowed(Boolean multipleVouchersAllowed) {
        this.multipleVouchersAllowed = multipleVouchersAllowed;
    }
}
