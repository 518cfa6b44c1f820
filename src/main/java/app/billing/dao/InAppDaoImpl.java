/*
 * Stores and reads in-app product details and their price offers in two SQLite tables,
 * InApp_Detail and InAppOffers, through Room. The constructor builds one insertion adapter per
 * table and five reusable update and delete statements, all tied to the same RoomDatabase. Each
 * delete and update method acquires one of these statements, binds its arguments, runs it in a
 * transaction and then releases it. Reads compile a fresh query on each call and copy each cursor
 * row, column by column, into a SkuDetail or InAppOffers, turning stored 0/1 integers back into
 * booleans. Most blocking methods first assert that they are not inside a suspending transaction.
 * The suspending methods hand their work to CoroutinesRoom or withTransaction together with the
 * caller's Continuation.
 */
package app.billing.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fast.billingclientkoin.database.entities.InAppOffers;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor, so the only changing data is the rows in
 * the database. Two instances built over the same database therefore see and change the same rows.
 */
@SuppressWarnings("unchecked")
public final class InAppDaoImpl implements BillingDao {
    /**
     * Every adapter, shared statement, query and transaction in this class uses this one database.
     * The adapters and shared statements are built against it, so their SQL is compiled on it.
     */
    public final RoomDatabase database;

    /**
     * Writes one SkuDetail into InApp_Detail with INSERT OR REPLACE. A row that conflicts with an
     * existing key is replaced instead of making the insert fail. In this class only insertDetail
     * uses it.
     */
    public final EntityInsertionAdapter insertDetailAdapter;

    /**
     * Writes one InAppOffers row with INSERT OR REPLACE, so a conflicting row is overwritten. In
     * this class only insertOffers uses it.
     */
    public final EntityInsertionAdapter insertOffersAdapter;

    /**
     * Reusable compiled DELETE keyed by sku. Each acquire() hands out the statement, and a
     * release() must follow so that later calls can reuse it.
     */
    public final SharedSQLiteStatement deleteDetailStatement;

    /**
     * Deletes offers by sku in the same way. Nothing in this class links the two deletes, so
     * removing a product's detail row leaves its offers in place unless this one is also run.
     */
    public final SharedSQLiteStatement deleteOffersStatement;

    /**
     * Empties InApp_Detail without touching InAppOffers.
     */
    public final SharedSQLiteStatement deleteAllDetailsStatement;

    /**
     * Sets the purchase flag on the detail rows that match one sku.
     */
    public final SharedSQLiteStatement updatePurchaseStatement;

    /**
     * Sets the purchase flag on every detail row at once.
     */
    public final SharedSQLiteStatement updateAllPurchaseStatement;

