/*
 * Gson model of a sales report response with six series: net, gross, cash, points, card and
 * average sales. Each series is a map from a string key to a Data entry, and the sort type is kept
 * as a string. A Data entry holds a date or month label, a total stored as a string, and an outlet
 * id. Its key field has no serialization annotations and is set only through setKey.
 */
package com.braritec.pos.saledashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.parceler.Transient;

public class SalesApiResponse {
  @SerializedName("net_sales")
  @Expose
  private Map<String, Data> net_sales;

  @SerializedName("gross_sales")
  @Expose
  private Map<String, Data> gross_sales;

  @SerializedName("cash_sales")
  @Expose
  private Map<String, Data> cash_sales;

  @SerializedName("points_sales")
  @Expose
  private Map<String, Data> points_sales;

  @SerializedName("card_sales")
  @Expose
  private Map<String, Data> card_sales;

  @SerializedName("avg_sales")
  @Expose
  private Map<String, Data> avg_sales;

  @SerializedName("sort_type")
  @Expose
  private String sort_type;

  public Map<String, Data> getNet_sales() {
    return net_sales;
  }

  public void setNet_sales(Map<String, Data> net_sales) {
    this.net_sales = net_sales;
  }

  public Map<String, Data> getGross_sales() {
    return gross_sales;
  }

  public void setGross_sales(Map<String, Data> gross_sales) {
    this.gross_sales = gross_sales;
  }

  public Map<String, Data> getCash_sales() {
    return cash_sales;
  }

  public void setCash_sales(Map<String, Data> cash_sales) {
    this.cash_sales = cash_sales;
  }

  public Map<String, Data> getPoints_sales() {
    return points_sales;
  }

  public void setPoints_sales(Map<String, Data> points_sales) {
    this.points_sales = points_sales;
  }

  public Map<String, Data> getCard_sales() {
    return card_sales;
  }

  public void setCard_sales(Map<String, Data> card_sales) {
    this.card_sales = card_sales;
  }

  public Map<String, Data> getAvg_sales() {
    return avg_sales;
  }

  public void setAvg_sales(Map<String, Data> avg_sales) {
    this.avg_sales = avg_sales;
  }

  public String getSort_type() {
    return sort_type;
  }

  public void setSort_type(String sort_type) {
    this.sort_type = sort_type;
  }

  /**
   * Static nested, so Gson can create it without an enclosing SalesApiResponse instance.
   */
  public static final class Data {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("month")
    @Expose
    private String month;

    /**
     * The total arrives as a string, so it must be parsed before any arithmetic.
     */
    @SerializedName("totals")
    @Expose
    private String totals;

    @SerializedName("outlet_uuid")
    @Expose
    private String outlet_uuid;

    @Transient
    private String key;

    public final String getOutlet_uuid() {
      return this.outlet_uuid;
    }

    public final void setOutlet_uuid(String outlet_uuid) {
      this.outlet_uuid = outlet_uuid;
    }

    public String getTotals() {
      return totals;
    }

    public void setTotals(String totals) {
      this.totals = totals;
    }

    public String getMonth() {
      return month;
    }

    public void setMonth(String month) {
      this.month = month;
    }

    public String getDate() {
      return date;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public String getKey() {
      return key;
    }

    public void setKey(String key) {
      this.key = key;
    }
  }
}
