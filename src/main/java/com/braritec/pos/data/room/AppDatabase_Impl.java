/*
 * Defines the concrete Room database for the point-of-sale data. It builds twelve SQLite tables,
 * checks after a migration that each live table has the expected shape, empties them on request,
 * and hands out one lazily built DAO per data area. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate in the SQLite open helper, so table creation, destructive drops, open
 * callbacks and schema checks all run through that delegate when Room opens or upgrades the file.
 * onOpen records the open connection and starts the invalidation tracker, whose table list in
 * createInvalidationTracker names the same twelve tables. Table names, column lists, the identity
 * hash and the table lists here must change together, because the open helper and
 * validateMigration compare them against the file on disk.
 */
package com.braritec.pos.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.braritec.pos.data.room.Events.EventTypes.EventTypesDao;
import com.braritec.pos.data.room.Events.EventTypes.EventTypesDao_Impl;
import com.braritec.pos.data.room.Utility.UtilityDao;
import com.braritec.pos.data.room.Utility.UtilityDao_Impl;
import com.braritec.pos.data.room.discount.DiscountDao;
import com.braritec.pos.data.room.discount.DiscountDao_Impl;
import com.braritec.pos.data.room.menu.category.MenuCategoryDao;
import com.braritec.pos.data.room.menu.category.MenuCategoryDao_Impl;
import com.braritec.pos.data.room.menu.product.ProductDao;
import com.braritec.pos.data.room.menu.product.ProductDao_Impl;
import com.braritec.pos.data.room.order.OrderDao;
import com.braritec.pos.data.room.order.OrderDao_Impl;
import com.braritec.pos.data.room.printer.PrinterDao;
import com.braritec.pos.data.room.printer.PrinterDao_Impl;
import com.braritec.pos.data.room.profile.UserProfileDao;
import com.braritec.pos.data.room.profile.UserProfileDao_Impl;
import com.braritec.pos.data.room.staff.StaffDao;
import com.braritec.pos.data.room.staff.StaffDao_Impl;
import com.braritec.pos.data.room.table.TableDao;
import com.braritec.pos.data.room.table.TableDao_Impl;
import com.braritec.pos.data.room.tax.TaxDao;
import com.braritec.pos.data.room.tax.TaxDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Extends AppDatabase with the schema and DAO wiring; the inherited members mCallbacks, mDatabase,
 * the transaction helpers and getOpenHelper are what the methods below build on.
 */
