/*
 * Sets up the SQLite storage for billing data on top of Room. It supplies an open helper whose
 * delegate creates, checks and drops two tables, InApp_Detail for product details and InAppOffers
 * for their offers. It also supplies an invalidation tracker watching those tables, a bulk wipe of
 * both, and a DAO created once and shared. RoomOpenHelper drives the delegate: it calls
 * createAllTables on a new file and validates the stored schema when the file is opened. It then
 * passes lifecycle events on to any callbacks registered on the database.
 */
package com.fast.billingclientkoin.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.billing.dao.BillingDao;
import app.billing.dao.InAppDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * Cached DAO built on first use. Being volatile, the unlocked read in getDao sees an instance
     * that another thread has fully constructed.
     */
    public volatile BillingDao _dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is built with schema version 1. The two strings passed after it are
        // identity hashes that RoomOpenHelper compares with the value stored in room_master_table
        // to tell whether the file's schema matches this one.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // sku is the primary key, so the table holds at most one row per sku. title and
                // description are the only columns that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InApp_Detail` (`sku` TEXT NOT NULL, `canPurchase` INTEGER NOT NULL, `originalJson` TEXT NOT NULL, `productId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `isSubscription` INTEGER NOT NULL, `offerTag` TEXT NOT NULL, `offerToken` TEXT NOT NULL, `type` TEXT NOT NULL, `haveTrialPeriod` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
                // Rows are keyed by offersId. Their sku column is a plain column with no foreign
                // key, so deleting a detail row does not delete its offers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InAppOffers` (`offersId` TEXT NOT NULL, `offerToken` TEXT NOT NULL, `sku` TEXT NOT NULL, `formattedPrice` TEXT NOT NULL, `billingPeriod` TEXT NOT NULL, `priceCurrencyCode` TEXT NOT NULL, `priceAmountMicros` INTEGER NOT NULL, `convertedBillingAmount` REAL NOT NULL, `billingCycleCount` INTEGER NOT NULL, `recurrenceMode` INTEGER NOT NULL, `readableDurationDay` INTEGER NOT NULL, PRIMARY KEY(`offersId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash checked on later opens. INSERT OR REPLACE
                // keeps that single row current instead of adding duplicates.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0062b47b2f4142d578b76d3129a3c233')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration. After both tables are gone, each registered
                // callback is told so it can react.
                _db.execSQL("DROP TABLE IF EXISTS `InApp_Detail`");
                _db.execSQL("DROP TABLE IF EXISTS `InAppOffers`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and the tracker initialised before the callbacks
                // run, so callbacks already see a usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears FTS sync triggers before a migration runs. No FTS tables are declared in
                // this schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes a name, a type affinity, a not-null flag, a primary-key
                // position (1 for the key, 0 otherwise), a default value (null here) and a
                // created-from value of 1.
                final HashMap<String, TableInfo.Column> _columnsInApp_Detail = new HashMap<String, TableInfo.Column>(11);
                _columnsInApp_Detail.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsInApp_Detail.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsInApp_Detail.put("originalJson", new TableInfo.Column("originalJson", "TEXT", true, 0, null, 1));
                _columnsInApp_Detail.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
                _columnsInApp_Detail.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsInApp_Detail.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsInApp_Detail.put("isSubscription", new TableInfo.Column("isSubscription", "INTEGER", true, 0, null, 1));
                _columnsInApp_Detail.put("offerTag", new TableInfo.Column("offerTag", "TEXT", true, 0, null, 1));
                _columnsInApp_Detail.put("offerToken", new TableInfo.Column("offerToken", "TEXT", true, 0, null, 1));
                _columnsInApp_Detail.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsInApp_Detail.put("haveTrialPeriod", new TableInfo.Column("haveTrialPeriod", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysInApp_Detail = new HashSet(0);
                final HashSet _indicesInApp_Detail = new HashSet(0);
                final TableInfo _infoInApp_Detail = new TableInfo("InApp_Detail", _columnsInApp_Detail, _foreignKeysInApp_Detail, _indicesInApp_Detail);
                final TableInfo _existingInApp_Detail = TableInfo.read(_db, "InApp_Detail");
                // Any difference in a column's type, nullability or key position fails validation
                // here. The InAppOffers check is then skipped, and the message prints both
                // expected and found layouts so they can be compared.
                if (!_infoInApp_Detail.equals(_existingInApp_Detail)) {
                    return new RoomOpenHelper.ValidationResult(false, "InApp_Detail(com.fast.billingclientkoin.database.entities.SkuDetail).\n"
                            + " Expected:\n" + _infoInApp_Detail + "\n"
                            + " Found:\n" + _existingInApp_Detail);
                }
                // Same check for the offers table; offersId is its only key column.
                final HashMap<String, TableInfo.Column> _columnsInAppOffers = new HashMap<String, TableInfo.Column>(11);
                _columnsInAppOffers.put("offersId", new TableInfo.Column("offersId", "TEXT", true, 1, null, 1));
                _columnsInAppOffers.put("offerToken", new TableInfo.Column("offerToken", "TEXT", true, 0, null, 1));
                _columnsInAppOffers.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
                _columnsInAppOffers.put("formattedPrice", new TableInfo.Column("formattedPrice", "TEXT", true, 0, null, 1));
                _columnsInAppOffers.put("billingPeriod", new TableInfo.Column("billingPeriod", "TEXT", true, 0, null, 1));
                _columnsInAppOffers.put("priceCurrencyCode", new TableInfo.Column("priceCurrencyCode", "TEXT", true, 0, null, 1));
                _columnsInAppOffers.put("priceAmountMicros", new TableInfo.Column("priceAmountMicros", "INTEGER", true, 0, null, 1));
                _columnsInAppOffers.put("convertedBillingAmount", new TableInfo.Column("convertedBillingAmount", "REAL", true, 0, null, 1));
                _columnsInAppOffers.put("billingCycleCount", new TableInfo.Column("billingCycleCount", "INTEGER", true, 0, null, 1));
                _columnsInAppOffers.put("recurrenceMode", new TableInfo.Column("recurrenceMode", "INTEGER", true, 0, null, 1));
                _columnsInAppOffers.put("readableDurationDay", new TableInfo.Column("readableDurationDay", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysInAppOffers = new HashSet(0);
                final HashSet _indicesInAppOffers = new HashSet(0);
                final TableInfo _infoInAppOffers = new TableInfo("InAppOffers", _columnsInAppOffers, _foreignKeysInAppOffers, _indicesInAppOffers);
                final TableInfo _existingInAppOffers = TableInfo.read(_db, "InAppOffers");
                if (!_infoInAppOffers.equals(_existingInAppOffers)) {
                    return new RoomOpenHelper.ValidationResult(false, "InAppOffers(com.fast.billingclientkoin.database.entities.InAppOffers).\n"
                            + " Expected:\n" + _infoInAppOffers + "\n"
                            + " Found:\n" + _existingInAppOffers);
                }
                // Reached only when both tables match their expected layout exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0062b47b2f4142d578b76d3129a3c233", "7f2b1e1122763b8bd10a823e9ac2c6f0");
        // Passing the RoomOpenHelper as the callback routes SQLite's create, open and upgrade
        // events into the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed. The empty maps mean there are no shadow tables and
        // no views to translate into tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InApp_Detail","InAppOffers");
    }

    @Override
    public void clearAllTables() {
        // Called first because the wipe below does blocking disk work. The check throws when it
        // runs on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `InApp_Detail`");
            _db.execSQL("DELETE FROM `InAppOffers`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint runs after the transaction ends, writing the deletions into
            // the main file before VACUUM shrinks it. VACUUM fails inside a transaction, hence the
            // check that follows.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Registers the DAO class with the list returned by InAppDaoImpl.emptyList as its entry
        // for required type converters.
        _typeConvertersMap.put(BillingDao.class, InAppDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required by this database.
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecsMap) {
        // Supplies no auto-migrations, so an empty list is returned for any spec map.
        return new ArrayList();
    }

    @Override
    public BillingDao getDao() {
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (_dao != null) {
            return _dao;
        } else {
            synchronized(this) {
                // Checked again under the lock so two threads arriving together do not each build
                // a separate InAppDaoImpl. The second thread finds the first one's instance.
                if(_dao == null) {
                    _dao = new InAppDaoImpl(this);
                }
                return _dao;
            }
        }
    }
}
