/*
 * Dashboard model for one popular food item, with two factory methods that map the online and
 * offline report shapes into the same fields, so display code reads a single type. The online
 * variant reads from SaleDashboardInfo.PopularFood, and the offline one reads from
 * SaleDashBoardOfflineInfo.PopularFood together with its parent report.
 */
package com.braritec.pos.saledashboard.model;

public class FoodItem {

  private String gallery;
  private double price;
  /**
   * Holds the total quantity sold, stored as a double from both sources.
   */
  private double numberOrder;
  private String name;
  private String id;

  public String getGallery() {
    return gallery;
  }

  public void setGallery(String gallery) {
    this.gallery = gallery;
  }

  public double getPrice() {
    return price;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  public double getNumberOrder() {
    return numberOrder;
  }

  public void setNumberOrder(double numberOrder) {
    this.numberOrder = numberOrder;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public static FoodItem convertPopularFoodOnlineToFoodItem(SaleDashboardInfo.PopularFood popularFoodOnline) {
    FoodItem foodItem = new FoodItem();
    // Only the first gallery image is kept; with a null or empty gallery the field stays null.
    if (popularFoodOnline.getGallery() != null && popularFoodOnline.getGallery().size() > 0) {
      foodItem.setGallery(popularFoodOnline.getGallery().get(0));
    }
    foodItem.setId(popularFoodOnline.getItemUuid());
    foodItem.setName(popularFoodOnline.getNameByCurrentLanguage());
    foodItem.setNumberOrder(popularFoodOnline.getTotalQuantity());
    foodItem.setPrice(popularFoodOnline.getPrice());
    return foodItem;
  }

  public static FoodItem convertPopularFoodOfflineToFoodItem(SaleDashBoardOfflineInfo.PopularFood popularFoodOffline, SaleDashBoardOfflineInfo saleDashBoardOfflineInfo) {
    FoodItem foodItem = new FoodItem();
    foodItem.setGallery(popularFoodOffline.getIntroImg());
    foodItem.setId(popularFoodOffline.getId());
    // The offline name lookup needs the whole offline report passed in, not just the food entry.
    foodItem.setName(popularFoodOffline.getNameByCurrentLocale(saleDashBoardOfflineInfo));
    foodItem.setNumberOrder(popularFoodOffline.getTotalQuantity());
    foodItem.setPrice(popularFoodOffline.getPrice());
    return foodItem;
  }
}
