/*
 * Gson model of a top-selling items response: a list of Data entries, each holding an item id, an
 * item name and the quantity sold, all kept as strings.
 */
package com.braritec.pos.saledashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopItemsApiResponse {
  @SerializedName("items")
  @Expose
  private List<Data> items;

  public final List<Data> getItems() {
    return this.items;
  }

  /**
   * Takes a raw List, so the compiler does not check that its elements are Data. A list of another
   * type fails only when an element is read back as Data.
   */
  public final void setItems(List items) {
    this.items = items;
  }

  public static final class Data {
    @SerializedName("item_id")
    @Expose
    private String item_id;

    @SerializedName("item_name")
    @Expose
    private String item_name;

    /**
     * The quantity sold is a string, so parse it before comparing or summing.
     */
    @SerializedName("total_sold")
    @Expose
    private String total_sold;

    public final String getItem_id() {
      return this.item_id;
    }

    public final void setItem_id(String item_id) {
      this.item_id = item_id;
    }

    public final String getItem_name() {
      return this.item_name;
    }

    public final void setItem_name(String item_name) {
      this.item_name = item_name;
    }

    public final String getTotal_sold() {
      return this.total_sold;
    }

    public final void setTotal_sold(String total_sold) {
      this.total_sold = total_sold;
    }
  }
}
