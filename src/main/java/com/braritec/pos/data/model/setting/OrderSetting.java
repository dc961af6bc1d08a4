/*
 * Carries the store's ordering settings as parsed from JSON with Gson: which services are enabled
 * or suspended, opening hours for each service and for each pre-order or recurring mode, delivery
 * cost limits, fee tiers and distance, taxes, notification recipients, preparation time and
 * dine-in limits. There is no validation or derived value; every method reads or replaces exactly
 * one field. A field with a SerializedName is read from the key that annotation gives, and each
 * other field is matched by its own name under Gson's default naming.
 */
package com.braritec.pos.data.model.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.signup.model.OpenHoursRequest.OpenHours;

import java.util.List;

public class OrderSetting {
	/**
	 * The enable flags are ints, not booleans, so a JSON true or false for these keys fails to
	 * parse.
	 */
	@SerializedName("do_dine_in")
	private int isDineInEnabled;
	@SerializedName("fix_recurring_order_takeaway_time")
	private int isRecurringOrderTakeAwayTimeEnabled;
	@SerializedName("fix_recurring_order_delivery_time")
	private int isRecurringOrderDeliveryTimeEnabled;
	@SerializedName("fix_pre_order_takeaway_time")
	private int isPreOrderFixTakeAwayTimeEnabled;
	@SerializedName("fix_pre_order_delivery_time")
	private int isPreOrderFixDeliveryTimeEnabled;
	/**
	 * The Java name and the JSON key differ: this field is read from delivery_hours, and its
	 * getter is getHours_delivery.
	 */
	@SerializedName("delivery_hours")
	private OpenHours hours_delivery;
	@SerializedName("takeaway_hours")
	private OpenHours takeaway_hours;
	@SerializedName("dine_in_hours")
	private OpenHours dine_in_hours;
	/**
	 * Boxed Doubles stay null when the key is absent, unlike the primitive fields, which fall back
	 * to zero; callers of these getters must handle null.
	 */
	private Double min_delivery_cost, max_delivery_cost;
	/**
	 * None of these carries an annotation, so each is read from a key equal to its field name;
	 * takeaway and delivery each keep a suspend value and a do value apart.
	 */
	private int suspend_takeaway, do_takeaway, suspend_delivery, do_delivery;
	private double delivery_distance, delivery_fee;
	/**
	 * Only taxes, recipients and preparation_time carry Expose, so a Gson instance built with
	 * excludeFieldsWithoutExposeAnnotation would read and write just these three and skip every
	 * other field.
	 */
	@SerializedName("consumer_taxes")
	@Expose
	private List<TaxItem> taxes;
	@SerializedName("open_hours")
	private OpenHours open_hours;
	@Expose
	@SerializedName("recipients")
	private List<String> recipients;
	@Expose
	@SerializedName("preparation_time")
	private float preparation_time;
	/**
	 * With no annotation it is read from the key delivery_fee_setting, and it stays null when that
	 * key is absent.
	 */
	private List<DeliveryFeeSettingItem> delivery_fee_setting;
	/**
	 * These five ints have no annotation and default to zero when their keys are missing, so a
	 * zero cannot be told apart from an absent value.
	 */
	private int recurring_order_days;
	private int recurring_order_max_days;
	private int dine_in_max_days;
	private int recurring_order_status;
	private int pre_order_status;
	@SerializedName("recurring_order_takeaway_hours")
	private OpenHours recurring_order_takeaway_hours;
	@SerializedName("recurring_order_delivery_hours")
	private OpenHours recurring_order_delivery_hours;
	@SerializedName("pre_order_takeaway_hours")
	private OpenHours pre_order_takeaway_hours;
	@SerializedName("pre_order_delivery_hours")
	private OpenHours pre_order_delivery_hours;
	/**
	 * Annotated with its own field name, so renaming the field leaves the JSON key unchanged.
	 */
	@SerializedName("max_pre_order_days")
	private int max_pre_order_days;
	/**
	 * Both an array of partners and a single partner string are read; they are independent fields
	 * and nothing here keeps them consistent.
	 */
	@SerializedName("delivery_partners")
	private String[] delivery_partners;
	@SerializedName("delivery_partner")
	private String delivery_partner;
	@SerializedName("dine_in_guests")
	private int dine_in_guests;
	@SerializedName("dine_in_checkout_time")
	private int dine_in_checkout_time;
	/**
	 * Getter and setter names follow the field names, not the JSON keys:
	 * getIsPreOrderFixDeliveryTimeEnabled, for example, returns the value read from
	 * fix_pre_order_delivery_time.
	 */
	public int getIsPreOrderFixDeliveryTimeEnabled() {
		return isPreOrderFixDeliveryTimeEnabled;
	}
	public void setIsPreOrderFixDeliveryTimeEnabled(int isPreOrderFixDeliveryTimeEnabled) {
		this.isPreOrderFixDeliveryTimeEnabled = isPreOrderFixDeliveryTimeEnabled;
	}
	
