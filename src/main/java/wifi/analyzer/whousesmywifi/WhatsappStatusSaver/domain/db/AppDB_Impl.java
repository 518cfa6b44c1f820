package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db;

import O0.g_2;
import O0.h_2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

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
 * schema version 2.
 */
public final class AppDB_Impl extends AppDB {
    /**
     * Volatile so the unsynchronized first read in the getter sees a fully constructed DAO, not a
     * half-built one.
     */
    public volatile RecoveryUserDao _recoveryUserDao;

    public volatile MessageModelDao _messageModelDao;

    @Override
    public h_2 createOpenHelper(DatabaseConfiguration config) {
        // The first hash passed below must equal the one written into room_master_table in the
        // create step; if the two differ, opening an existing database fails.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void a(g_2 _db) {
                // sender is the only key, so a second row for the same sender conflicts with the
                // first rather than adding a row.
                _db.E("CREATE TABLE IF NOT EXISTS `RecoveryUser` (`sender` TEXT NOT NULL, `lastMsg` TEXT NOT NULL, `newMsg` TEXT NOT NULL, `icon` TEXT NOT NULL, `messageId` TEXT NOT NULL, PRIMARY KEY(`sender`))");
                _db.E("CREATE TABLE IF NOT EXISTS `MessageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sender` TEXT NOT NULL, `msg` TEXT NOT NULL, `date` TEXT NOT NULL, `isSelected` INTEGER NOT NULL)");
                _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. INSERT OR REPLACE keeps exactly one such row on
                // every create.
                _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8ec46fdcdc0dd8be0720643fd1da869')");
            }

            @Override
            public void b(g_2 _db) {
                // Both tables are dropped, so all stored rows are lost; callbacks are notified
                // only after the drops.
                _db.E("DROP TABLE IF EXISTS `RecoveryUser`");
                _db.E("DROP TABLE IF EXISTS `MessageModel`");
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.b(_db);
                    }
                }
            }

            @Override
            public void c(g_2 _db) {
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                // keep the opened database and start tracking table changes on it
                mDatabase = _db;
                // The invalidation tracker is set up before any callback runs, so callbacks
                // already see change tracking active.
                internalInitInvalidationTracker(_db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.c(_db);
                    }
                }
            }

            @Override
            public void f(g_2 _db) {
                M0.b_2.b(_db);
            }

            @Override
            public void e(g_2 _db) {
            }

            // The expected columns must mirror the CREATE statements above. A column, type or key
            // change made in only one place makes validation fail.
            @Override
            public RoomOpenHelper.ValidationResult g(g_2 _db) {
                // compares the schema found in the database with the expected one
                final HashMap<String, M0.e_2.a_2> _columnsRecoveryUser = new HashMap<String, M0.e_2.a_2>(5);
                _columnsRecoveryUser.put("sender", new M0.e_2.a_2("sender", "TEXT", true, 1, null, 1));
                _columnsRecoveryUser.put("lastMsg", new M0.e_2.a_2("lastMsg", "TEXT", true, 0, null, 1));
                _columnsRecoveryUser.put("newMsg", new M0.e_2.a_2("newMsg", "TEXT", true, 0, null, 1));
                _columnsRecoveryUser.put("icon", new M0.e_2.a_2("icon", "TEXT", true, 0, null, 1));
                _columnsRecoveryUser.put("messageId", new M0.e_2.a_2("messageId", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysRecoveryUser = new HashSet<>(0);
                final HashSet _indicesRecoveryUser = new HashSet<>(0);
                final M0.e_2 _infoRecoveryUser = new M0.e_2("RecoveryUser", _columnsRecoveryUser, _foreignKeysRecoveryUser, _indicesRecoveryUser);
                final M0.e_2 _existingRecoveryUser = M0.e_2.a(_db, "RecoveryUser");
                // The first mismatching table returns at once, so MessageModel is not checked when
                // RecoveryUser already differs.
                if (!_infoRecoveryUser.equals(_existingRecoveryUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecoveryUser(wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser).\n"
                            + " Expected:\n" + _infoRecoveryUser + "\n"
                            + " Found:\n" + _existingRecoveryUser);
                }
                final HashMap<String, M0.e_2.a_2> _columnsMessageModel = new HashMap<String, M0.e_2.a_2>(5);
                _columnsMessageModel.put("id", new M0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsMessageModel.put("sender", new M0.e_2.a_2("sender", "TEXT", true, 0, null, 1));
                _columnsMessageModel.put("msg", new M0.e_2.a_2("msg", "TEXT", true, 0, null, 1));
                _columnsMessageModel.put("date", new M0.e_2.a_2("date", "TEXT", true, 0, null, 1));
                _columnsMessageModel.put("isSelected", new M0.e_2.a_2("isSelected", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysMessageModel = new HashSet<>(0);
                final HashSet _indicesMessageModel = new HashSet<>(0);
                final M0.e_2 _infoMessageModel = new M0.e_2("MessageModel", _columnsMessageModel, _foreignKeysMessageModel, _indicesMessageModel);
                final M0.e_2 _existingMessageModel = M0.e_2.a(_db, "MessageModel");
                if (!_infoMessageModel.equals(_existingMessageModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "MessageModel(wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel).\n"
                            + " Expected:\n" + _infoMessageModel + "\n"
                            + " Found:\n" + _existingMessageModel);
                }
                // Reached only when both tables match exactly, with no foreign keys and no indices
                // on either.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a8ec46fdcdc0dd8be0720643fd1da869", "ddc058ea660f15fb7802928d0031cdcf");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
        final h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are tracked; the empty maps mean there are no shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecoveryUser","MessageModel");
    }

    @Override
    public void clearAllTables() {
        // Must not be called from the main thread.
        super.assertNotMainThread();
        final g_2 _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.E("DELETE FROM `RecoveryUser`");
            _db.E("DELETE FROM `MessageModel`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is always ended before the
            // checkpoint and VACUUM.
            super.endTransaction();
            _db.j0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.r0()) {
                // SQLite rejects VACUUM inside an open transaction, so it comes only after
                // endTransaction.
                _db.E("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs type converters.
        _typeConvertersMap.put(RecoveryUserDao.class, RecoveryUserDaoImpl.emptyList());
        _typeConvertersMap.put(MessageModelDao.class, MessageModelDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(final Map autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    /**
     * Double-checked locking: at most one DAO instance per database, and the lock is taken only
     * while the field is still null.
     */
    @Override
    public RecoveryUserDao getRecoveryUserDao() {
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
