/*
 * Reads and writes BillingBean rows of the PURCHASE table on a Room database. The constructor
 * builds one insertion, one deletion and one update adapter, all on the same database. Each write
 * method hands its entity or iterable to one of these adapters inside a transaction, so a batch
 * either commits whole or is rolled back. Each read builds a RoomSQLiteQuery, runs it through the
 * database and maps the cursor by hand: listIds returns every _ID, and findById returns the first
 * matching row or null.
 */
package app.billing.room;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norsato.billing.BillingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the PURCHASE table. Each write runs inside a try that calls __db.beginTransaction()
 * first and __db.setTransactionSuccessful() only if the adapter call returns without throwing.
 */
public class PurchaseRoomDao implements PurchaseDao {
  /**
   * Every adapter and query in this class goes through this database, and it also holds the
   * transactions that the write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Used by both upsert methods; what happens when a row with the same key already exists is
   * decided inside the adapter, not here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBillingBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBillingBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBillingBean;

  public PurchaseRoomDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillingBean = new PurchaseInsertAdapter(this, __db);
    this.__deletionAdapterOfBillingBean = new PurchaseDeleteAdapter(this, __db);
    this.__updateAdapterOfBillingBean = new PurchaseUpdateAdapter(this, __db);
  }

  @Override
  public void delete(final BillingBean entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBillingBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      // This is in finally so endTransaction() still runs when the adapter call throws and
      // setTransactionSuccessful() is skipped.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BillingBean entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBillingBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<BillingBean> entity) {
    __db.beginTransaction();
    try {
      // handleMultiple applies the update to each element in turn, and all of them run inside one
      // transaction, so an exception on a later element also undoes the earlier ones.
      __updateAdapterOfBillingBean.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final Iterable<BillingBean> entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBillingBean.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final BillingBean item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBillingBean.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final Iterable<BillingBean> items) {
    __db.beginTransaction();
    try {
      // This uses the same adapter as upsert(item); only the insert overload differs.
      __insertionAdapterOfBillingBean.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> listIds() {
    final String _sql = "select _ID from PURCHASE ";
    // The second argument is 0 because this SQL has no ? placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount() presizes the list to the row count, so an empty table gives an empty list,
      // never null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL _ID becomes a null element rather than 0, so callers may find nulls in the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before release() is called, on both a normal return and an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BillingBean findById(final Long id) {
    final String _sql = "select * from PURCHASE where _ID=? ";
    // There is one argument slot for the single ?, and binding indexes start at 1, so _argIndex is
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and _ID=NULL is never true in SQL, so findById(null) matches no
    // row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the cursor moves;
      // getColumnIndexOrThrow throws IllegalArgumentException if the result has no such column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_ID");
      final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("ACCESS_TOKEN");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("SKU");
      final int _cursorIndexOfReceipt = _cursor.getColumnIndexOrThrow("RECEIPT");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("SIGNATURE");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("ITEM_TYPE");
      final BillingBean _result;
      // Only the first row is mapped, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpC;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpC = null;
        } else {
          _tmpC = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAccessToken;
        _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpReceipt;
        _tmpReceipt = _cursor.getString(_cursorIndexOfReceipt);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        final String _tmpItemType;
        _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        _result = new BillingBean(_tmpC,_tmpAccessToken,_tmpSku,_tmpReceipt,_tmpSignature,_tmpItemType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