	public int getIsPreOrderFixTakeAwayTimeEnabled() {
		return isPreOrderFixTakeAwayTimeEnabled;
	}
	public void setIsPreOrderFixTakeAwayTimeEnabled(int isPreOrderFixTakeAwayTimeEnabled) {
		this.isPreOrderFixTakeAwayTimeEnabled = isPreOrderFixTakeAwayTimeEnabled;
	}
	public int getIsRecurringOrderDeliveryTimeEnabled() {
		return isRecurringOrderDeliveryTimeEnabled;
	}
	public void setIsRecurringOrderDeliveryTimeEnabled(int isRecurringOrderDeliveryTimeEnabled) {
		this.isRecurringOrderDeliveryTimeEnabled = isRecurringOrderDeliveryTimeEnabled;
	}
	public int getIsRecurringOrderTakeAwayTimeEnabled() {
		return isRecurringOrderTakeAwayTimeEnabled;
	}
	public void setIsRecurringOrderTakeAwayTimeEnabled(
			int isRecurringOrderTakeAwayTimeEnabled) {
		this.isRecurringOrderTakeAwayTimeEnabled = isRecurringOrderTakeAwayTimeEnabled;
	}
	public OpenHours getPre_order_delivery_hours() {
		return pre_order_delivery_hours;
	}
	public void setPre_order_delivery_hours(OpenHours pre_order_delivery_hours) {
		this.pre_order_delivery_hours = pre_order_delivery_hours;
	}
	public OpenHours getPre_order_takeaway_hours() {
		return pre_order_takeaway_hours;
	}
	public void setPre_order_takeaway_hours(OpenHours pre_order_takeaway_hours) {
		this.pre_order_takeaway_hours = pre_order_takeaway_hours;
	}
	public OpenHours getRecurring_order_delivery_hours() {
		return recurring_order_delivery_hours;
	}
	public void setRecurring_order_delivery_hours(
			OpenHours recurring_order_delivery_hours) {
		this.recurring_order_delivery_hours = recurring_order_delivery_hours;
	}
	public OpenHours getRecurring_order_takeaway_hours() {
		return recurring_order_takeaway_hours;
	}
	public void setRecurring_order_takeaway_hours(
			OpenHours recurring_order_takeaway_hours) {
		this.recurring_order_takeaway_hours = recurring_order_takeaway_hours;
	}
	public int getMax_pre_order_days() {
		return max_pre_order_days;
	}
	public void setMax_pre_order_days(int max_pre_order_days) {
		this.max_pre_order_days = max_pre_order_days;
	}
	public int getRecurring_order_status() {
		return recurring_order_status;
	}
	public void setRecurring_order_status(int recurring_order_status) {
		this.recurring_order_status = recurring_order_status;
	}
	public int getPre_order_status() {
		return pre_order_status;
	}
	public void setPre_order_status(int pre_order_status) {
		this.pre_order_status = pre_order_status;
	}
	public int getRecurring_order_days() {
		return recurring_order_days;
	}
	public void setRecurring_order_days(int recurring_order_days) {
		this.recurring_order_days = recurring_order_days;
	}
	public int getRecurring_order_max_days() {
		return recurring_order_max_days;
	}
	public void setRecurring_order_max_days(int recurring_order_max_days) {
		this.recurring_order_max_days = recurring_order_max_days;
	}
	/**
	 * Lists and arrays are returned and stored as the same references, so a caller that changes a
	 * returned list changes this settings object.
	 */
	public List<String> getRecipients() {
		return recipients;
	}
	public void setRecipients(List<String> recipients) {
		this.recipients = recipients;
	}
	public List<TaxItem> getTaxes() {
		return taxes;
	}
	public void setTaxes(List<TaxItem> taxes) {
		this.taxes = taxes;
	}
	
