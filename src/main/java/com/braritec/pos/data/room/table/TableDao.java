/*
 * Declares batch saves returning row ids and LiveData reads for table categories and for tables
 * filtered by category.
 */
package com.braritec.pos.data.room.table;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface TableDao {

    long[] saveTableCategories(List<CategoryEntity> entities);

    long[] saveTableTables(List<TableEntity> users);

    LiveData<List<CategoryEntity>> getTableCategories();

    LiveData<List<TableEntity>> getTables(String tbl_category_uuid);

}
