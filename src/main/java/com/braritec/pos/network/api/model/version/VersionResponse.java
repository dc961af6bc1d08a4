/*
 * Holds one version string per server component, read from JSON keys named by the Gson
 * SerializedName annotations. Every field is public and also has a getter and setter. No value
 * here is parsed, compared or checked.
 */
package com.braritec.pos.network.api.model.version;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    /**
     * Gson binds by the annotation string, not the field name, so a field can be renamed freely
     * but changing the string breaks the match with the JSON key. A key absent from the JSON
     * leaves its field null.
     */
    @SerializedName("donut")
   public String donut;

    @SerializedName("media")
    public String media;

    @SerializedName("catalogue")
    public String catalogue;

    @SerializedName("acl")
    public String acl;

    @SerializedName("business")
    public String business;

    @SerializedName("order")
    public String order;

    @SerializedName("payment")
    public String payment;

    @SerializedName("queue")
    public String queue;

    /**
     * Hyphenated keys such as report-engine-api cannot be Java identifiers, so each is bound to an
     * underscore-named field.
     */
    @SerializedName("report-engine-api")
    public String report_engine_api;

    /**
     * Each v2 key is independent of its v1 counterpart; either may be present without the other,
     * and the absent one stays null.
     */
    @SerializedName("report-engine-api-v2")
    public String report_engine_api_v2;

    @SerializedName("report-engine-core")
    public String report_engine_core;

    @SerializedName("report-engine-core-v2")
    public String report_engine_core_v2;

    /**
     * Like the report keys above, this one must match the JSON exactly, hyphen included; a
     * misspelling leaves the field null without any error.
     */
    @SerializedName("report-v3")
    public String report_v3;


    /**
     * Getters return the raw strings as received, with null for any component missing from the
     * response.
     */
    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public String getDonut() {
        return donut;
    }

    public void setDonut(String donut) {
        this.donut = donut;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    public String getReport_engine_api() {
        return report_engine_api;
    }

    public void setReport_engine_api(String report_engine_api) {
        this.report_engine_api = report_engine_api;
    }

    public String getReport_engine_api_v2() {
        return report_engine_api_v2;
    }

    public void setReport_engine_api_v2(String report_engine_api_v2) {
        this.report_engine_api_v2 = report_engine_api_v2;
    }

    public String getReport_engine_core() {
        return report_engine_core;
    }

    public void setReport_engine_core(String report_engine_core) {
        this.report_engine_core = report_engine_core;
    }

    public String getReport_engine_core_v2() {
        return report_engine_core_v2;
    }

    public void setReport_engine_core_v2(String report_engine_core_v2) {
        this.report_engine_core_v2 = report_engine_core_v2;
    }

    public String getReport_v3() {
        return report_v3;
    }

    public void setReport_v3(String report_v3) {
        this.report_v3 = report_v3;
    }

}