	public int getSuspend_delivery() {
		return suspend_delivery;
	}
	public void setSuspend_delivery(int suspend_delivery) {
		this.suspend_delivery = suspend_delivery;
	}
	public int getSuspend_takeaway() {
		return suspend_takeaway;
	}
	public void setSuspend_takeaway(int suspend_takeaway) {
		this.suspend_takeaway = suspend_takeaway;
	}
	public int getDo_delivery() {
		return do_delivery;
	}
	public void setDo_delivery(int do_delivery) {
		this.do_delivery = do_delivery;
	}
	public int getDo_takeaway() {
		return do_takeaway;
	}
	public void setDo_takeaway(int do_takeaway) {
		this.do_takeaway = do_takeaway;
	}
	/**
	 * Returns null when the JSON lacked min_delivery_cost, and unboxing that into a double throws
	 * NullPointerException.
	 */
	public Double getMin_delivery_cost() {
		return min_delivery_cost;
	}
	public void setMin_delivery_cost(Double min_delivery_cost) {
		this.min_delivery_cost = min_delivery_cost;
	}
	public Double getMax_delivery_cost() {
		return max_delivery_cost;
	}
	public void setMax_delivery_cost(Double max_delivery_cost) {
		this.max_delivery_cost = max_delivery_cost;
	}
	
	public double getDelivery_distance() {
		return delivery_distance;
	}
	public void setDelivery_distance(double delivery_distance) {
		this.delivery_distance = delivery_distance;
	}
	public double getDelivery_fee() {
		return delivery_fee;
	}
	public void setDelivery_fee(double delivery_fee) {
		this.delivery_fee = delivery_fee;
	}
	
	/**
	 * Held as a float, so a JSON value with a fraction, such as 12.5, is kept, where the int
	 * fields would reject it.
	 */
	public float getPreparation_time() {
		return preparation_time;
	}
	public void setPreparation_time(float preparation_time) {
		this.preparation_time = preparation_time;
	}
	
	public List<DeliveryFeeSettingItem> getDelivery_fee_setting() {
		return delivery_fee_setting;
	}
	public void setDelivery_fee_setting(
			List<DeliveryFeeSettingItem> delivery_fee_setting) {
		this.delivery_fee_setting = delivery_fee_setting;
	}
	public OpenHours getOpen_hours() {
		return open_hours;
	}
	public void setOpen_hours(OpenHours open_hours) {
		this.open_hours = open_hours;
	}
	/**
	 * Returns the hours read from delivery_hours; getTakeaway_hours and getDine_in_hours below
	 * read takeaway_hours and dine_in_hours.
	 */
	public OpenHours getHours_delivery() {
		return hours_delivery;
	}
	public void setHours_delivery(OpenHours hours_delivery) {
		this.hours_delivery = hours_delivery;
	}
	public OpenHours getTakeaway_hours() {
		return takeaway_hours;
	}
	public void setTakeaway_hours(OpenHours takeaway_hours) {
		this.takeaway_hours = takeaway_hours;
	}
	public OpenHours getDine_in_hours() {
		return dine_in_hours;
	}
	public void setDine_in_hours(OpenHours dine_in_hours) {
		this.dine_in_hours = dine_in_hours;
	}
	/**
	 * Returns the raw int read from do_dine_in, with no conversion to a boolean.
	 */
	public int getIsDineInEnabled() {
		return isDineInEnabled;
	}
	public void setIsDineInEnabled(int isDineInEnabled) {
		this.isDineInEnabled = isDineInEnabled;
	}
	public int getDine_in_checkout_time() {
		return dine_in_checkout_time;
	}
	public void setDine_in_checkout_time(int dine_in_checkout_time) {
		this.dine_in_checkout_time = dine_in_checkout_time;
	}
	public int getDine_in_guests() {
		return dine_in_guests;
	}
	public void setDine_in_guests(int dine_in_guests) {
		this.dine_in_guests = dine_in_guests;
	}
	public int getDine_in_max_days() {
		return dine_in_max_days;
	}
	public void setDine_in_max_days(int dine_in_max_days) {
		this.dine_in_max_days = dine_in_max_days;
	}
	/**
	 * Returns the stored array itself, which is null when delivery_partners was absent from the
	 * JSON.
	 */
	public String[] getDelivery_partners() {
		return delivery_partners;
	}
	public void setDelivery_partners(String[] delivery_partners) {
		this.delivery_partners = delivery_partners;
	}
	public String getDelivery_partner() {
		return delivery_partner;
	}
	public void setDelivery_partner(String delivery_partner) {
		this.delivery_partner = delivery_partner;
	}
	 
}