public final class AppDatabase_Impl
  extends AppDatabase
{
  /**
   * Each DAO field starts null and is filled at most once by its getter below. volatile makes a
   * DAO that was fully built under the lock visible to threads reading the field without the lock,
   * and the getters' unlocked fast path depends on that.
   */
  private volatile DiscountDao _discountDao;
  
  private volatile EventTypesDao _eventTypesDao;
  
  private volatile MenuCategoryDao _menuCategoryDao;
  
  private volatile OrderDao _orderDao;
  
  private volatile PrinterDao _printerDao;
  
  private volatile ProductDao _productDao;
  
  private volatile StaffDao _staffDao;
  
  private volatile TableDao _tableDao;
  
  private volatile TaxDao _taxDao;
  
  private volatile UserProfileDao _userProfileDao;
  
  private volatile UtilityDao _utilityDao;
  
  /**
   * Builds the SupportSQLiteOpenHelper for this database. The RoomOpenHelper created here becomes
   * the open helper's callback, so SQLite's create, upgrade and open events reach the delegate
   * methods below. The helper factory, context and file name all come from the
   * DatabaseConfiguration that Room passes in.
   */
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration paramDatabaseConfiguration)
  {
    // The delegate is built with version 32. The two hash strings passed after the delegate are
    // what RoomOpenHelper accepts as the identity stored in room_master_table. The first string is
    // the same value createAllTables writes, so the two must be edited together.
    RoomOpenHelper localRoomOpenHelper = new RoomOpenHelper(paramDatabaseConfiguration, new RoomOpenHelper.Delegate(32)
    {
      // Creates every table with IF NOT EXISTS, so a table that already exists is left untouched
      // instead of causing a failure. The column types and NOT NULL flags written here must match
      // the TableInfo expectations in validateMigration, column for column.
      public void createAllTables(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // Order rows are keyed by a TEXT id. items, tax, discount, payment, refund and log are
        // nullable TEXT. The amount, flag and time columns are NOT NULL with no default, so an
        // insert that supplies NULL for one of them is rejected by SQLite.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `items` TEXT, `tax` TEXT, `discount` TEXT, `payment` TEXT, `refund` TEXT, `log` TEXT, `total` REAL NOT NULL, `number` TEXT, `creator` TEXT, `tableUUID` TEXT, `table` TEXT, `type` INTEGER NOT NULL, `customer` TEXT, `pending` INTEGER NOT NULL, `remark` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `outlet` TEXT, `confirmedTime` INTEGER NOT NULL, `deliveredTime` INTEGER NOT NULL, `requestedTime` INTEGER NOT NULL, `deliveryFee` REAL NOT NULL, `confirmAt` INTEGER NOT NULL, `source` INTEGER NOT NULL, `printCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Adds a unique index on id next to the primary key. validateMigration expects this index
        // by its name, its uniqueness and its single column, so renaming it here without changing
        // that check makes the orders check fail on every upgrade.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_orders_id` ON `orders` (`id`)");
        // Category rows are keyed by a TEXT id. Unlike orders, createdAt and updatedAt here are
        // nullable INTEGER columns.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `menucategory` (`id` TEXT NOT NULL, `pd` TEXT, `categoryUud` TEXT, `outletUud` TEXT, `catalogUud` TEXT, `parentUud` TEXT, `lft` TEXT, `rgt` TEXT, `depth` TEXT, `color` TEXT, `photo` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `catDiscount` TEXT, `catTax` TEXT, `translations` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        // Product rows are keyed by itemUud, not by the nullable INTEGER id column. defaultPrice
        // and every column from is_available onward are NOT NULL; the rest accept NULL.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `product` (`itemUud` TEXT NOT NULL, `id` INTEGER, `openItemUniqued` TEXT, `categoryUud` TEXT, `outletUud` TEXT, `type` INTEGER, `defaultPrice` REAL NOT NULL, `cost` INTEGER, `markup` INTEGER, `gallery` TEXT, `ean` TEXT, `plu` TEXT, `sku` TEXT, `shortCode` INTEGER, `recipeUuid` TEXT, `stock` INTEGER, `publishMenu` INTEGER, `publishWeb` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, `featured` INTEGER, `translations` TEXT, `catItemPrice` TEXT, `tag` TEXT, `optionSet` TEXT, `name` TEXT, `slug` TEXT, `unit` TEXT, `description` TEXT, `is_available` INTEGER NOT NULL, `today_special` INTEGER NOT NULL, `chef_recommend` INTEGER NOT NULL, `publish` INTEGER NOT NULL, `disallow_delivery` INTEGER NOT NULL, `disallow_takeaway` INTEGER NOT NULL, `is_loyalty_discount` INTEGER NOT NULL, `loyalty_discount` REAL NOT NULL, PRIMARY KEY(`itemUud`))");
        // Keyed by tbl_uuid. The timestamps in this table are TEXT, unlike the INTEGER timestamps
        // in orders.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tables` (`tbl_uuid` TEXT NOT NULL, `outlet_uuid` TEXT, `tbl_category_uuid` TEXT, `mDefault` INTEGER NOT NULL, `seats` INTEGER NOT NULL, `type` TEXT, `shape` TEXT, `color` TEXT, `smoking` INTEGER NOT NULL, `code` TEXT, `created_at` TEXT, `updated_at` TEXT, `taxes` TEXT, `discounts` TEXT, `categories` TEXT, `name` TEXT, `description` TEXT, PRIMARY KEY(`tbl_uuid`))");
        // tbl_category_uuid is the primary key here and only a nullable plain column in tables. No
        // foreign key ties the two tables together.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `table_category` (`tbl_category_uuid` TEXT NOT NULL, `updated_at` TEXT, `outlet_uuid` TEXT, `created_at` TEXT, `name` TEXT, PRIMARY KEY(`tbl_category_uuid`))");
        // Discount rows are keyed by disUuid. value and totalAmountApplyForOrder are REAL NOT
        // NULL; valueType, active, _default, disType and all_categories are INTEGER NOT NULL.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `DiscountItem` (`disUuid` TEXT NOT NULL, `outletUuid` TEXT, `value` REAL NOT NULL, `valueType` INTEGER NOT NULL, `active` INTEGER NOT NULL, `_default` INTEGER NOT NULL, `disType` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `deletedAt` TEXT, `translations` TEXT, `name` TEXT, `totalAmountApplyForOrder` REAL NOT NULL, `all_categories` INTEGER NOT NULL, `cat_discounts` TEXT, PRIMARY KEY(`disUuid`))");
        // Has the same layout as DiscountItem, keyed by taxUuid. It adds the cumulative and
        // taxType columns and has no totalAmountApplyForOrder column.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `TaxItem` (`taxUuid` TEXT NOT NULL, `outletUuid` TEXT, `value` REAL NOT NULL, `valueType` INTEGER NOT NULL, `active` INTEGER NOT NULL, `_default` INTEGER NOT NULL, `cumulative` INTEGER NOT NULL, `taxType` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `deletedAt` TEXT, `translations` TEXT, `name` TEXT, `all_categories` INTEGER NOT NULL, `cat_taxes` TEXT, PRIMARY KEY(`taxUuid`))");
        // Keyed by userUuid. Every other column is nullable TEXT.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `StaffItem` (`userUuid` TEXT NOT NULL, `outletUuid` TEXT, `roleUuid` TEXT, `bizUser` TEXT, `bizOutlet` TEXT, `bizRole` TEXT, `permission` TEXT, `passWord` TEXT, PRIMARY KEY(`userUuid`))");
        // Printer rows are keyed by the TEXT address column, so saving a second printer with the
        // same address replaces or conflicts with the first instead of adding a row.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `printer` (`address` TEXT NOT NULL, `name` TEXT, `paperSize` INTEGER NOT NULL, `numCopiesCashier` INTEGER NOT NULL, `cpl` INTEGER NOT NULL, `cashier` INTEGER NOT NULL, `beeper` INTEGER NOT NULL, `days` TEXT, `language` INTEGER NOT NULL, `times` TEXT, `printerManufacturer` INTEGER NOT NULL, `printerModel` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // Profile rows are keyed by uuid. All other columns are nullable TEXT.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`uuid` TEXT NOT NULL, `outletUuid` TEXT, `email` TEXT, `phone` TEXT, `fullName` TEXT, `photo` TEXT, `countryCode` TEXT, PRIMARY KEY(`uuid`))");
        // Keyed by eventTypeUuid. The date and time columns are stored as nullable TEXT.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `eventTypes` (`eventTypeUuid` TEXT NOT NULL, `parentUuid` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `startDate` TEXT, `endDate` TEXT, `startTime` TEXT, `endTime` TEXT, `photo` TEXT, `translations` TEXT, `name` TEXT, PRIMARY KEY(`eventTypeUuid`))");
        // Keyed by tagUuid. type is the only NOT NULL column besides the key.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `utilities` (`tagUuid` TEXT NOT NULL, `type` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `translations` TEXT, `name` TEXT, PRIMARY KEY(`tagUuid`))");
        // Room's bookkeeping table. It is absent from dropAllTables, clearAllTables and the
        // invalidation tracker list, so its row survives both drops and clears.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so rebuilding the tables
        // overwrites the stored hash instead of adding a second row. The quoted hash must equal
        // the first hash string given to RoomOpenHelper.
        paramAnonymousSupportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d17c068a186c899de3109938adddd7d1\")");
      }
      
      // Drops the twelve data tables, each with IF EXISTS, so a partly built file does not stop
      // the drop partway through. The orders index is dropped with its table. room_master_table
      // stays in place, and createAllTables refreshes its row when the file is rebuilt.
      public void dropAllTables(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // The drop order follows the create order. No table declares a foreign key, so the order
        // has no effect on whether a drop succeeds.
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `orders`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `menucategory`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `product`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tables`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `table_category`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `DiscountItem`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `TaxItem`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `StaffItem`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `printer`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_profile`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `eventTypes`");
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `utilities`");
      }
      
      // Runs when SQLite creates the file. The tables come from createAllTables; this method only
      // forwards the event to the registered RoomDatabase.Callback objects, in list order.
      protected void onCreate(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // mCallbacks can be null. A null list means no callback was registered, and the method
        // then does nothing.
        if (AppDatabase_Impl.this.mCallbacks != null)
        {
          // The size is read once before the loop, so a callback appended during the loop is not
          // called in this pass.
          int i = AppDatabase_Impl.this.mCallbacks.size();
          for (int j = 0; j < i; j++) {
            ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(j)).onCreate(paramAnonymousSupportSQLiteDatabase);
          }
        }
      }
      
      // Runs each time the file is opened. It stores the connection, starts change tracking on it,
      // then notifies the callbacks.
      public void onOpen(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // Storing the connection first means the tracker setup and the callbacks below run against
        // a database object that already holds it.
        AppDatabase_Impl.this.mDatabase = paramAnonymousSupportSQLiteDatabase;
        // Sets up change tracking on this connection before any callback runs.
        AppDatabase_Impl.this.internalInitInvalidationTracker(paramAnonymousSupportSQLiteDatabase);
        if (AppDatabase_Impl.this.mCallbacks != null)
        {
          // Callbacks receive onOpen in registration order, after the tracker is ready.
          int i = AppDatabase_Impl.this.mCallbacks.size();
          for (int j = 0; j < i; j++) {
            ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(j)).onOpen(paramAnonymousSupportSQLiteDatabase);
          }
        }
      }
      
      // Checks, one table at a time in creation order, that the file after a migration has exactly
      // the columns, primary-key positions, foreign keys and indices this class expects. It throws
      // IllegalStateException at the first table that differs, naming the entity and printing both
      // descriptions. For example, if a migration left out printCount, TableInfo.read returns 26
      // orders columns against the expected 27, and the method throws before any later table is
      // read.
      protected void validateMigration(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // The initial capacity matches the 27 orders columns. It is only a sizing hint; the
        // comparison depends on the entries, not on this number.
        HashMap localHashMap1 = new HashMap(27);
        // Column arguments are name, SQL type, NOT NULL and primary-key position. id is NOT NULL
        // with position 1, the first and only key column. Every other orders column passes 0
        // because it is not part of the key.
        localHashMap1.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        localHashMap1.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // items is nullable, matching the plain TEXT declaration with no NOT NULL in
        // createAllTables.
        localHashMap1.put("items", new TableInfo.Column("items", "TEXT", false, 0));
        localHashMap1.put("tax", new TableInfo.Column("tax", "TEXT", false, 0));
        localHashMap1.put("discount", new TableInfo.Column("discount", "TEXT", false, 0));
        localHashMap1.put("payment", new TableInfo.Column("payment", "TEXT", false, 0));
        localHashMap1.put("refund", new TableInfo.Column("refund", "TEXT", false, 0));
        localHashMap1.put("log", new TableInfo.Column("log", "TEXT", false, 0));
        // total must be REAL NOT NULL. A file where it was declared nullable or with another type
        // fails the equality check below.
        localHashMap1.put("total", new TableInfo.Column("total", "REAL", true, 0));
        localHashMap1.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        localHashMap1.put("creator", new TableInfo.Column("creator", "TEXT", false, 0));
        localHashMap1.put("tableUUID", new TableInfo.Column("tableUUID", "TEXT", false, 0));
        localHashMap1.put("table", new TableInfo.Column("table", "TEXT", false, 0));
        localHashMap1.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        localHashMap1.put("customer", new TableInfo.Column("customer", "TEXT", false, 0));
        localHashMap1.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0));
        localHashMap1.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        localHashMap1.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
        localHashMap1.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        localHashMap1.put("outlet", new TableInfo.Column("outlet", "TEXT", false, 0));
        localHashMap1.put("confirmedTime", new TableInfo.Column("confirmedTime", "INTEGER", true, 0));
        localHashMap1.put("deliveredTime", new TableInfo.Column("deliveredTime", "INTEGER", true, 0));
        localHashMap1.put("requestedTime", new TableInfo.Column("requestedTime", "INTEGER", true, 0));
        localHashMap1.put("deliveryFee", new TableInfo.Column("deliveryFee", "REAL", true, 0));
        localHashMap1.put("confirmAt", new TableInfo.Column("confirmAt", "INTEGER", true, 0));
        localHashMap1.put("source", new TableInfo.Column("source", "INTEGER", true, 0));
        localHashMap1.put("printCount", new TableInfo.Column("printCount", "INTEGER", true, 0));
        // The empty set is the expected foreign keys. orders declares none, so TableInfo.read must
        // also find none.
        HashSet localHashSet1 = new HashSet(0);
        // The expected index set holds exactly the unique index_orders_id on id, which
        // createAllTables builds right after the orders table.
        HashSet localHashSet2 = new HashSet(1);
        localHashSet2.add(new TableInfo.Index("index_orders_id", true, Arrays.asList(new String[] { "id" })));
        TableInfo localTableInfo1 = new TableInfo("orders", localHashMap1, localHashSet1, localHashSet2);
        // Reads the live shape of orders from the open database. Each table that follows is read
        // the same way.
        TableInfo localTableInfo2 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "orders");
        // Equality covers the table name, column map, foreign keys and indices, so a difference in
        // any one of them throws. That includes an index found in the file that the expected set
        // lacks.
        if (!localTableInfo1.equals(localTableInfo2)) {
          throw new IllegalStateException("Migration didn't properly handle orders(com.braritec.pos.data.room.order.OrderEntity).\n Expected:\n" + localTableInfo1 + "\n" + " Found:\n" + localTableInfo2);
        }
        // menucategory has 17 columns, and the map is sized to match.
        HashMap localHashMap2 = new HashMap(17);
        localHashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        localHashMap2.put("pd", new TableInfo.Column("pd", "TEXT", false, 0));
        localHashMap2.put("categoryUud", new TableInfo.Column("categoryUud", "TEXT", false, 0));
        localHashMap2.put("outletUud", new TableInfo.Column("outletUud", "TEXT", false, 0));
        localHashMap2.put("catalogUud", new TableInfo.Column("catalogUud", "TEXT", false, 0));
        localHashMap2.put("parentUud", new TableInfo.Column("parentUud", "TEXT", false, 0));
        localHashMap2.put("lft", new TableInfo.Column("lft", "TEXT", false, 0));
        localHashMap2.put("rgt", new TableInfo.Column("rgt", "TEXT", false, 0));
        localHashMap2.put("depth", new TableInfo.Column("depth", "TEXT", false, 0));
        localHashMap2.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        localHashMap2.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        // createdAt and updatedAt are nullable INTEGER here, while the same names in orders are
        // NOT NULL. Each table's flags are checked separately.
        localHashMap2.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        localHashMap2.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0));
        localHashMap2.put("catDiscount", new TableInfo.Column("catDiscount", "TEXT", false, 0));
        localHashMap2.put("catTax", new TableInfo.Column("catTax", "TEXT", false, 0));
        localHashMap2.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        localHashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // menucategory expects no foreign keys and no indices, so an index added by hand to this
        // table on a device fails the check.
        HashSet localHashSet3 = new HashSet(0);
        HashSet localHashSet4 = new HashSet(0);
        TableInfo localTableInfo3 = new TableInfo("menucategory", localHashMap2, localHashSet3, localHashSet4);
        TableInfo localTableInfo4 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "menucategory");
        if (!localTableInfo3.equals(localTableInfo4)) {
          throw new IllegalStateException("Migration didn't properly handle menucategory(com.braritec.pos.data.room.menu.category.MenuCategoryEntity).\n Expected:\n" + localTableInfo3 + "\n" + " Found:\n" + localTableInfo4);
        }
        HashMap localHashMap3 = new HashMap(37);
        // itemUud is the primary key (position 1). The id column on the next line is a nullable
        // INTEGER outside the key.
        localHashMap3.put("itemUud", new TableInfo.Column("itemUud", "TEXT", true, 1));
        localHashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        localHashMap3.put("openItemUniqued", new TableInfo.Column("openItemUniqued", "TEXT", false, 0));
        localHashMap3.put("categoryUud", new TableInfo.Column("categoryUud", "TEXT", false, 0));
        localHashMap3.put("outletUud", new TableInfo.Column("outletUud", "TEXT", false, 0));
        localHashMap3.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        // defaultPrice is the only NOT NULL column among the leading product columns, apart from
        // the key.
        localHashMap3.put("defaultPrice", new TableInfo.Column("defaultPrice", "REAL", true, 0));
        localHashMap3.put("cost", new TableInfo.Column("cost", "INTEGER", false, 0));
        localHashMap3.put("markup", new TableInfo.Column("markup", "INTEGER", false, 0));
        localHashMap3.put("gallery", new TableInfo.Column("gallery", "TEXT", false, 0));
        localHashMap3.put("ean", new TableInfo.Column("ean", "TEXT", false, 0));
        localHashMap3.put("plu", new TableInfo.Column("plu", "TEXT", false, 0));
        localHashMap3.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        localHashMap3.put("shortCode", new TableInfo.Column("shortCode", "INTEGER", false, 0));
        localHashMap3.put("recipeUuid", new TableInfo.Column("recipeUuid", "TEXT", false, 0));
        localHashMap3.put("stock", new TableInfo.Column("stock", "INTEGER", false, 0));
        localHashMap3.put("publishMenu", new TableInfo.Column("publishMenu", "INTEGER", false, 0));
        localHashMap3.put("publishWeb", new TableInfo.Column("publishWeb", "INTEGER", false, 0));
        localHashMap3.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        localHashMap3.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0));
        localHashMap3.put("featured", new TableInfo.Column("featured", "INTEGER", false, 0));
        localHashMap3.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        localHashMap3.put("catItemPrice", new TableInfo.Column("catItemPrice", "TEXT", false, 0));
        localHashMap3.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        localHashMap3.put("optionSet", new TableInfo.Column("optionSet", "TEXT", false, 0));
        localHashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        localHashMap3.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        localHashMap3.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        localHashMap3.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // Every column from is_available to loyalty_discount is NOT NULL, matching the end of the
        // product CREATE statement.
        localHashMap3.put("is_available", new TableInfo.Column("is_available", "INTEGER", true, 0));
        localHashMap3.put("today_special", new TableInfo.Column("today_special", "INTEGER", true, 0));
        localHashMap3.put("chef_recommend", new TableInfo.Column("chef_recommend", "INTEGER", true, 0));
        localHashMap3.put("publish", new TableInfo.Column("publish", "INTEGER", true, 0));
        localHashMap3.put("disallow_delivery", new TableInfo.Column("disallow_delivery", "INTEGER", true, 0));
        localHashMap3.put("disallow_takeaway", new TableInfo.Column("disallow_takeaway", "INTEGER", true, 0));
        localHashMap3.put("is_loyalty_discount", new TableInfo.Column("is_loyalty_discount", "INTEGER", true, 0));
        localHashMap3.put("loyalty_discount", new TableInfo.Column("loyalty_discount", "REAL", true, 0));
        // product expects no foreign keys and no indices. Only orders carries an index in this
        // schema.
        HashSet localHashSet5 = new HashSet(0);
        HashSet localHashSet6 = new HashSet(0);
        TableInfo localTableInfo5 = new TableInfo("product", localHashMap3, localHashSet5, localHashSet6);
        TableInfo localTableInfo6 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "product");
        if (!localTableInfo5.equals(localTableInfo6)) {
          throw new IllegalStateException("Migration didn't properly handle product(com.braritec.pos.data.room.menu.product.ProductEntity).\n Expected:\n" + localTableInfo5 + "\n" + " Found:\n" + localTableInfo6);
        }
        HashMap localHashMap4 = new HashMap(17);
        // tbl_uuid is the key of tables, TEXT and NOT NULL.
        localHashMap4.put("tbl_uuid", new TableInfo.Column("tbl_uuid", "TEXT", true, 1));
        localHashMap4.put("outlet_uuid", new TableInfo.Column("outlet_uuid", "TEXT", false, 0));
        localHashMap4.put("tbl_category_uuid", new TableInfo.Column("tbl_category_uuid", "TEXT", false, 0));
        localHashMap4.put("mDefault", new TableInfo.Column("mDefault", "INTEGER", true, 0));
        localHashMap4.put("seats", new TableInfo.Column("seats", "INTEGER", true, 0));
        // type is TEXT in this table, while orders stores its type column as INTEGER.
        localHashMap4.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        localHashMap4.put("shape", new TableInfo.Column("shape", "TEXT", false, 0));
        localHashMap4.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        localHashMap4.put("smoking", new TableInfo.Column("smoking", "INTEGER", true, 0));
        localHashMap4.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        // created_at and updated_at are TEXT here, so the expected types differ from the INTEGER
        // timestamps in orders and menucategory.
        localHashMap4.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        localHashMap4.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        localHashMap4.put("taxes", new TableInfo.Column("taxes", "TEXT", false, 0));
        localHashMap4.put("discounts", new TableInfo.Column("discounts", "TEXT", false, 0));
        localHashMap4.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        localHashMap4.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        localHashMap4.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        HashSet localHashSet7 = new HashSet(0);
        HashSet localHashSet8 = new HashSet(0);
        TableInfo localTableInfo7 = new TableInfo("tables", localHashMap4, localHashSet7, localHashSet8);
        TableInfo localTableInfo8 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "tables");
        if (!localTableInfo7.equals(localTableInfo8)) {
          throw new IllegalStateException("Migration didn't properly handle tables(com.braritec.pos.data.room.table.TableEntity).\n Expected:\n" + localTableInfo7 + "\n" + " Found:\n" + localTableInfo8);
        }
        // table_category has 5 columns: the key plus four nullable TEXT columns.
        HashMap localHashMap5 = new HashMap(5);
        // The key column shares its name with a plain column in tables, but the two are checked
        // independently.
        localHashMap5.put("tbl_category_uuid", new TableInfo.Column("tbl_category_uuid", "TEXT", true, 1));
        localHashMap5.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        localHashMap5.put("outlet_uuid", new TableInfo.Column("outlet_uuid", "TEXT", false, 0));
        localHashMap5.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        localHashMap5.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        HashSet localHashSet9 = new HashSet(0);
        HashSet localHashSet10 = new HashSet(0);
        TableInfo localTableInfo9 = new TableInfo("table_category", localHashMap5, localHashSet9, localHashSet10);
        TableInfo localTableInfo10 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "table_category");
        if (!localTableInfo9.equals(localTableInfo10)) {
          throw new IllegalStateException("Migration didn't properly handle table_category(com.braritec.pos.data.room.table.CategoryEntity).\n Expected:\n" + localTableInfo9 + "\n" + " Found:\n" + localTableInfo10);
        }
        HashMap localHashMap6 = new HashMap(15);
        // disUuid is the DiscountItem key. The 15 expected columns match the DiscountItem CREATE
        // statement.
        localHashMap6.put("disUuid", new TableInfo.Column("disUuid", "TEXT", true, 1));
        localHashMap6.put("outletUuid", new TableInfo.Column("outletUuid", "TEXT", false, 0));
        // value is REAL NOT NULL, and valueType is INTEGER NOT NULL.
        localHashMap6.put("value", new TableInfo.Column("value", "REAL", true, 0));
        localHashMap6.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0));
        localHashMap6.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        localHashMap6.put("_default", new TableInfo.Column("_default", "INTEGER", true, 0));
        localHashMap6.put("disType", new TableInfo.Column("disType", "INTEGER", true, 0));
        localHashMap6.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        localHashMap6.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        localHashMap6.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0));
        localHashMap6.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        localHashMap6.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // totalAmountApplyForOrder exists only in DiscountItem and must be REAL NOT NULL.
        localHashMap6.put("totalAmountApplyForOrder", new TableInfo.Column("totalAmountApplyForOrder", "REAL", true, 0));
        localHashMap6.put("all_categories", new TableInfo.Column("all_categories", "INTEGER", true, 0));
        localHashMap6.put("cat_discounts", new TableInfo.Column("cat_discounts", "TEXT", false, 0));
        HashSet localHashSet11 = new HashSet(0);
        HashSet localHashSet12 = new HashSet(0);
        TableInfo localTableInfo11 = new TableInfo("DiscountItem", localHashMap6, localHashSet11, localHashSet12);
        TableInfo localTableInfo12 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "DiscountItem");
        if (!localTableInfo11.equals(localTableInfo12)) {
          throw new IllegalStateException("Migration didn't properly handle DiscountItem(com.braritec.pos.data.room.discount.DiscountItem).\n Expected:\n" + localTableInfo11 + "\n" + " Found:\n" + localTableInfo12);
        }
        HashMap localHashMap7 = new HashMap(15);
        // taxUuid is the TaxItem key. The 15 expected columns match the TaxItem CREATE statement.
        localHashMap7.put("taxUuid", new TableInfo.Column("taxUuid", "TEXT", true, 1));
        localHashMap7.put("outletUuid", new TableInfo.Column("outletUuid", "TEXT", false, 0));
        localHashMap7.put("value", new TableInfo.Column("value", "REAL", true, 0));
        localHashMap7.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0));
        localHashMap7.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        localHashMap7.put("_default", new TableInfo.Column("_default", "INTEGER", true, 0));
        // cumulative appears only in TaxItem. A shared layout with DiscountItem would not pass
        // this check.
        localHashMap7.put("cumulative", new TableInfo.Column("cumulative", "INTEGER", true, 0));
        localHashMap7.put("taxType", new TableInfo.Column("taxType", "INTEGER", true, 0));
        localHashMap7.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        localHashMap7.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        localHashMap7.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0));
        localHashMap7.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        localHashMap7.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        localHashMap7.put("all_categories", new TableInfo.Column("all_categories", "INTEGER", true, 0));
        localHashMap7.put("cat_taxes", new TableInfo.Column("cat_taxes", "TEXT", false, 0));
        HashSet localHashSet13 = new HashSet(0);
        HashSet localHashSet14 = new HashSet(0);
        TableInfo localTableInfo13 = new TableInfo("TaxItem", localHashMap7, localHashSet13, localHashSet14);
        TableInfo localTableInfo14 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "TaxItem");
        if (!localTableInfo13.equals(localTableInfo14)) {
          throw new IllegalStateException("Migration didn't properly handle TaxItem(com.braritec.pos.data.room.tax.TaxItem).\n Expected:\n" + localTableInfo13 + "\n" + " Found:\n" + localTableInfo14);
        }
        // StaffItem has 8 columns, and only the userUuid key is NOT NULL.
        HashMap localHashMap8 = new HashMap(8);
        localHashMap8.put("userUuid", new TableInfo.Column("userUuid", "TEXT", true, 1));
        localHashMap8.put("outletUuid", new TableInfo.Column("outletUuid", "TEXT", false, 0));
        localHashMap8.put("roleUuid", new TableInfo.Column("roleUuid", "TEXT", false, 0));
        localHashMap8.put("bizUser", new TableInfo.Column("bizUser", "TEXT", false, 0));
        localHashMap8.put("bizOutlet", new TableInfo.Column("bizOutlet", "TEXT", false, 0));
        localHashMap8.put("bizRole", new TableInfo.Column("bizRole", "TEXT", false, 0));
        localHashMap8.put("permission", new TableInfo.Column("permission", "TEXT", false, 0));
        localHashMap8.put("passWord", new TableInfo.Column("passWord", "TEXT", false, 0));
        HashSet localHashSet15 = new HashSet(0);
        HashSet localHashSet16 = new HashSet(0);
        TableInfo localTableInfo15 = new TableInfo("StaffItem", localHashMap8, localHashSet15, localHashSet16);
        TableInfo localTableInfo16 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "StaffItem");
        if (!localTableInfo15.equals(localTableInfo16)) {
          throw new IllegalStateException("Migration didn't properly handle StaffItem(com.braritec.pos.data.room.staff.StaffItem).\n Expected:\n" + localTableInfo15 + "\n" + " Found:\n" + localTableInfo16);
        }
        HashMap localHashMap9 = new HashMap(12);
        // address is the printer key, TEXT and NOT NULL.
        localHashMap9.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        localHashMap9.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        localHashMap9.put("paperSize", new TableInfo.Column("paperSize", "INTEGER", true, 0));
        localHashMap9.put("numCopiesCashier", new TableInfo.Column("numCopiesCashier", "INTEGER", true, 0));
        // Apart from name, days and times, every printer column from paperSize to printerModel is
        // INTEGER NOT NULL.
        localHashMap9.put("cpl", new TableInfo.Column("cpl", "INTEGER", true, 0));
        localHashMap9.put("cashier", new TableInfo.Column("cashier", "INTEGER", true, 0));
        localHashMap9.put("beeper", new TableInfo.Column("beeper", "INTEGER", true, 0));
        localHashMap9.put("days", new TableInfo.Column("days", "TEXT", false, 0));
        localHashMap9.put("language", new TableInfo.Column("language", "INTEGER", true, 0));
        localHashMap9.put("times", new TableInfo.Column("times", "TEXT", false, 0));
        localHashMap9.put("printerManufacturer", new TableInfo.Column("printerManufacturer", "INTEGER", true, 0));
        localHashMap9.put("printerModel", new TableInfo.Column("printerModel", "INTEGER", true, 0));
        HashSet localHashSet17 = new HashSet(0);
        HashSet localHashSet18 = new HashSet(0);
        TableInfo localTableInfo17 = new TableInfo("printer", localHashMap9, localHashSet17, localHashSet18);
        TableInfo localTableInfo18 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "printer");
        if (!localTableInfo17.equals(localTableInfo18)) {
          throw new IllegalStateException("Migration didn't properly handle printer(com.braritec.pos.data.room.printer.PrinterEntity).\n Expected:\n" + localTableInfo17 + "\n" + " Found:\n" + localTableInfo18);
        }
        // user_profile has 7 columns: the uuid key and six nullable TEXT columns.
        HashMap localHashMap10 = new HashMap(7);
        localHashMap10.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        localHashMap10.put("outletUuid", new TableInfo.Column("outletUuid", "TEXT", false, 0));
        localHashMap10.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        localHashMap10.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        localHashMap10.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
        localHashMap10.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        localHashMap10.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        HashSet localHashSet19 = new HashSet(0);
        HashSet localHashSet20 = new HashSet(0);
        TableInfo localTableInfo19 = new TableInfo("user_profile", localHashMap10, localHashSet19, localHashSet20);
        TableInfo localTableInfo20 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "user_profile");
        if (!localTableInfo19.equals(localTableInfo20)) {
          throw new IllegalStateException("Migration didn't properly handle user_profile(com.braritec.pos.data.room.profile.UserProfileEntity).\n Expected:\n" + localTableInfo19 + "\n" + " Found:\n" + localTableInfo20);
        }
        HashMap localHashMap11 = new HashMap(11);
        // eventTypeUuid is the key. Every other eventTypes column is nullable TEXT.
        localHashMap11.put("eventTypeUuid", new TableInfo.Column("eventTypeUuid", "TEXT", true, 1));
        localHashMap11.put("parentUuid", new TableInfo.Column("parentUuid", "TEXT", false, 0));
        localHashMap11.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        localHashMap11.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        // The start and end dates and times are expected as TEXT, so storing them as INTEGER in a
        // migration fails here.
        localHashMap11.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        localHashMap11.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        localHashMap11.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        localHashMap11.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        localHashMap11.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        localHashMap11.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        localHashMap11.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        HashSet localHashSet21 = new HashSet(0);
        HashSet localHashSet22 = new HashSet(0);
        TableInfo localTableInfo21 = new TableInfo("eventTypes", localHashMap11, localHashSet21, localHashSet22);
        TableInfo localTableInfo22 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "eventTypes");
        if (!localTableInfo21.equals(localTableInfo22)) {
          throw new IllegalStateException("Migration didn't properly handle eventTypes(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity).\n Expected:\n" + localTableInfo21 + "\n" + " Found:\n" + localTableInfo22);
        }
        // utilities has 6 columns.
        HashMap localHashMap12 = new HashMap(6);
        localHashMap12.put("tagUuid", new TableInfo.Column("tagUuid", "TEXT", true, 1));
        // type is the only NOT NULL column besides the tagUuid key.
        localHashMap12.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        localHashMap12.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        localHashMap12.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        localHashMap12.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        localHashMap12.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        HashSet localHashSet23 = new HashSet(0);
        HashSet localHashSet24 = new HashSet(0);
        TableInfo localTableInfo23 = new TableInfo("utilities", localHashMap12, localHashSet23, localHashSet24);
        TableInfo localTableInfo24 = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "utilities");
        // utilities is the last table checked. If it matches, the method returns normally.
        if (!localTableInfo23.equals(localTableInfo24)) {
          throw new IllegalStateException("Migration didn't properly handle utilities(com.braritec.pos.data.room.Utility.UtilityEntity).\n Expected:\n" + localTableInfo23 + "\n" + " Found:\n" + localTableInfo24);
        }
      }
    }, "d17c068a186c899de3109938adddd7d1", "9292917b08fe463eb9281065c031f42d");
    // The configuration carries the context and file name from Room's settings and installs the
    // RoomOpenHelper as the SQLite callback. This is how the delegate above receives its calls.
    SupportSQLiteOpenHelper.Configuration localConfiguration = SupportSQLiteOpenHelper.Configuration.builder(paramDatabaseConfiguration.context).name(paramDatabaseConfiguration.name).callback(localRoomOpenHelper).build();
    // The factory from the DatabaseConfiguration builds the actual helper, so the SQLite
    // implementation is chosen in the Room configuration, not here.
    return paramDatabaseConfiguration.sqliteOpenHelperFactory.create(localConfiguration);
  }
  
  /**
   * Lists the twelve tables that change tracking watches; room_master_table is left out. Each name
   * must match a table created above, and a table added to the schema needs its name here before
   * observers can follow it.
   */
  protected InvalidationTracker createInvalidationTracker()
  {
    return new InvalidationTracker(this, new String[] { "orders", "menucategory", "product", "tables", "table_category", "DiscountItem", "TaxItem", "StaffItem", "printer", "user_profile", "eventTypes", "utilities" });
  }
  
  /**
   * Deletes every row from the twelve data tables in one transaction, then checkpoints the
   * write-ahead log and, when possible, vacuums the file.
   */
  public void clearAllTables()
  {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes and the VACUUM below can block.
    assertNotMainThread();
    // The writable connection is kept in a local so the finally block can still checkpoint and
    // vacuum after the transaction ends.
    SupportSQLiteDatabase localSupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
    try
    {
      // The deletes share one transaction. If any DELETE throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back all of them, leaving every table as it was.
      super.beginTransaction();
      // Rows are deleted, not tables dropped, so the schema, the orders index and
      // room_master_table stay as they are.
      localSupportSQLiteDatabase.execSQL("DELETE FROM `orders`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `menucategory`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `product`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `tables`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `table_category`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `DiscountItem`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `TaxItem`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `StaffItem`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `printer`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `user_profile`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `eventTypes`");
      localSupportSQLiteDatabase.execSQL("DELETE FROM `utilities`");
      // Success is marked only after the last DELETE. The return still passes through the finally
      // block.
      super.setTransactionSuccessful();
      return;
    }
    finally
    {
      // Commits when setTransactionSuccessful was reached and rolls back otherwise, before the
      // file maintenance below.
      super.endTransaction();
      // Forces a full checkpoint of the write-ahead log so the deletions reach the main database
      // file. The returned cursor is closed at once because only the side effect is needed.
      localSupportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open. If the caller was already inside one, the freed space is not reclaimed by this
      // call.
      if (!localSupportSQLiteDatabase.inTransaction()) {
        localSupportSQLiteDatabase.execSQL("VACUUM");
      }
    }
  }
  
  /**
   * Returns the one DiscountDao for this database, building it on first use. The unlocked read
   * serves every call after the field is set. The second null check under the lock stops two
   * threads that both saw null from each building a DiscountDao_Impl.
   */
  public DiscountDao discountDao()
  {
    if (this._discountDao != null) {
      return this._discountDao;
    }
    // Every DAO getter locks on this same object, so a first call to one getter can briefly wait
    // while another getter builds its DAO.
    synchronized (this)
    {
      // This re-check is needed because another thread may have filled the field between the
      // unlocked read and acquiring the lock.
      if (this._discountDao == null) {
        this._discountDao = new DiscountDao_Impl(this);
      }
      DiscountDao localDiscountDao = this._discountDao;
      return localDiscountDao;
    }
  }
  
  /**
   * Uses the same lazy, one-per-database scheme as discountDao. The EventTypesDao_Impl receives
   * this database object.
   */
  public EventTypesDao eventTypesDao()
  {
    if (this._eventTypesDao != null) {
      return this._eventTypesDao;
    }
    synchronized (this)
    {
      if (this._eventTypesDao == null) {
        this._eventTypesDao = new EventTypesDao_Impl(this);
      }
      EventTypesDao localEventTypesDao = this._eventTypesDao;
      return localEventTypesDao;
    }
  }
  
  /**
   * A null field means no caller has asked yet. Once set, the field is not assigned again, so
   * later callers skip the lock entirely.
   */
  public MenuCategoryDao menuCategoryDao()
  {
    if (this._menuCategoryDao != null) {
      return this._menuCategoryDao;
    }
    synchronized (this)
    {
      if (this._menuCategoryDao == null) {
        this._menuCategoryDao = new MenuCategoryDao_Impl(this);
      }
      MenuCategoryDao localMenuCategoryDao = this._menuCategoryDao;
      return localMenuCategoryDao;
    }
  }
  
  /**
   * Construction happens under the lock. A second thread arriving meanwhile blocks until the first
   * stores the instance, then returns that same one.
   */
  public OrderDao orderDao()
  {
    if (this._orderDao != null) {
      return this._orderDao;
    }
    synchronized (this)
    {
      if (this._orderDao == null) {
        this._orderDao = new OrderDao_Impl(this);
      }
      OrderDao localOrderDao = this._orderDao;
      return localOrderDao;
    }
  }
  
  /**
   * The volatile read at the top is what makes the unlocked return correct. It guarantees that a
   * thread seeing a non-null reference also sees the writes made by the PrinterDao_Impl
   * constructor.
   */
  public PrinterDao printerDao()
  {
    if (this._printerDao != null) {
      return this._printerDao;
    }
    synchronized (this)
    {
      if (this._printerDao == null) {
        this._printerDao = new PrinterDao_Impl(this);
      }
      PrinterDao localPrinterDao = this._printerDao;
      return localPrinterDao;
    }
  }
  
  /**
   * If the ProductDao_Impl constructor throws, the field stays null and the lock is released, so
   * the next call tries to build it again.
   */
  public ProductDao productDao()
  {
    if (this._productDao != null) {
      return this._productDao;
    }
    synchronized (this)
    {
      if (this._productDao == null) {
        this._productDao = new ProductDao_Impl(this);
      }
      ProductDao localProductDao = this._productDao;
      return localProductDao;
    }
  }
  
  /**
   * Every call after the first returns the same StaffDao object, so any state it holds is shared
   * by all callers of this database.
   */
  public StaffDao staffDao()
  {
    if (this._staffDao != null) {
      return this._staffDao;
    }
    synchronized (this)
    {
      if (this._staffDao == null) {
        this._staffDao = new StaffDao_Impl(this);
      }
      StaffDao localStaffDao = this._staffDao;
      return localStaffDao;
    }
  }
  
  /**
   * The DAO is created against this database instance, so a second AppDatabase_Impl would build
   * its own TableDao.
   */
  public TableDao tableDao()
  {
    if (this._tableDao != null) {
      return this._tableDao;
    }
    synchronized (this)
    {
      if (this._tableDao == null) {
        this._tableDao = new TableDao_Impl(this);
      }
      TableDao localTableDao = this._tableDao;
      return localTableDao;
    }
  }
  
  /**
   * Follows the same check, lock, re-check and store sequence as the other getters. TaxDao_Impl
   * receives this database object.
   */
  public TaxDao taxDao()
  {
    if (this._taxDao != null) {
      return this._taxDao;
    }
    synchronized (this)
    {
      if (this._taxDao == null) {
        this._taxDao = new TaxDao_Impl(this);
      }
      TaxDao localTaxDao = this._taxDao;
      return localTaxDao;
    }
  }
  
  /**
   * Follows the same lazy scheme. Reading the field again inside the lock returns the instance
   * stored by whichever thread built it.
   */
  public UserProfileDao userProfileDao()
  {
    if (this._userProfileDao != null) {
      return this._userProfileDao;
    }
    synchronized (this)
    {
      if (this._userProfileDao == null) {
        this._userProfileDao = new UserProfileDao_Impl(this);
      }
      UserProfileDao localUserProfileDao = this._userProfileDao;
      return localUserProfileDao;
    }
  }
  
  /**
   * Last of the DAO getters. A new DAO type needs its own volatile field and a getter of this
   * shape, and its tables must be added to the schema methods above.
   */
  public UtilityDao utilityDao()
  {
    if (this._utilityDao != null) {
      return this._utilityDao;
    }
    synchronized (this)
    {
      if (this._utilityDao == null) {
        this._utilityDao = new UtilityDao_Impl(this);
      }
      UtilityDao localUtilityDao = this._utilityDao;
      return localUtilityDao;
    }
  }
}
