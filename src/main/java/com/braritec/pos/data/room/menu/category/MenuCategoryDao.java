/*
 * Declares the Room access contract for the menucategory table: upserting one or many category
 * rows, deleting all rows or one row by id, fetching one row on the calling thread, and observing
 * all rows or the rows with a given parentUud as LiveData, oldest createdAt first.
 */
package com.braritec.pos.data.room.menu.category;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MenuCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveMenuCategories(List<MenuCategoryEntity> menuCategoryList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveMenuCategory(MenuCategoryEntity menuCategory);

    @Query("DELETE FROM menucategory")
    void deleteAll();

    @Query("DELETE FROM menucategory where id = :menuCategoryId")
    void deleteOneMenuCategory(String menuCategoryId);

    @Query("SELECT * FROM menucategory where id = :menuCategoryId")
    MenuCategoryEntity getMenuCategoryById(String menuCategoryId);

    @Query("SELECT * FROM menucategory order by createdAt asc")
    LiveData<List<MenuCategoryEntity>> getMenuCategories();

    /**
     * A null parentId is bound as SQL NULL, and parentUud = NULL is never true in SQL, so null
     * yields an empty list rather than rows whose parentUud is NULL.
     */
    @Query("SELECT * FROM menucategory where parentUud = :parentId order by createdAt asc")
    LiveData<List<MenuCategoryEntity>> getMenuCategoriesByParentId(String parentId);

}
