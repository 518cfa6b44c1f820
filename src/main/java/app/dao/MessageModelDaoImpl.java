/*
 * Holds the database and three prepared writes, built once in the constructor and reused. Inserts
 * and deletes run in a transaction through CoroutinesRoom.execute. Every read funnels its cursor
 * through readAll, which turns each row into a MessageModel and closes the cursor. getAllMessages
 * differs from the one-shot reads: it returns a Flow that runs its query again whenever
 * message_table changes.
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

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.MessageModel;

/**
 * Room DAO for the message_table table, in the form Room generates for MessageModelDao. Methods
 * taking a Continuation are suspend calls; the others block and must run off the main thread.
 */
public final class MessageModelDaoImpl implements MessageModelDao {
    public final RoomDatabase db;
    /**
     * Builds and caches the INSERT statement and binds one MessageModel per call.
     */
    public final EntityInsertionAdapter<MessageModel> insertionAdapter;
    /**
     * SharedSQLiteStatement hands out one compiled statement and reuses it across calls, so each
     * use must release it.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public MessageModelDaoImpl(RoomDatabase db) {
        this.db = db;
        // nullif turns the default id of 0 into NULL, so SQLite assigns the next id.
        this.insertionAdapter = new EntityInsertionAdapter<MessageModel>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `message_table` (`id`,`sender`,`msg`,`date`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageModel entity) {
                // An id of 0 becomes NULL through nullif, so the row gets a new id; any other id
                // replaces the row holding it.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getSender());
                statement.bindString(3, entity.getMsg());
                statement.bindString(4, entity.getDate());
                // SQLite has no boolean type, so isSelected is stored as 1 or 0 and readAll turns
                // nonzero back into true.
                statement.bindLong(5, entity.isSelected() ? 1 : 0);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message_table WHERE id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this empties the whole table.
                return "DELETE FROM message_table ";
            }
        };
    }

    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object addRecentlyPlayed(final MessageModel recentlyPlayedEntity, Continuation<? super Unit> $completion) {
        // The true flag runs the callable on Room's transaction dispatcher and suspends the caller
        // until it finishes.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                MessageModelDaoImpl.this.db.beginTransaction();

                try {
                    MessageModelDaoImpl.this.insertionAdapter.insert(recentlyPlayedEntity);
                    MessageModelDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the insert back.
                    MessageModelDaoImpl.this.db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteRecoveryUser(final int id, Continuation<? super Unit> $completion) {
        // An id that matches no row changes nothing and raises no error.
        return execute(this.deleteByIdStatement, id, $completion);
    }

    @Override
    public Object deleteAllRecoveryUser(Continuation<? super Unit> $completion) {
        // Passes null because the delete-all statement has no placeholder to bind.
        return execute(this.deleteAllStatement, null, $completion);
    }

    private Object execute(final SharedSQLiteStatement shared, final Integer id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = shared.acquire();
                // Binding is skipped for null, since the delete-all statement has no parameter.
                if (id != null) {
                    _stmt.bindLong(1, id);
                }

                try {
                    MessageModelDaoImpl.this.db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        MessageModelDaoImpl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        MessageModelDaoImpl.this.db.endTransaction();
                    }
                } finally {
                    // The outer finally returns the shared statement even when the delete or its
                    // transaction throws.
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<MessageModel>> getAllMessages(final String m) {
        // Rows with an empty msg are left out, and the newest rows come first by id.
        final String _sql = "SELECT * FROM message_table WHERE msg != ''  AND sender = ? ORDER BY id DESC";
        // Shared by every run of the flow, so it is released only when the callable is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, m);
        // The table name tells Room which changes re-run the callable. The false flag reads
        // outside a transaction.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"message_table"}, new Callable<List<MessageModel>>() {
            @Override
            public List<MessageModel> call() {
                return readAll(DBUtil.query(MessageModelDaoImpl.this.db, _statement, false, (CancellationSignal)null));
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<MessageModel> getAllMessageModel(final String m) {
        // Same filter and order as getAllMessages, but read once and returned as a list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message_table WHERE msg != ''  AND sender = ? ORDER BY id DESC", 1);
        _statement.bindString(1, m);
        return query(_statement);
    }

    @Override
    public List<MessageModel> getAllCheckRecoveryUserPlayed() {
        // Unlike the per-sender reads, this keeps rows with an empty msg.
        return query(RoomSQLiteQuery.acquire("select * from message_table Order By id DESC", 0));
    }

    @Override
    public boolean checkRecoveryUserExists(final String m, final String sender) {
        // EXISTS yields one row holding 1 or 0, so the result needs no row count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM message_table where  (msg = ? ) and (sender = ? ))", 2);
        _statement.bindString(1, m);
        _statement.bindString(2, sender);
        // Room throws here if this blocking read runs inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, (CancellationSignal)null);

        try {
            // An empty cursor makes moveToFirst false, which returns false without reading a
            // column.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Takes ownership of the statement and releases it whether or not the read throws.
     */
    private List<MessageModel> query(RoomSQLiteQuery _statement) {
        this.db.assertNotSuspendingTransaction();
        try {
            return readAll(DBUtil.query(this.db, _statement, false, (CancellationSignal)null));
        } finally {
            _statement.release();
        }
    }

    private static List<MessageModel> readAll(Cursor _cursor) {
        try {
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            // The list is presized to the cursor's row count, and a query with no rows returns it
            // empty.
            List<MessageModel> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                _result.add(new MessageModel(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfSender),
                        _cursor.getString(_cursorIndexOfMsg), _cursor.getString(_cursorIndexOfDate),
                        _cursor.getInt(_cursorIndexOfIsSelected) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