    /**
     * Only builds objects and runs no SQL. Each adapter and statement supplies its text through
     * createQuery, which Room calls when the statement is first needed.
     */
    public InAppDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertDetailAdapter = new EntityInsertionAdapter<SkuDetail>(database) {
            @Override
            public String createQuery() {
                // The eleven placeholders line up with indices 1 to 11 in bind, in column order.
                // Adding or reordering a column means changing this list and bind together.
                return "INSERT OR REPLACE INTO `InApp_Detail` (`sku`,`canPurchase`,`originalJson`,`productId`,`title`,`description`,`isSubscription`,`offerTag`,`offerToken`,`type`,`haveTrialPeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // SQLite has no boolean type, so the three flags are stored as 1 or 0, and the readers
            // below turn any nonzero value back into true. For example, a SkuDetail with
            // canPurchase true and haveTrialPeriod false binds 1 at index 2 and 0 at index 11.
            @Override
            public void bind(SupportSQLiteStatement statement, SkuDetail value) {
                statement.bindString(1, value.getSku());
                final int _tmp;
                _tmp = value.getCanPurchase() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindString(3, value.getOriginalJson());
                statement.bindString(4, value.getProductId());
                // Title and description are the only detail columns bound with a null check. A
                // null value is stored as SQL NULL, and every reader mirrors this with an isNull
                // check before getString.
                if (value.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDescription());
                }
                final int _tmp_1;
                _tmp_1 = value.isSubscription() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                statement.bindString(8, value.getOfferTag());
                statement.bindString(9, value.getOfferToken());
                statement.bindString(10, value.getType());
                final int _tmp_2;
                _tmp_2 = value.getHaveTrialPeriod() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
            }
        };
        this.insertOffersAdapter = new EntityInsertionAdapter<InAppOffers>(database) {
            @Override
            public String createQuery() {
                // The eleven placeholders match bind's indices in column order, in the same way as
                // the detail insert.
                return "INSERT OR REPLACE INTO `InAppOffers` (`offersId`,`offerToken`,`sku`,`formattedPrice`,`billingPeriod`,`priceCurrencyCode`,`priceAmountMicros`,`convertedBillingAmount`,`billingCycleCount`,`recurrenceMode`,`readableDurationDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Every string here is bound directly with no null branch. priceAmountMicros goes in
            // as a long and convertedBillingAmount as a double. The three int fields are widened
            // to long for bindLong and read back later with getInt.
            @Override
            public void bind(SupportSQLiteStatement statement, InAppOffers value) {
                statement.bindString(1, value.getOffersId());
                statement.bindString(2, value.getOfferToken());
                statement.bindString(3, value.getSku());
                statement.bindString(4, value.getFormattedPrice());
                statement.bindString(5, value.getBillingPeriod());
                statement.bindString(6, value.getPriceCurrencyCode());
                statement.bindLong(7, value.getPriceAmountMicros());
                statement.bindDouble(8, value.getConvertedBillingAmount());
                statement.bindLong(9, value.getBillingCycleCount());
                statement.bindLong(10, value.getRecurrenceMode());
                statement.bindLong(11, value.getReadableDurationDay());
            }
        };
        this.deleteDetailStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every detail row with that sku, whether there are none, one or many. A
                // sku that matches nothing is not an error.
                final String _query = "Delete from InApp_Detail where sku=?";
                return _query;
            }
        };
        this.deleteOffersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every offer row for that sku. No match leaves the table unchanged.
                final String _query = "Delete from InAppOffers where sku=?";
                return _query;
            }
        };
        this.deleteAllDetailsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this removes all rows of InApp_Detail.
                final String _query = "DELETE FROM InApp_Detail";
                return _query;
            }
        };
        this.updatePurchaseStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the flag and placeholder 2 is the sku, which is the order in
                // which updateCanPurchaseBySku binds them.
                final String _query = "UPDATE InApp_Detail SET canPurchase = ? WHERE sku = ?";
                return _query;
            }
        };
        this.updateAllPurchaseStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause, the single flag placeholder is written to every row of
                // InApp_Detail.
                final String _query = "UPDATE InApp_Detail SET canPurchase = ? ";
                return _query;
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * Suspends instead of blocking. CoroutinesRoom.execute, with true, runs the callable on Room's
     * transaction executor and resumes the continuation with Unit. Inside, an explicit transaction
     * means a failing insert never reaches setTransactionSuccessful, so endTransaction rolls it
     * back.
     */
    @Override
    public Object insertDetail(final SkuDetail detail, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertDetailAdapter.insert(detail);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking delete. It first asserts through Room that it is not running inside a suspending
     * transaction, and that check throws if it is.
     */
    @Override
    public void deleteDetailBySku(final String sku) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the outer try. The outer finally then
        // always returns it with release, whether the delete succeeds or throws. The inner finally
        // ends the transaction, which rolls back if executeUpdateDelete threw before
        // setTransactionSuccessful.
        final SupportSQLiteStatement _stmt = deleteDetailStatement.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, sku);
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteDetailStatement.release(_stmt);
        }
    }

    /**
     * Follows the same path as insertDetail, for one InAppOffers row: it suspends, runs on the
     * transaction executor, and rolls back on failure.
     */
    @Override
    public Object insertOffers(final InAppOffers offers, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertOffersAdapter.insert(offers);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Works like deleteDetailBySku but against InAppOffers, with the same acquire, bind,
     * transaction and release order.
     */
    @Override
    public void deleteOffersBySku(final String sku) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteOffersStatement.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, sku);
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteOffersStatement.release(_stmt);
        }
    }

    /**
     * Returns LiveData that re-runs the lookup each time Room's invalidation tracker sees
     * InApp_Detail change, and false means the query is not wrapped in a transaction. The query
     * object is bound once here and reused on every re-run, so it is released only in finalize and
     * not after each query. Changes to InAppOffers do not trigger a re-run.
     */
    @Override
    public LiveData<SkuDetail> observeDetailBySku(final String sku) {
        final String _sql = "Select * From InApp_Detail Where sku=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sku);
        return database.getInvalidationTracker().createLiveData(new String[]{"InApp_Detail"}, false, new Callable<SkuDetail>() {
            @Override
            public SkuDetail call() throws Exception {
                // Each re-run opens a new cursor over the same bound query.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is missing. A table lacking any of
                    // these eleven names therefore fails here instead of reading the wrong column.
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
                    final int _cursorIndexOfOfferTag = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTag");
                    final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfHaveTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "haveTrialPeriod");
                    final SkuDetail _result;
                    // Only the first matching row is mapped. When no row has this sku, the
                    // LiveData emits null.
                    if(_cursor.moveToFirst()) {
                        _result = new SkuDetail();
                        final String _tmpSku;
                        _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        _result.setSku(_tmpSku);
                        final boolean _tmpCanPurchase;
                        final int _tmp;
                        // Any nonzero integer reads as true: a stored 1 gives canPurchase true and
                        // a stored 0 gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
                        _tmpCanPurchase = _tmp != 0;
                        _result.setCanPurchase(_tmpCanPurchase);
                        final String _tmpOriginalJson;
                        _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
                        _result.setOriginalJson(_tmpOriginalJson);
                        final String _tmpProductId;
                        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        _result.setProductId(_tmpProductId);
                        final String _tmpTitle;
                        // A stored NULL comes back as a null title, matching how bind wrote a null
                        // title.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _result.setTitle(_tmpTitle);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _result.setDescription(_tmpDescription);
                        final boolean _tmpIsSubscription;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscription);
                        _tmpIsSubscription = _tmp_1 != 0;
                        _result.setSubscription(_tmpIsSubscription);
                        final String _tmpOfferTag;
                        _tmpOfferTag = _cursor.getString(_cursorIndexOfOfferTag);
                        _result.setOfferTag(_tmpOfferTag);
                        final String _tmpOfferToken;
                        _tmpOfferToken = _cursor.getString(_cursorIndexOfOfferToken);
                        _result.setOfferToken(_tmpOfferToken);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _result.setType(_tmpType);
                        final boolean _tmpHaveTrialPeriod;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveTrialPeriod);
                        _tmpHaveTrialPeriod = _tmp_2 != 0;
                        _result.setHaveTrialPeriod(_tmpHaveTrialPeriod);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, but the query stays open for the next
                    // invalidation.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The reused query is released only when this callable is finalized, because every
                // re-run before then needs it.
                _statement.release();
            }
        });
    }

    /**
     * Blocking one-shot version of observeDetailBySku with the same row mapping. Here the query is
     * acquired, used and released within this single call.
     */
    @Override
    public SkuDetail getDetailBySku(final String sku) {
        final String _sql = "SELECT * FROM InApp_Detail WHERE sku = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sku);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
            final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
            final int _cursorIndexOfOfferTag = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTag");
            final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHaveTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "haveTrialPeriod");
            final SkuDetail _result;
            // Returns the first row only, or null when no row has this sku.
            if(_cursor.moveToFirst()) {
                _result = new SkuDetail();
                final String _tmpSku;
                _tmpSku = _cursor.getString(_cursorIndexOfSku);
                _result.setSku(_tmpSku);
                final boolean _tmpCanPurchase;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
                _tmpCanPurchase = _tmp != 0;
                _result.setCanPurchase(_tmpCanPurchase);
                final String _tmpOriginalJson;
                _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
                _result.setOriginalJson(_tmpOriginalJson);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _result.setProductId(_tmpProductId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                final boolean _tmpIsSubscription;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscription);
                _tmpIsSubscription = _tmp_1 != 0;
                _result.setSubscription(_tmpIsSubscription);
                final String _tmpOfferTag;
                _tmpOfferTag = _cursor.getString(_cursorIndexOfOfferTag);
                _result.setOfferTag(_tmpOfferTag);
                final String _tmpOfferToken;
                _tmpOfferToken = _cursor.getString(_cursorIndexOfOfferToken);
                _result.setOfferToken(_tmpOfferToken);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final boolean _tmpHaveTrialPeriod;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHaveTrialPeriod);
                _tmpHaveTrialPeriod = _tmp_2 != 0;
                _result.setHaveTrialPeriod(_tmpHaveTrialPeriod);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both, even when a column
            // lookup or a getter throws.
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * Suspending read of every offer for a sku. With false, no transaction wraps the query, and
     * the cancellation signal lets Room stop the query if the coroutine is cancelled. The result
     * is never null: a sku with no offers gives an empty list.
     */
    @Override
    public Object getOffersBySku(final String sku, Continuation continuation) {
        final String _sql = "Select * From InAppOffers Where sku=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sku);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<InAppOffers>>() {
            @Override
            public List<InAppOffers> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfOffersId = CursorUtil.getColumnIndexOrThrow(_cursor, "offersId");
                    final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfFormattedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedPrice");
                    final int _cursorIndexOfBillingPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "billingPeriod");
                    final int _cursorIndexOfPriceCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrencyCode");
                    final int _cursorIndexOfPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmountMicros");
                    final int _cursorIndexOfConvertedBillingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedBillingAmount");
                    final int _cursorIndexOfBillingCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCycleCount");
                    final int _cursorIndexOfRecurrenceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceMode");
                    final int _cursorIndexOfReadableDurationDay = CursorUtil.getColumnIndexOrThrow(_cursor, "readableDurationDay");
                    // The list is sized to the row count, so it never grows while filling. For
                    // example, three matching offers give capacity 3 and three items, in cursor
                    // order.
                    final List<InAppOffers> _result = new ArrayList<InAppOffers>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final InAppOffers _item;
                        _item = new InAppOffers();
                        final String _tmpOffersId;
                        _tmpOffersId = _cursor.getString(_cursorIndexOfOffersId);
                        _item.setOffersId(_tmpOffersId);
                        final String _tmpOfferToken;
                        _tmpOfferToken = _cursor.getString(_cursorIndexOfOfferToken);
                        _item.setOfferToken(_tmpOfferToken);
                        final String _tmpSku;
                        _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        _item.setSku(_tmpSku);
                        final String _tmpFormattedPrice;
                        _tmpFormattedPrice = _cursor.getString(_cursorIndexOfFormattedPrice);
                        _item.setFormattedPrice(_tmpFormattedPrice);
                        final String _tmpBillingPeriod;
                        _tmpBillingPeriod = _cursor.getString(_cursorIndexOfBillingPeriod);
                        _item.setBillingPeriod(_tmpBillingPeriod);
                        final String _tmpPriceCurrencyCode;
                        _tmpPriceCurrencyCode = _cursor.getString(_cursorIndexOfPriceCurrencyCode);
                        _item.setPriceCurrencyCode(_tmpPriceCurrencyCode);
                        final long _tmpPriceAmountMicros;
                        // priceAmountMicros is read as a long and convertedBillingAmount as a
                        // double, matching how bind stored them. The other numeric columns are
                        // read as int.
                        _tmpPriceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                        _item.setPriceAmountMicros(_tmpPriceAmountMicros);
                        final double _tmpConvertedBillingAmount;
                        _tmpConvertedBillingAmount = _cursor.getDouble(_cursorIndexOfConvertedBillingAmount);
                        _item.setConvertedBillingAmount(_tmpConvertedBillingAmount);
                        final int _tmpBillingCycleCount;
                        _tmpBillingCycleCount = _cursor.getInt(_cursorIndexOfBillingCycleCount);
                        _item.setBillingCycleCount(_tmpBillingCycleCount);
                        final int _tmpRecurrenceMode;
                        _tmpRecurrenceMode = _cursor.getInt(_cursorIndexOfRecurrenceMode);
                        _item.setRecurrenceMode(_tmpRecurrenceMode);
                        final int _tmpReadableDurationDay;
                        _tmpReadableDurationDay = _cursor.getInt(_cursorIndexOfReadableDurationDay);
                        _item.setReadableDurationDay(_tmpReadableDurationDay);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is used once, so it is released here inside call as soon as the
                    // rows are copied.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets the flag for the rows that match the sku. A true value binds 1 at index 1 and the sku
     * at index 2. For a sku s and false, it runs UPDATE InApp_Detail SET canPurchase = 0 WHERE sku
     * = s. A sku with no row changes nothing.
     */
    @Override
    public void updateCanPurchaseBySku(final String sku, final boolean purchase) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updatePurchaseStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = purchase ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, sku);
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updatePurchaseStatement.release(_stmt);
        }
    }

    /**
     * Writes b to canPurchase on every detail row. For example, false binds 0, and afterwards
     * every reader sees canPurchase false. It follows the same acquire, bind, transaction and
     * release order as updateCanPurchaseBySku.
     */
    @Override
    public void setAllCanPurchase(boolean b) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateAllPurchaseStatement.acquire();
        int argIndex = 1;
        final int tmp = b ? 1 : 0;
        stmt.bindLong(argIndex, tmp);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateAllPurchaseStatement.release(stmt);
        }
    }

    /**
     * Runs the interface's default setCanPurchase body for this DAO inside one blocking
     * transaction. If that body throws, setTransactionSuccessful is skipped and endTransaction
     * rolls back whatever it wrote.
     */
    @Override
    public void setCanPurchase(String sku, boolean purchase) {
        database.beginTransaction();
        try {
            app.billing.dao.BillingDao.DefaultImpls.setCanPurchase(this, sku, purchase);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Blocking read of the whole InApp_Detail table. With no arguments the query gets 0 bind
     * slots. Each row is mapped as in getDetailBySku, and an empty table gives an empty list, not
     * null.
     */
    @Override
    public List<SkuDetail> getAllDetails() {
        final String _sql = "Select * from InApp_Detail";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
            final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
            final int _cursorIndexOfOfferTag = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTag");
            final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHaveTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "haveTrialPeriod");
            final List<SkuDetail> _result = new ArrayList<SkuDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SkuDetail _item;
                _item = new SkuDetail();
                _item.setSku(_cursor.getString(_cursorIndexOfSku));
                // Same conversion as the single-row readers, done inline: a nonzero value becomes
                // true.
                _item.setCanPurchase(_cursor.getInt(_cursorIndexOfCanPurchase) != 0);
                _item.setOriginalJson(_cursor.getString(_cursorIndexOfOriginalJson));
                _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                _item.setSubscription(_cursor.getInt(_cursorIndexOfIsSubscription) != 0);
                _item.setOfferTag(_cursor.getString(_cursorIndexOfOfferTag));
                _item.setOfferToken(_cursor.getString(_cursorIndexOfOfferToken));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setHaveTrialPeriod(_cursor.getInt(_cursorIndexOfHaveTrialPeriod) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The lambda's own continuation is passed to the default body, so that body suspends inside
     * the transaction. The outer continuation then resumes with the body's result after commit, or
     * with its exception after rollback.
     */
    @Override
    public Object runTransaction(final Pair value, Continuation continuation) {
        // Runs the interface's default body inside a suspending Room transaction.
        return RoomDatabaseKt.withTransaction(database, (cont) -> app.billing.dao.BillingDao.DefaultImpls.runTransaction(InAppDaoImpl.this, value, (Continuation) cont), continuation);
    }
}
