/*
 * Converts products between the app's ProductModel and the ProductEntity row, and wraps ProductDao
 * for queries, saves, deletes and flag resets. Going to a row, gallery, option sets and
 * translations are serialised to JSON text and the two disallow booleans become 1 or 0. Going
 * back, the JSON is parsed and 1 maps to true. Reads return or observe Room LiveData, so listeners
 * registered on a LifecycleOwner fire again on each table change. Saves, deletes and resets run on
 * the calling thread.
 */
package com.braritec.pos.data.room.menu.product;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductHelper {

    /**
     * Copies only the fields set below. Columns such as type, cost, markup, ean, plu, sku, stock,
     * slug and unit stay null, and because ProductDao saves with REPLACE, the stored row holds
     * those nulls.
     */
    public static ProductEntity convertToProductEntity(ProductModel productModel){
        ProductEntity productEntity = new ProductEntity();

        productEntity.setId(productModel.getId());
        productEntity.setCategoryUud(productModel.getCategoryUuid());
        productEntity.setOpenItemUniqued(productModel.getOpenItemUniqueId());
        productEntity.setItemUud(productModel.getItemUuid());
        productEntity.setOutletUud(productModel.getOutletUuid());
        productEntity.setDefaultPrice(productModel.getDefaultPrice());
        // Gson writes a null list as the text "null", which fromJson reads back as null.
        productEntity.setGallery(new Gson().toJson(productModel.getGallery()));
        productEntity.setOptionSet(new Gson().toJson(productModel.getOptionSet()));
        productEntity.setTranslations(new Gson().toJson(productModel.getTranslations()));
        productEntity.setName(productModel.getName());
        productEntity.setDescription(productModel.getDescription());
        productEntity.setChef_recommend(productModel.getChef_recommend());
        productEntity.setIs_available(productModel.getIs_available());
        productEntity.setPublish(productModel.getPublish());
        productEntity.setToday_special(productModel.getToday_special());
        // Booleans become ints, e.g. true gives 1 and false gives 0, matching the == 1 test in
        // convertToProductModel.
        productEntity.setDisallow_delivery(productModel.isDisallow_delivery() ? 1:0);
        productEntity.setDisallow_takeaway(productModel.isDisallow_takeaway() ? 1:0);
        productEntity.setIs_available(productModel.getIs_available());
        productEntity.setCreatedAt(productModel.getCreatedAt());
        productEntity.setUpdatedAt(productModel.getUpdatedAt());
        productEntity.setIs_loyalty_discount(productModel.getIs_loyalty_discount());
        productEntity.setLoyalty_discount(productModel.getLoyalty_discount());
        return productEntity ;
    }

    /**
     * A null row gives a new empty ProductModel instead of null, so list conversions never hold
     * null models.
     */
    public static ProductModel convertToProductModel(ProductEntity productEntity){
        if(productEntity == null){
            return new ProductModel();
        }
        ProductModel productModel = new ProductModel();
        productModel.setId(productEntity.getId());
        productModel.setCategoryUuid(productEntity.getCategoryUud());
        productModel.setOpenItemUniqueId(productEntity.getOpenItemUniqued());
        productModel.setItemUuid(productEntity.getItemUud());
        productModel.setOutletUuid(productEntity.getOutletUud());
        productModel.setDefaultPrice(productEntity.getDefaultPrice());
        // Gallery and option sets are parsed each in its own try. Malformed JSON in one prints a
        // stack trace and leaves only that field unset, while the rest of the model is still
        // filled.
        try{
            Type type = new TypeToken<List<String>>(){}.getType();
            productModel.setGallery(new Gson().fromJson(productEntity.getGallery(),type));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            Type type = new TypeToken<List<ProductModel.OptionSet>>(){}.getType();
            productModel.setOptionSet(new Gson().fromJson(productEntity.getOptionSet(),type));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Parsed through GsonUtils without a local catch, unlike the two fields above.
        productModel.setTranslations(GsonUtils.jsonToObject(productEntity.getTranslations(), new TypeToken<List<ProductModel.Translation>>() {}.getType()));
        productModel.setName(productEntity.getName());
        productModel.setDescription(productEntity.getDescription());
        productModel.setChef_recommend(productEntity.getChef_recommend());
        productModel.setIs_available(productEntity.getIs_available());
        productModel.setToday_special(productEntity.getToday_special());
        productModel.setPublish(productEntity.getPublish());
        productModel.setCreatedAt(productEntity.getCreatedAt());
        productModel.setUpdatedAt(productEntity.getUpdatedAt());
        // Only exactly 1 reads as true. 0, or any other stored number such as 2, reads as false.
        productModel.setDisallow_delivery(productEntity.getDisallow_delivery() == 1);
        productModel.setDisallow_takeaway(productEntity.getDisallow_takeaway() == 1);
        productModel.setIs_loyalty_discount(productEntity.getIs_loyalty_discount());
        productModel.setLoyalty_discount(productEntity.getLoyalty_discount());
        return productModel ;
    }

    /**
     * Keeps order. A null list gives an empty list, and null elements become empty models through
     * convertToProductModel.
     */
    public static List<ProductModel> convertListProductModel(List<ProductEntity> productEntityList){
        List<ProductModel> productModelList = new ArrayList<>();
        if(productEntityList!= null){
            for(int i=0;i<productEntityList.size();i++){
                productModelList.add(convertToProductModel(productEntityList.get(i)));
            }
        }
        return productModelList;
    }

    /**
     * Used for saving. A null list gives an empty list, but each element must be non-null because
     * convertToProductEntity reads it directly.
     */
    protected static List<ProductEntity> convertListProductEntity(List<ProductModel> productModels){
        List<ProductEntity> productEntityList = new ArrayList<>();
        if(productModels!= null){
            for(int i=0; i<productModels.size();i++){
                productEntityList.add(convertToProductEntity(productModels.get(i)));
            }
        }
        return productEntityList;
    }

    /**
     * Returns the DAO's LiveData of unconverted rows. Special categories pick a flag query by
     * special type: 1 gives chef recommendations, 2 gives today's specials, and any other type
     * returns null, which callers must check before observing. Other categories match products on
     * their category UUID.
     */
    public static LiveData<List<ProductEntity>>  getProductModelByCategoryId(MenuCategory menuCategory) {
        if(menuCategory.isSpecial()) {
            switch (menuCategory.getSpecialType()) {
                case 1:
                    return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().getTodayChefRecommendationItems();
                case 2:
                    return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().getTodaySpecialItems();
                default:
                    return null;
            }
        }else {
            return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().getProductByCategory(menuCategory.getCategoryUuid());
        }
    }

    /**
     * Delivers the products whose categoryUud equals the category's UUID, as models, on every
     * emission. No is_available or special-type check is made here.
     */
    public static void getAvailableItemsByCategory(LifecycleOwner lifecycleOwner, MenuCategory menuCategory,final GetProductByCategoryListener listener) {
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase()
                .productDao().getProductByCategory(menuCategory.getCategoryUuid())
                .observe(lifecycleOwner, new Observer<List<ProductEntity>>() {
                    @Override
                    public void onChanged(List<ProductEntity> productEntities) {
                        List<ProductModel> productModels = new ArrayList<>();
                        productModels.addAll(convertListProductModel(productEntities));

                        if (listener != null) {
                            listener.onFinish(productModels);
                        }
                    }
                });
    }

    /**
     * Delivers every product as models, again after each change to the product table while the
     * owner is active.
     */
    public static void getAllProductModel(LifecycleOwner lifecycleOwner, final GetProductByCategoryListener listener){
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase()
                .productDao().getAllProduct()
                .observe(lifecycleOwner, new Observer<List<ProductEntity>>() {
                    @Override
                    public void onChanged(List<ProductEntity> productEntityList) {
                        List<ProductModel> productModels     = convertListProductModel(productEntityList);
                        if(listener!= null){
                            listener.onFinish(productModels);
                        }
                    }
                });
    }

    /**
     * Removes all products. LiveData from ProductDao then emits empty lists to active observers.
     */
    public static void deleteAll(){
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().deleteAll();
    }

    /**
     * Converts the list and REPLACE-inserts it in one DAO call, returning Room's row ids in list
     * order.
     */
    public static long[] saveAllProduct(List<ProductModel> productModels){
        return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().saveListProduct(convertListProductEntity(productModels));
    }

    /**
     * Shared callback for getAvailableItemsByCategory and getAllProductModel. It runs once per
     * emission, so it can be called many times.
     */
    public interface GetProductByCategoryListener {
        void onFinish(List<ProductModel> productModels);
    }


    /**
     * Sets chef_recommend to 0 on every product, so the type 1 special category emits an empty
     * list until products are flagged again by a later save.
     */
    public static void resetChefRecommendation(){
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().resetChefRecommendation();
    }

    /**
     * Same for today_special, which empties the type 2 special category.
     */
    public static void resetTodaySpecial(){
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().productDao().resetTodaySpecial();
    }
}
