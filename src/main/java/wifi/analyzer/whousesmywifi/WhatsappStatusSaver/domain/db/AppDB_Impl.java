/*
 * Room's generated database class for two tables, plus its table and DAO wiring. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops and validates the tables and passes each
 * lifecycle event on to any registered callbacks. The identity hash written into room_master_table
 * must match the hash given to the helper, or Room treats the stored schema as different. The
 * invalidation tracker watches both entity tables. Each DAO is built on first request and then
 * reused, with this database passed in. clearAllTables empties both tables in one transaction,
 * then checkpoints the write-ahead log and compacts the file.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.dao.MessageModelDaoImpl;
import app.dao.RecoveryUserDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao;

/**
 * Room database holding the RecoveryUser and MessageModel tables; the open helper below declares
 * schema version 12.
 */
public final class AppDB_Impl extends AppDB {
    /**
     * Assigned once, under the lock in getRecoveryUserDao; volatile so another thread's unlocked
     * first read sees a fully built instance.
     */
    public volatile RecoveryUserDao _recoveryUserDao;

    /**
     * Published the same way as _recoveryUserDao, by getMessagesModelDao.
     */
    public volatile MessageModelDao _messageModelDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 12; the two hash strings after it are what
        // RoomOpenHelper compares with the hash stored in room_master_table when the file is
        // opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // sender is the primary key, so there is at most one row per sender, and every
                // column rejects NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recoveryUser_table` (`sender` TEXT NOT NULL, `lastMsg` TEXT NOT NULL, `newMsg` TEXT NOT NULL, `icon` TEXT NOT NULL, `messageId` TEXT NOT NULL, PRIMARY KEY(`sender`))");
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; isSelected is
                // kept as an INTEGER column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sender` TEXT NOT NULL, `msg` TEXT NOT NULL, `date` TEXT NOT NULL, `isSelected` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps a single row, replaced on each create; this hash must
                // equal the first hash passed to RoomOpenHelper below, or later opens report a
                // schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8ec46fdcdc0dd8be0720643fd1da869')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays, and
                // createAllTables later overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `recoveryUser_table`");
                _db.execSQL("DROP TABLE IF EXISTS `message_table`");
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Tells each callback that the existing data was discarded instead of
                        // migrated.
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // keep the opened database and start tracking table changes on it
                mDatabase = _db;
                // The tracker is set up on this connection before any onOpen callback runs, so a
                // callback that queries already gets change tracking.
                internalInitInvalidationTracker(_db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step so that migration can alter tables without
                // triggers firing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // compares the schema found in the database with the expected one
                final HashMap<String, TableInfo.Column> _columnsRecoveryUser = new HashMap<String, TableInfo.Column>(5);
                // Arguments are name, declared type, NOT NULL, position in the primary key (1
                // here, 0 for columns outside the key), no default value, and a source flag of 1.
                _columnsRecoveryUser.put("sender", new TableInfo.Column("sender", "TEXT", true, 1, null, 1));
                _columnsRecoveryUser.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", true, 0, null, 1));
                _columnsRecoveryUser.put("newMsg", new TableInfo.Column("newMsg", "TEXT", true, 0, null, 1));
                _columnsRecoveryUser.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsRecoveryUser.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                // Expects no foreign keys and no indices, so any extra index found on disk makes
                // the comparison fail.
                final HashSet _foreignKeysRecoveryUser = new HashSet<>(0);
                final HashSet _indicesRecoveryUser = new HashSet<>(0);
                final TableInfo _infoRecoveryUser = new TableInfo("recoveryUser_table", _columnsRecoveryUser, _foreignKeysRecoveryUser, _indicesRecoveryUser);
                // Reads the actual column, key and index layout of the table from the open file.
                final TableInfo _existingRecoveryUser = TableInfo.read(_db, "recoveryUser_table");
                // Any difference in a column's type, nullability or key position fails validation;
                // Room rejects the database with this Expected/Found text.
                if (!_infoRecoveryUser.equals(_existingRecoveryUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "recoveryUser_table(wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser).\n"
                            + " Expected:\n" + _infoRecoveryUser + "\n"
                            + " Found:\n" + _existingRecoveryUser);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageModel = new HashMap<String, TableInfo.Column>(5);
                // id is the only key column, at position 1.
                _columnsMessageModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMessageModel.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, 1));
                _columnsMessageModel.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, 1));
                _columnsMessageModel.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsMessageModel.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysMessageModel = new HashSet<>(0);
                final HashSet _indicesMessageModel = new HashSet<>(0);
                final TableInfo _infoMessageModel = new TableInfo("message_table", _columnsMessageModel, _foreignKeysMessageModel, _indicesMessageModel);
                final TableInfo _existingMessageModel = TableInfo.read(_db, "message_table");
                if (!_infoMessageModel.equals(_existingMessageModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_table(wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel).\n"
                            + " Expected:\n" + _infoMessageModel + "\n"
                            + " Found:\n" + _existingMessageModel);
                }
                // Both tables matched, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a8ec46fdcdc0dd8be0720643fd1da869", "ddc058ea660f15fb7802928d0031cdcf");
        // The file name from the builder becomes the SQLite file name; the helper receives the
        // callback that runs the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and only the two named tables
        // are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recoveryUser_table","message_table");
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `recoveryUser_table`");
            _db.execSQL("DELETE FROM `message_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full checkpoint moves the logged changes into the main
            // file; VACUUM is run only outside any open transaction, because SQLite refuses to
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface maps to the list that its implementation's static getEmptyList
        // returns; Room checks these lists against the converters supplied to the builder.
        _typeConvertersMap.put(RecoveryUserDao.class, RecoveryUserDaoImpl.getEmptyList());
        _typeConvertersMap.put(MessageModelDao.class, MessageModelDaoImpl.getEmptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so both methods return fresh
        // empty collections.
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(final Map autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public RecoveryUserDao getRecoveryUserDao() {
        // Fast path without the lock; the second null check inside the lock stops two racing
        // threads from each building a DAO.
        if (_recoveryUserDao != null) {
            return _recoveryUserDao;
        } else {
            synchronized(this) {
                if(_recoveryUserDao == null) {
                    _recoveryUserDao = new RecoveryUserDaoImpl(this);
                }
                return _recoveryUserDao;
            }
        }
    }

    @Override
    public MessageModelDao getMessagesModelDao() {
        if (_messageModelDao != null) {
            return _messageModelDao;
        } else {
            synchronized(this) {
                if(_messageModelDao == null) {
                    _messageModelDao = new MessageModelDaoImpl(this);
                }
                return _messageModelDao;
            }
        }
    }
}
