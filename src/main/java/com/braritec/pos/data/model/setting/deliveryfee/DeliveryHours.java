/*
 * Holds a week of delivery hours, one Day per weekday keyed by the upper-case day names in JSON,
 * and converts it to and from OpenHoursRequest.OpenHours. Two private overloads of
 * convertDayOfDeliveryToOpenHoursOfDay do the per-day work: the one taking a Day builds an
 * OpenHoursOfDay, and the one taking an OpenHoursOfDay builds a Day. Java picks between them by
 * the argument's type. Both public converters call the matching overload once for each of the
 * seven days.
 */
package com.braritec.pos.data.model.setting.deliveryfee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

public class DeliveryHours {

    /**
     * Each day field stays null unless JSON supplies it or a setter sets it, and the two
     * converters handle a null day differently.
     */
    @SerializedName("MONDAY")
    @Expose
    private Day monday;
    @SerializedName("TUESDAY")
    @Expose
    private Day tuesday;
    @SerializedName("WEDNESDAY")
    @Expose
    private Day wednesday;
    @SerializedName("THURSDAY")
    @Expose
    private Day thursday;
    @SerializedName("FRIDAY")
    @Expose
    private Day friday;
    @SerializedName("SATURDAY")
    @Expose
    private Day saturday;
    @SerializedName("SUNDAY")
    @Expose
    private Day sunday;

    public Day getMonday() {
        return monday;
    }

    public void setMonday(Day monday) {
        this.monday = monday;
    }

    public Day getTuesday() {
        return tuesday;
    }

    public void setTuesday(Day tuesday) {
        this.tuesday = tuesday;
    }

    public Day getWednesday() {
        return wednesday;
    }

    public void setWednesday(Day wednesday) {
        this.wednesday = wednesday;
    }

    public Day getThursday() {
        return thursday;
    }

    public void setThursday(Day thursday) {
        this.thursday = thursday;
    }

    public Day getFriday() {
        return friday;
    }

    public void setFriday(Day friday) {
        this.friday = friday;
    }

    public Day getSaturday() {
        return saturday;
    }

    public void setSaturday(Day saturday) {
        this.saturday = saturday;
    }

    public Day getSunday() {
        return sunday;
    }

    public void setSunday(Day sunday) {
        this.sunday = sunday;
    }

    public static OpenHoursRequest.OpenHours convertDeliveryHoursToOpenHours(DeliveryHours deliveryHours) {
        OpenHoursRequest.OpenHours openHours = new OpenHoursRequest.OpenHours();
        // A null argument yields an empty OpenHours on which no day setter has been called, rather
        // than null.
        if (deliveryHours != null) {
            openHours.setmONDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getMonday()));
            openHours.settUESDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getTuesday()));
            openHours.setwEDNESDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getWednesday()));
            openHours.settHURSDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getThursday()));
            openHours.setfRIDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getFriday()));
            openHours.setsATURDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getSaturday()));
            openHours.setsUNDAY(convertDayOfDeliveryToOpenHoursOfDay(deliveryHours.getSunday()));
        }
        return openHours;
    }

    public static DeliveryHours convertOpenHoursToDeliveryHours(OpenHoursRequest.OpenHours openHours) {
        DeliveryHours deliveryHours = new DeliveryHours();
        // openHours and every day it returns must be non-null, because neither this method nor the
        // OpenHoursOfDay overload checks for null.
        deliveryHours.setMonday(convertDayOfDeliveryToOpenHoursOfDay(openHours.getmONDAY()));
        deliveryHours.setTuesday(convertDayOfDeliveryToOpenHoursOfDay(openHours.gettUESDAY()));
        deliveryHours.setWednesday(convertDayOfDeliveryToOpenHoursOfDay(openHours.getwEDNESDAY()));
        deliveryHours.setThursday(convertDayOfDeliveryToOpenHoursOfDay(openHours.gettHURSDAY()));
        deliveryHours.setFriday(convertDayOfDeliveryToOpenHoursOfDay(openHours.getfRIDAY()));
        deliveryHours.setSaturday(convertDayOfDeliveryToOpenHoursOfDay(openHours.getsATURDAY()));
        deliveryHours.setSunday(convertDayOfDeliveryToOpenHoursOfDay(openHours.getsUNDAY()));
        return deliveryHours;
    }

    private static OpenHoursRequest.OpenHoursOfDay convertDayOfDeliveryToOpenHoursOfDay(Day day) {
        // A missing day maps to a missing day, so a week with only MONDAY set converts to one with
        // only the Monday slot filled and the rest set to null.
        if (day == null) {
            return null;
        }
        OpenHoursRequest.OpenHoursOfDay openHoursOfDay = new OpenHoursRequest.OpenHoursOfDay();
        // Going through the boolean normalises the flag: a stored 1 stays 1, while 0 or any other
        // value becomes 0.
        openHoursOfDay.setOpen(day.getOpen() ? 1 : 0);
        openHoursOfDay.setHours(day.getHours());
        return openHoursOfDay;
    }

    private static Day convertDayOfDeliveryToOpenHoursOfDay(OpenHoursRequest.OpenHoursOfDay openHoursOfDay) {
        Day day = new Day();
        // The flag is compared with 1, so an incoming open of 1 becomes true and is stored back as
        // 1, and any other value is stored as 0.
        day.setOpen(openHoursOfDay.getOpen() == 1);
        day.setHours(openHoursOfDay.getHours());
        return day;
    }
}
