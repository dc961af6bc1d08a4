/*
 * Converts between the Table and Category models and their Room entities, and saves converted
 * lists through the table DAO away from the calling thread. Table conversion stores the taxes,
 * discounts and categories lists as JSON strings and parses them back on read, while category
 * conversion copies five fields each way. The list converters turn null into an empty list. The
 * two save methods convert and insert inside an AsyncTask, so the caller gets neither the row ids
 * nor a completion signal.
 */
package com.braritec.pos.data.room.table;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TableHelper {

    /**
     * Scalar fields copy across unchanged; the three list fields become JSON text so each fits in
     * one string column of the tables row.
     */
    public static TableEntity from(Table table) {
        TableEntity entity = new TableEntity();
        entity.setCategories(GsonUtils.objectToJson(table.getCategories()));
        entity.setCode(table.getCode());
        entity.setColor(table.getColor());
        entity.setCreated_at(table.getCreated_at());
        entity.setDescription(table.getDescription());
        entity.setDiscounts(GsonUtils.objectToJson(table.getDiscounts()));
        entity.setmDefault(table.getmDefault());
        entity.setName(table.getName());
        entity.setOutlet_uuid(table.getOutlet_uuid());
        entity.setSeats(table.getSeats());
        entity.setShape(table.getShape());
        entity.setSmoking(table.getSmoking());
        entity.setTbl_category_uuid(table.getTbl_category_uuid());
        entity.setTbl_uuid(table.getTbl_uuid());
        entity.setUpdated_at(table.getUpdated_at());
        entity.setType(table.getType());
        entity.setTaxes(GsonUtils.objectToJson(table.getTaxes()));
        return entity;
    }

    /**
     * Reverses the method above; each TypeToken is for a raw List, so the parser is given no
     * element type and the result is cast without a check.
     */
    public static Table from(TableEntity entity) {
        Table table = new Table();
        table.setCategories((List) GsonUtils.jsonToObject(entity.getCategories(), new TypeToken<List>() {
        }.getType()));
        table.setCode(entity.getCode());
        table.setColor(entity.getColor());
        table.setCreated_at(entity.getCreated_at());
        table.setDescription(entity.getDescription());
        table.setDiscounts((List) GsonUtils.jsonToObject(entity.getDiscounts(), new TypeToken<List>() {
        }.getType()));
        table.setmDefault(entity.getmDefault());
        table.setName(entity.getName());
        table.setOutlet_uuid(entity.getOutlet_uuid());
        table.setSeats(entity.getSeats());
        table.setShape(entity.getShape());
        table.setSmoking(entity.getSmoking());
        table.setTbl_category_uuid(entity.getTbl_category_uuid());
        table.setTbl_uuid(entity.getTbl_uuid());
        table.setUpdated_at(entity.getUpdated_at());
        table.setType(entity.getType());
        table.setTaxes((List) GsonUtils.jsonToObject(entity.getTaxes(), new TypeToken<List>() {
        }.getType()));
        return table;
    }

    /**
     * Null input gives an empty list rather than null; order is kept, so entity i comes from table
     * i.
     */
    public static List<TableEntity> fromTables(List<Table> tables) {
        List<TableEntity> entities = new ArrayList<>();
        if (tables != null) {
            for (Table item : tables) {
                entities.add(from(item));
            }
        }
        return entities;
    }

    /**
     * Uses the TableEntity overload of from for each item; null input gives an empty list.
     */
    public static List<Table> fromEntities(List<TableEntity> tables) {
        List<Table> entities = new ArrayList<>();
        if (tables != null) {
            for (TableEntity item : tables) {
                entities.add(from(item));
            }
        }
        return entities;
    }

    /**
     * Copies the same five fields that the category insert binds; nothing here is serialized.
     */
    public static CategoryEntity from(Category category) {
        CategoryEntity entity = new CategoryEntity();
        entity.setCreated_at(category.getCreated_at());
        entity.setName(category.getName());
        entity.setOutlet_uuid(category.getOutlet_uuid());
        entity.setTbl_category_uuid(category.getTbl_category_uuid());
        entity.setUpdated_at(category.getUpdated_at());
        return entity;
    }

    public static Category from(CategoryEntity category) {
        Category entity = new Category();
        entity.setCreated_at(category.getCreated_at());
        entity.setName(category.getName());
        entity.setOutlet_uuid(category.getOutlet_uuid());
        entity.setTbl_category_uuid(category.getTbl_category_uuid());
        entity.setUpdated_at(category.getUpdated_at());
        return entity;
    }

    /**
     * Null input gives an empty list; the order of the entities is kept.
     */
    public static List<Category> fromCategoryEntities(List<CategoryEntity> entities) {
        List<Category> categories = new ArrayList<>();
        if (entities != null) {
            for (CategoryEntity item : entities) {
                categories.add(from(item));
            }
        }
        return categories;
    }

    /**
     * Same null and order handling, in the opposite direction, ready for saveTableCategories on
     * the DAO.
     */
    public static List<CategoryEntity> fromCategories(List<Category> categories) {
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        if (categories != null) {
            for (Category item : categories) {
                categoryEntities.add(from(item));
            }
        }
        return categoryEntities;
    }


    /**
     * Returns at once; conversion and insert both run later on the AsyncTask's background thread,
     * so the caller's list is read after this method returns and must stay unchanged until then.
     * The row ids from the DAO are dropped.
     */
    public static void saveTableCategories(List<Category> categories) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // The database is reached through DatabaseCreator with the application instance,
                // so callers need no Context of their own.
                DatabaseCreator.getInstance(PosApplication.getInstance())
                        .getDatabase()
                        .tableDao()
                        .saveTableCategories(fromCategories(categories));

                return null;
            }
        }.execute();

    }

    /**
     * Same flow for tables. Because the insert uses INSERT OR REPLACE, saving tables that already
     * exist overwrites their stored rows.
     */
    public static void saveTables(List<Table> tables) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // fromTables runs here on the background thread, so the JSON serialization of each
                // table's lists also happens off the calling thread.
                DatabaseCreator.getInstance(PosApplication.getInstance())
                        .getDatabase()
                        .tableDao()
                        .saveTableTables(fromTables(tables));

                return null;
            }
        }.execute();

    }
}
