/*
 * Turns an hourly sales report into a list of per-hour items for the dashboard. hours holds the
 * hourly data as an untyped object, and operation_hours lists the hours to show. getListHoursItem
 * re-serializes hours with Gson, reads it back as an org.json object, and walks operation_hours in
 * order, looking up each hour's entry by a zero-padded key first and an unpadded key second. Each
 * entry found becomes a HoursItem with its hour number and two derived sales totals set; hours
 * without an entry are left out of the result.
 */
package com.braritec.pos.saledashboard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo {

  /**
   * Untyped so it can hold whatever the JSON parser produced for the hour map; getListHoursItem
   * depends on it re-serializing to a JSON object keyed by hour.
   */
  Object hours;
  /**
   * Hours to report, in the order they appear in the result list.
   */
  List<Integer> operation_hours;

  public List<Integer> getOperation_hours() {
    return operation_hours;
  }

  public void setOperation_hours(List<Integer> operation_hours) {
    this.operation_hours = operation_hours;
  }

  public Object getHours() {
    return hours;
  }

  public void setHours(Object hours) {
    this.hours = hours;
  }

  public List<HoursItem> getListHoursItem() {
    List<HoursItem> hoursItemList = new ArrayList<>();
    try {
      JSONObject jsonObject = null;
      JSONObject objectHoursItem = null;
      Gson gson = new Gson();
      // If hours is null, Gson writes the text null, the JSONObject constructor below throws,
      // jsonObject stays null, and the method returns an empty list.
      String json = gson.toJson(this.getHours());
      try {
        jsonObject = new JSONObject(json);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      int currentHour = DateInfo.getHourOfCurrentDay();
      int hourContainData = -1;
      for (int i = 0; i < this.getOperation_hours().size(); i++) {
        int hour = this.getOperation_hours().get(i);
        String key = "";
        // For hour 7 the key "07" is tried before "7"; for hour 14 both forms are "14", so the
        // second check only matters below 10.
        if (jsonObject != null && jsonObject.has(getFormatKeyHoursItemWithZero(hour))) {
          key = getFormatKeyHoursItemWithZero(hour);
        } else if (jsonObject != null && jsonObject.has(getFormatKeyHoursItemWithoutZero(hour))) {
          key = getFormatKeyHoursItemWithoutZero(hour);
        }
        // If map hour item is not contains in key set -> does not take data hour item.
        // Just take data hour in key set
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
          // A value under the key that is not a JSON object throws here; the outer catch then ends
          // the loop, and the items built so far are returned.
          objectHoursItem = jsonObject.getJSONObject(key);
          HoursItem hoursItem = new Gson().fromJson(objectHoursItem.toString(), HoursItem.class);
          // The key is stored as the int hour, so "07" and "7" both give 7.
          hoursItem.setKey(hour);
          double totalAddMoreGrossSales = hoursItem.getTotalPaidSale();
          // For example, gross 120.0 and running 30.0 give 150.0; the other derived total is
          // simply the paid sales copied over.
          double totalAddMoreGrossAddRunningSales = hoursItem.getTotalGrossSales() + hoursItem.getTotalRunningSales();
          hoursItem.setTotalAddMoreGrossSales(totalAddMoreGrossSales);
          hoursItem.setTotalAddMoreGrossAddRunningSales(totalAddMoreGrossAddRunningSales);
          hoursItemList.add(hoursItem);
          if (hourContainData == -1) {
            hourContainData = hour;
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return hoursItemList;
  }

  /**
   * Pads hours 0 to 9 with one leading zero, so 5 becomes "05"; larger values are unchanged.
   */
  public String getFormatKeyHoursItemWithZero(int hour) {
    return hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
  }

  public String getFormatKeyHoursItemWithoutZero(int hour) {
    return String.valueOf(hour);
  }

  public class HoursItem {

    @Expose @SerializedName("total_gross_sales") private double totalGrossSales;
    @Expose @SerializedName("total_running_sales") private double totalRunningSales;
    @Expose @SerializedName("total_paid_sales") private double totalPaidSale;
    /**
     * Set after parsing to the paid sales value, not to a gross figure.
     */
    private double totalAddMoreGrossSales;
    private double totalAddMoreGrossAddRunningSales;
    @Expose @SerializedName("total_cash") private double totalCash;
    @Expose @SerializedName("total_paid_orders") private double totalPaidOrders;
    @Expose @SerializedName("total_running_orders") private int totalRunningOrders;
    @Expose @SerializedName("total_customers") private int totalCustomers;
    @Expose @SerializedName("total_paid_covers") private int totalPaidCovers;
    @Expose @SerializedName("total_running_covers") private int totalRunningCovers;
    @Expose @SerializedName("dine_orders") private int dineOrders;
    @Expose @SerializedName("takeaway_orders") private double takeawayOrders;
    @Expose @SerializedName("delivery_orders") private double deliveryOrders;
    @Expose @SerializedName("quick_service_orders") private double quickServiceOrders;
    @Expose @SerializedName("popular_foods") private List<Object> popularFoods = null;
    private int key;

    public double getTotalAddMoreGrossAddRunningSales() {
      return totalAddMoreGrossAddRunningSales;
    }

    public void setTotalAddMoreGrossAddRunningSales(double totalAddMoreGrossAddRunningSales) {
      this.totalAddMoreGrossAddRunningSales = totalAddMoreGrossAddRunningSales;
    }

    public double getTotalAddMoreGrossSales() {
      return totalAddMoreGrossSales;
    }

    public void setTotalAddMoreGrossSales(double totalAddMoreGrossSales) {
      this.totalAddMoreGrossSales = totalAddMoreGrossSales;
    }

    public double getTotalPaidSale() {
      return totalPaidSale;
    }

    public void setTotalPaidSale(double totalPaidSale) {
      this.totalPaidSale = totalPaidSale;
    }

    public int getKey() {
      return key;
    }

    public void setKey(int key) {
      this.key = key;
    }

    public double getTotalGrossSales() {
      return totalGrossSales;
    }

    public void setTotalGrossSales(double totalGrossSales) {
      this.totalGrossSales = totalGrossSales;
    }

    public double getTotalRunningSales() {
      return totalRunningSales;
    }

    public void setTotalRunningSales(double totalRunningSales) {
      this.totalRunningSales = totalRunningSales;
    }

    public double getTotalCash() {
      return totalCash;
    }

    public void setTotalCash(double totalCash) {
      this.totalCash = totalCash;
    }

    public double getTotalPaidOrders() {
      return totalPaidOrders;
    }

    public void setTotalPaidOrders(double totalPaidOrders) {
      this.totalPaidOrders = totalPaidOrders;
    }

    public int getTotalRunningOrders() {
      return totalRunningOrders;
    }

    public void setTotalRunningOrders(int totalRunningOrders) {
      this.totalRunningOrders = totalRunningOrders;
    }

    public int getTotalCustomers() {
      return totalCustomers;
    }

    public void setTotalCustomers(int totalCustomers) {
      this.totalCustomers = totalCustomers;
    }

    public int getTotalPaidCovers() {
      return totalPaidCovers;
    }

    public void setTotalPaidCovers(int totalPaidCovers) {
      this.totalPaidCovers = totalPaidCovers;
    }

    public int getTotalRunningCovers() {
      return totalRunningCovers;
    }

    public void setTotalRunningCovers(int totalRunningCovers) {
      this.totalRunningCovers = totalRunningCovers;
    }

    public int getDineOrders() {
      return dineOrders;
    }

    public void setDineOrders(int dineOrders) {
      this.dineOrders = dineOrders;
    }

    public double getTakeawayOrders() {
      return takeawayOrders;
    }

    public void setTakeawayOrders(double takeawayOrders) {
      this.takeawayOrders = takeawayOrders;
    }

    public double getDeliveryOrders() {
      return deliveryOrders;
    }

    public void setDeliveryOrders(double deliveryOrders) {
      this.deliveryOrders = deliveryOrders;
    }

    public double getQuickServiceOrders() {
      return quickServiceOrders;
    }

    public void setQuickServiceOrders(double quickServiceOrders) {
      this.quickServiceOrders = quickServiceOrders;
    }

    public List<Object> getPopularFoods() {
      return popularFoods;
    }

    public void setPopularFoods(List<Object> popularFoods) {
      this.popularFoods = popularFoods;
    }
  }
}
