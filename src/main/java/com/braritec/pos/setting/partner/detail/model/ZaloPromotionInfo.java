/*
 * Gson model of one promotion, which can be read from JSON and also filled in through setters.
 * Most fields have both a getter and a setter; promoUuid has only a getter and outletUuid only a
 * setter.
 */
package com.braritec.pos.setting.partner.detail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Zalo promotion of the outlet: code, validity dates, discount ratio with its cap and minimum
 * order total, and where it can be used.
 */
public class ZaloPromotionInfo {
    /**
     * promoUuid has no setter, so it only ever comes from parsed JSON, and a promotion built
     * through setters keeps it null.
     */
    @SerializedName("promo_uuid")
    @Expose
    private String promoUuid;
    /**
     * outletUuid can be set but has no getter, so on this side it is only ever written.
     */
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * startDate and endDate stay as the raw strings the JSON gives; no date parsing or range check
     * happens here.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * discountRatio, maxDiscount and minTotal are stored independently; nothing here applies the
     * ratio, caps the result at maxDiscount or checks the order against minTotal.
     */
    @SerializedName("discount_ratio")
    @Expose
    private double discountRatio;
    @SerializedName("max_discount")
    @Expose
    private double maxDiscount;
    @SerializedName("min_total")
    @Expose
    private double minTotal;
    /**
     * useBiz and useZalo are int flags; a missing key leaves them 0 after parsing.
     */
    @SerializedName("use_biz")
    @Expose
    private int useBiz;
    @SerializedName("use_zalo")
    @Expose
    private int useZalo;

    public String getPromoUuid() {
        return promoUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(double discountRatio) {
        this.discountRatio = discountRatio;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public double getMinTotal() {
        return minTotal;
    }

    public void setMinTotal(double minTotal) {
        this.minTotal = minTotal;
    }

    public int getUseBiz() {
        return useBiz;
    }

    public void setUseBiz(int useBiz) {
        this.useBiz = useBiz;
    }

    public int getUseZalo() {
        return useZalo;
    }

    public void setUseZalo(int useZalo) {
        this.useZalo = useZalo;
    }
}
