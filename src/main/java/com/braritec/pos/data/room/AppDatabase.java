/*
 * Lists the Room database's abstract DAO accessors, one for each area of stored data: tables,
 * discounts, event types, products, menu categories, staff, printers, taxes, user profile, orders
 * and utility. The subclass that builds the database implements each accessor, and callers reach
 * that area's tables through the DAO it returns.
 */
package com.braritec.pos.data.room;

import androidx.room.RoomDatabase;

import com.braritec.pos.data.room.Events.EventTypes.EventTypesDao;
import com.braritec.pos.data.room.Utility.UtilityDao;
import com.braritec.pos.data.room.discount.DiscountDao;
import com.braritec.pos.data.room.menu.category.MenuCategoryDao;
import com.braritec.pos.data.room.menu.product.ProductDao;
import com.braritec.pos.data.room.order.OrderDao;
import com.braritec.pos.data.room.printer.PrinterDao;
import com.braritec.pos.data.room.profile.UserProfileDao;
import com.braritec.pos.data.room.staff.StaffDao;
import com.braritec.pos.data.room.table.TableDao;
import com.braritec.pos.data.room.tax.TaxDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TableDao tableDao();
    public abstract DiscountDao discountDao();
    public abstract EventTypesDao eventTypesDao();
    public abstract ProductDao productDao();
    public abstract MenuCategoryDao menuCategoryDao();
    public abstract StaffDao staffDao();
    public abstract PrinterDao printerDao();
    public abstract TaxDao taxDao();
    public abstract UserProfileDao userProfileDao();
    public abstract OrderDao orderDao();
    public abstract UtilityDao utilityDao();


    /**
     * Package-private name of the database file, so only classes in this package can see it.
     */
    static final String DATABASE_NAME = "braritec-ver2-db";


}
