/*
 * Gson-mapped voucher program record for an outlet. It has the same sharing, cap, amount and
 * new-voucher-on-sharing fields as VoucherRequest, plus type, name, description, status, start and
 * end times, a period in days and an id. All of these are plain fields with accessors and no
 * checks or conversions, except that periodInDays is exposed through int accessors. Start and end
 * times are kept as strings and never parsed here. The boxed fields stay null when the JSON lacks
 * them, while the primitive ones default to 0 and false.
 */
package com.braritec.pos.setting.voucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherSetting {


    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;

    @Expose
    @SerializedName("type")
    private String type;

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
     * Kept as raw text, in whatever format the JSON carries; nothing here interprets it.
     */
    @Expose
    @SerializedName("start_time")
    private String startTime;

    @Expose
    @SerializedName("end_time")
    private String endTime;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("name")
    private String name;


    /**
     * Boxed, so it can be null after parsing, but its accessors below use int.
     */
    @Expose
    @SerializedName("period_in_days")
    private Integer periodInDays;


    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Money values stay strings; callers must parse them before any arithmetic.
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
     * Primitive, so a missing JSON key reads as 0.
     */
    @Expose
    @SerializedName("new_voucher_on_sharing_percent")
    private int voucherOnSharingPercent;

    /**
     * Static, so Gson neither reads nor writes it.
     */
    public static final String VOUCHER_DISABLE = "0";
    /**
     * Primitive, so a missing JSON key reads as false.
     */
    @Expose
    @SerializedName("new_voucher_on_sharing_enabled")
    private boolean voucherOnSharingEnable;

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


    private String id;

    public VoucherSetting() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unboxes the stored Integer, so call it only once periodInDays has been set; a null value
     * throws NullPointerException.
     */
    public int getPeriodInDays() {
        return periodInDays;
    }

    /**
     * The int argument is autoboxed into the Integer field, so after this call the field is never
     * null.
     */
    public void setPeriodInDays(int periodInDays) {
        this.periodInDays = periodInDays;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIsShareable() {
        return isShareable;
    }

    public void setIsShareable(Boolean shareable) {
        isShareable = shareable;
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
