/*
 * Room data-access interface for the product table: LiveData queries for all products, for one
 * category and for the two daily highlight flags, plus inserts, deletes, flag resets and a count.
 */
package com.braritec.pos.data.room.menu.product;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProductDao {
    @Query("select * from product")
    LiveData<List<ProductEntity>> getAllProduct();

    @Query("delete from product where id = :id")
    void deleteItem(String id);

    /**
     * REPLACE makes a save with an existing id overwrite that whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveProduct(ProductEntity productEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveListProduct(List<ProductEntity> productEntityList);


    @Query("select * from product where categoryUud = :id")
    LiveData<List<ProductEntity>> getProductByCategory(String id);


    /**
     * Clears the flag on every row, so getTodayChefRecommendationItems then emits an empty list.
     */
    @Query("UPDATE product SET chef_recommend = 0")
    void resetChefRecommendation();

    @Query("UPDATE product SET today_special = 0")
    void resetTodaySpecial();

    @Query("select * from product where chef_recommend = 1")
    LiveData<List<ProductEntity>> getTodayChefRecommendationItems();


    @Query("select * from product where today_special = 1")
    LiveData<List<ProductEntity>> getTodaySpecialItems();


    /**
     * Runs synchronously and returns null when no row has that id.
     */
    @Query("SELECT * FROM product WHERE id = :id LIMIT 1")
    ProductEntity getProductById(String id);


    @Query("delete from product")
    void deleteAll();

    @Query("SELECT count(*) FROM product")
    int getCountProduct();
}
