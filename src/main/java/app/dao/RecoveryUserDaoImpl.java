/*
 * Stores and reads rows of recoveryUser_table, each with five text columns (sender, lastMsg,
 * newMsg, icon, messageId), through a Room database. The three writes (insert-or-replace, delete
 * by sender, delete all) are suspend calls run by CoroutinesRoom.execute, each inside a
 * begin/success/end transaction. Reads come in three kinds: a Flow that re-runs its query whenever
 * the table changes, a suspend lookup by sender, and blocking queries that run on the caller's
 * thread after Room checks no suspending transaction is active. Every read maps cursor rows to
 * RecoveryUser by looking up column indexes by name. The insert and delete statements are built
 * once in the constructor and shared, so each use acquires one and releases it in a finally block.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser;

public final class RecoveryUserDaoImpl implements RecoveryUserDao {
    /**
     * The single database that every statement, query and transaction in this class runs against.
     */
    public final RoomDatabase db;
    /**
     * Built once and reused for every insert. REPLACE means a row that clashes on a unique key is
     * removed and the new one stored, instead of the insert failing.
     */
    public final EntityInsertionAdapter<RecoveryUser> insertionAdapter;
    /**
     * acquire hands out the shared compiled statement and release returns it, so every use must
     * release it in a finally block or later deletes cannot reuse it.
     */
    public final SharedSQLiteStatement deleteByUserStatement;
    /**
     * Same acquire and release rule as deleteByUserStatement, but with no parameter to bind.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public RecoveryUserDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<RecoveryUser>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 5 used in bind below, so both
                // must change together.
                return "INSERT OR REPLACE INTO `recoveryUser_table` (`sender`,`lastMsg`,`newMsg`,`icon`,`messageId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecoveryUser entity) {
                // Bind indexes are 1-based and match the placeholders in createQuery in order.
                statement.bindString(1, entity.getSender());
                statement.bindString(2, entity.getLastMsg());
                statement.bindString(3, entity.getNewMsg());
                statement.bindString(4, entity.getIcon());
                statement.bindString(5,entity.getMessageId());
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The single placeholder is bound to the sender on each call of
                // deleteRecoveryUser.
                String _query = "DELETE FROM recoveryUser_table WHERE sender=?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in the table is removed.
                String _query = "DELETE FROM recoveryUser_table ";
                return _query;
            }
        };
    }

    /**
     * Collections.EMPTY_LIST is a raw, immutable shared list, so calling add on the result throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object addRecentlyPlayed(final RecoveryUser recentlyPlayedSongs, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If the insert throws, setTransactionSuccessful is skipped, so endTransaction
                // rolls back and the table is left unchanged.
                RecoveryUserDaoImpl.this.db.beginTransaction();

                try {
                    RecoveryUserDaoImpl.this.insertionAdapter.insert(recentlyPlayedSongs);
                    RecoveryUserDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecoveryUserDaoImpl.this.db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteRecoveryUser(final String loged_user, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired and bound before the transaction starts and released
                // in the outer finally, so it is returned even when the delete or the commit
                // throws.
                SupportSQLiteStatement _stmt = RecoveryUserDaoImpl.this.deleteByUserStatement.acquire();
                _stmt.bindString(1, loged_user);

                try {
                    RecoveryUserDaoImpl.this.db.beginTransaction();

                    try {
                        // The count of deleted rows is ignored, so callers cannot tell whether a
                        // row existed.
                        _stmt.executeUpdateDelete();
                        RecoveryUserDaoImpl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecoveryUserDaoImpl.this.db.endTransaction();
                    }
                } finally {
                    RecoveryUserDaoImpl.this.deleteByUserStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllRecoveryUser( Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = RecoveryUserDaoImpl.this.deleteAllStatement.acquire();

                try {
                    RecoveryUserDaoImpl.this.db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        RecoveryUserDaoImpl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecoveryUserDaoImpl.this.db.endTransaction();
                    }
                } finally {
                    RecoveryUserDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<RecoveryUser>> getAllRecentlyPlayed() {
        // Keeps only rows whose lastMsg is not empty, newest rowid first. A NULL lastMsg also
        // drops out, because NULL != '' is not true in SQL.
        final String _sql = "SELECT * FROM recoveryUser_table WHERE lastMsg != ''ORDER BY rowid DESC";
        // The 0 is the number of bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag means the query runs without a transaction. The table name array lets
        // Room's invalidation tracker re-run call() and emit a fresh list each time
        // recoveryUser_table changes.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"recoveryUser_table"}, new Callable<List<RecoveryUser>>() {
            @Override
            public List<RecoveryUser> call()  {
                // Runs on every emission, re-reading the whole filtered table with the same shared
                // query object.
                Cursor _cursor = DBUtil.query(RecoveryUserDaoImpl.this.db, _statement, false, (CancellationSignal)null);

                List<RecoveryUser> _result;
                try {
                    // getColumnIndexOrThrow fails at once if the table has no such column, rather
                    // than reading the wrong field.
                    int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
                    int _cursorIndexOfNewMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    // Sized to the row count so the list never grows while rows are added. An
                    // empty table yields an empty list, not null.
                    _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String tmpSender = _cursor.getString(_cursorIndexOfSender);
                        String tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
                        String tmpNewMsg = _cursor.getString(_cursorIndexOfNewMsg);
                        String tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        RecoveryUser item = new RecoveryUser(tmpSender, tmpLastMsg, tmpNewMsg, tmpIcon,tmpMessageId);
                        _result.add(item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            // The query is shared by every run of the flow, so it is released only when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public RecoveryUser getRecoveryUser( final String loged_user) {
        String _sql = "select * from recoveryUser_table where sender= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, loged_user);
        // Room throws here if the current thread is inside a suspending transaction, so this
        // blocking read must not be called from one.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, (CancellationSignal)null);

        RecoveryUser _result;
        try {
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
            int _cursorIndexOfNewMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            // Only the first matching row is read. If several rows share a sender, which one comes
            // back depends on SQLite's scan order, since there is no ORDER BY.
            if (_cursor.moveToFirst()) {
                String tmpSender = _cursor.getString(_cursorIndexOfSender);
                String tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
                String tmpNewMsg = _cursor.getString(_cursorIndexOfNewMsg);
                String tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                String tmpMessageId=_cursor.getString(_cursorIndexOfMessageId);
                _result = new RecoveryUser(tmpSender, tmpLastMsg, tmpNewMsg, tmpIcon,tmpMessageId);
            } else {
                // No row with that sender gives null, so callers must check for it.
                _result = null;
            }
        } finally {
            _cursor.close();
            // Returns the query object to Room's shared pool, so it must not be touched after this
            // point.
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<RecoveryUser> getAllCheckRecoveryUserPlayed() {
        // Unlike getAllRecentlyPlayed, this includes rows with an empty lastMsg. It still sorts
        // newest rowid first and is read once, not observed.
        String _sql = "select * from recoveryUser_table Order By rowid DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, (CancellationSignal)null);

        List<RecoveryUser> _result;
        try {
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
            int _cursorIndexOfNewMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String tmpSender = _cursor.getString(_cursorIndexOfSender);
                String tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
                String tmpNewMsg = _cursor.getString(_cursorIndexOfNewMsg);
                String tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                RecoveryUser item = new RecoveryUser(tmpSender, tmpLastMsg, tmpNewMsg, tmpIcon,tmpMessageId);
                _result.add(item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<RecoveryUser> getRecoveryUserExists() {
        // With no ORDER BY, the row order is whatever SQLite returns. An empty table gives an
        // empty list.
        String _sql = "SELECT * FROM recoveryUser_table  ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, (CancellationSignal)null);

        List<RecoveryUser> _result;
        try {
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
            int _cursorIndexOfNewMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String tmpSender = _cursor.getString(_cursorIndexOfSender);
                String tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
                String tmpNewMsg = _cursor.getString(_cursorIndexOfNewMsg);
                String tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                RecoveryUser item = new RecoveryUser(tmpSender, tmpLastMsg, tmpNewMsg, tmpIcon, tmpMessageId);
                _result.add(item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public Object checkRecoveryUserExists( final String loged_user, Continuation<? super RecoveryUser> $completion) {
        // The DAO declares the same query for both lookups by sender.
        return checkUserExists(loged_user, $completion);
    }

    @Override
    public Object checkUserExists(final String loged_user, Continuation<? super RecoveryUser> $completion) {
        // The same lookup as getRecoveryUser, but suspending: the read runs on Room's executor
        // instead of the caller's thread.
        final String _sql = "select * from recoveryUser_table where sender=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bound once here, before the callable runs. Each call of this method acquires its own
        // query object, which the callable releases when it is done.
        _statement.bindString(1, loged_user);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction. The cancellation signal is handed to CoroutinesRoom
        // alongside the callable.
        return CoroutinesRoom.execute(this.db, false, cancellationSignal, new Callable<RecoveryUser>() {
            @Override
            public RecoveryUser call()  {
                Cursor _cursor = DBUtil.query(RecoveryUserDaoImpl.this.db, _statement, false, (CancellationSignal)null);

                // Stays null when no row matches, so the continuation resumes with null.
                RecoveryUser _result = null;
                try {
                    int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
                    int _cursorIndexOfNewMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    if (_cursor.moveToFirst()) {
                        String tmpSender = _cursor.getString(_cursorIndexOfSender);
                        String tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
                        String tmpNewMsg = _cursor.getString(_cursorIndexOfNewMsg);
                        String tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        RecoveryUser item = new RecoveryUser(tmpSender, tmpLastMsg, tmpNewMsg, tmpIcon, tmpMessageId);
                        _result = item;
                    }
                } finally {
                    _cursor.close();
                    // Released inside the callable because that is the only place the query is
                    // used, and it runs exactly once per call.
                    _statement.release();
                }

                return _result;
            }
        }, $completion);
    }

    @Override
    public RecoveryUser getRecent() {
        // The most recently written sender with a last message; an empty table gives null.
        String _sql = "SELECT * FROM recoveryUser_table WHERE lastMsg != ''ORDER BY rowid DESC limit 1";
        // Because the SQL ends in limit 1, the cursor holds at most the newest row with a
        // non-empty lastMsg, so moveToFirst either reads it or leaves the result null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, (CancellationSignal)null);

        RecoveryUser _result;
        try {
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
            int _cursorIndexOfNewMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "newMsg");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            if (_cursor.moveToFirst()) {
                String tmpSender = _cursor.getString(_cursorIndexOfSender);
                String tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
                String tmpNewMsg = _cursor.getString(_cursorIndexOfNewMsg);
                String tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                _result = new RecoveryUser(tmpSender, tmpLastMsg, tmpNewMsg, tmpIcon, tmpMessageId);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

}
