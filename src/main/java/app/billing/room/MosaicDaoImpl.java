/*
 * Hand-written Room implementation of MosaicDao over one RoomDatabase. Read methods acquire a
 * pooled RoomSQLiteQuery, run it and copy each cursor row into a String or a MosaicEntity. In a
 * finally block they close the cursor and release the statement back to the pool. Write methods
 * each wrap one adapter call in a transaction: MosaicInsertAdapter for upserts,
 * MosaicDeleteAdapter for deletes and MosaicUpdateAdapter for updates, all three built once in the
 * constructor on the same database.
 */
package app.billing.room;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norsato.beautymain.data.MosaicEntity;

import java.util.ArrayList;
import java.util.List;

public class MosaicDaoImpl implements MosaicDao {
    /**
     * Every query and transaction goes through this database, and the three adapters are bound to
     * the same instance.
     */
    private final RoomDatabase database;
    /**
     * Compiles and runs the INSERT OR REPLACE statement for upsert and upsertAll.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Issues DELETE by mosaic_id for delete and deleteAll.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Issues a full-row UPDATE keyed on mosaic_id for update and updateAll.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public MosaicDaoImpl(RoomDatabase db) {
        this.database = db;
        // Passing this before the constructor finishes does no harm here because the adapter
        // constructors only store the reference.
        insertAdapter = new MosaicInsertAdapter(this, db);
        deleteAdapter = new MosaicDeleteAdapter(this, db);
        updateAdapter = new MosaicUpdateAdapter(this, db);
    }

    @Override
    public List<String> listPaidGoodsIds() {
        final String _sql = "select goods_id from  MOSAIC_LOCAL_ENTITY where status=1 and is_paid=1";
        // Zero bind arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both read paths share this shape: query, copy rows inside try, then close and release in
        // finally.
        final Cursor _cursor = database.query(_statement);
        try {
            // getCount sizes the list up front; an empty result yields an empty list, never null.
            final List<String> _result=new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // Column 0 is goods_id, the only selected column; a NULL goods_id is added to the
                // list as null.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement, inside finally, returns the
            // statement to Room's pool even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MosaicEntity> listActiveSorted() {
        // Only status 1 rows are returned; every other status is filtered out in SQL.
        final String _sql = "select * from  MOSAIC_LOCAL_ENTITY where status=1 order by sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
            // the result lacks any of these columns, so a schema change must be mirrored here.
            final int _cursorIndexOfMosaicId = _cursor.getColumnIndexOrThrow("mosaic_id");
            final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("download_type");
            final int _cursorIndexOfMosaicName = _cursor.getColumnIndexOrThrow("mosaic_name");
            final int _cursorIndexOfMosaicThumbnail = _cursor.getColumnIndexOrThrow("mosaic_thumbnail");
            final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("is_available");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfMaterialMd5 = _cursor.getColumnIndexOrThrow("material_md5");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("is_paid");
            final int _cursorIndexOfGoodsId = _cursor.getColumnIndexOrThrow("goods_id");
            final int _cursorIndexOfPaidIcon = _cursor.getColumnIndexOrThrow("paid_icon");
            final List<MosaicEntity> _result=new ArrayList<MosaicEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MosaicEntity _item;
                final String _tmpMosaicId;
                _tmpMosaicId = _cursor.getString(_cursorIndexOfMosaicId);
                final int _tmpDownloadType;
                _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
                final String _tmpMosaicName;
                _tmpMosaicName = _cursor.getString(_cursorIndexOfMosaicName);
                final String _tmpMosaicThumbnail;
                _tmpMosaicThumbnail = _cursor.getString(_cursorIndexOfMosaicThumbnail);
                final int _tmpAvailable;
                _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpMaterialMd5;
                _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpIsPaid;
                _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                final String _tmpGoodsId;
                _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
                final String _tmpPaidIcon;
                _tmpPaidIcon = _cursor.getString(_cursorIndexOfPaidIcon);
                // Arguments are positional, so swapping two values of the same type, for example
                // _tmpAvailable and _tmpStatus, would still compile but store each in the other's
                // field.
                _item = new MosaicEntity(_tmpMosaicId,_tmpDownloadType,_tmpMosaicName,_tmpMosaicThumbnail,_tmpAvailable,_tmpStatus,_tmpFileName,_tmpMaterialMd5,_tmpSort,_tmpIsPaid,_tmpGoodsId,_tmpPaidIcon);
                _result.add(_item);
            }
            // Rows arrive ordered by sort descending; for example, sorts 5, 9 and 2 come back as
            // 9, 5, 2.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void upsertAll(Iterable<MosaicEntity> values) {
        // The whole batch runs in one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row written so far.
        database.beginTransaction();
        try {
            insertAdapter.insert(values);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits when setTransactionSuccessful was reached and
            // rolls back otherwise, so no path leaves the transaction open.
            database.endTransaction();
        }
    }

    @Override
    public void delete(MosaicEntity value) {
        database.beginTransaction();
        try {
            // The delete matches on mosaic_id alone, so the other fields of value are ignored, and
            // an id with no row deletes nothing.
            deleteAdapter.handle(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void upsert(MosaicEntity value) {
        database.beginTransaction();
        try {
            // Replaces any row that clashes on a uniqueness constraint instead of failing.
            insertAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(MosaicEntity value) {
        database.beginTransaction();
        try {
            // Updates the row whose mosaic_id equals the id of value; if no such row exists, no
            // row changes.
            updateAdapter.handle(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<MosaicEntity> values) {
        database.beginTransaction();
        try {
            // Each entity is bound and executed in turn inside the one transaction, so a
            // constraint failure on one rolls back the updates made before it.
            updateAdapter.handleMultiple(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<MosaicEntity> values) {
        database.beginTransaction();
        try {
            // Either every entity is deleted or none is, because the transaction is rolled back if
            // any delete throws.
            deleteAdapter.handleMultiple(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public MosaicEntity findById(String key) {
        final String _sql = "select * from MOSAIC_LOCAL_ENTITY where mosaic_id=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null key binds SQL NULL. Since mosaic_id = NULL is never true in SQL, the method then
        // returns null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // This is the same column-name lookup as in listActiveSorted, and both mappings must
            // change together when MosaicEntity gains or loses a column.
            final int _cursorIndexOfMosaicId = _cursor.getColumnIndexOrThrow("mosaic_id");
            final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("download_type");
            final int _cursorIndexOfMosaicName = _cursor.getColumnIndexOrThrow("mosaic_name");
            final int _cursorIndexOfMosaicThumbnail = _cursor.getColumnIndexOrThrow("mosaic_thumbnail");
            final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("is_available");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfMaterialMd5 = _cursor.getColumnIndexOrThrow("material_md5");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("is_paid");
            final int _cursorIndexOfGoodsId = _cursor.getColumnIndexOrThrow("goods_id");
            final int _cursorIndexOfPaidIcon = _cursor.getColumnIndexOrThrow("paid_icon");
            final MosaicEntity _result;
            // Only the first matching row is read, and no match gives null, so callers must check
            // for null.
            if(_cursor.moveToFirst()) {
                final String _tmpMosaicId;
                _tmpMosaicId = _cursor.getString(_cursorIndexOfMosaicId);
                final int _tmpDownloadType;
                _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
                final String _tmpMosaicName;
                _tmpMosaicName = _cursor.getString(_cursorIndexOfMosaicName);
                final String _tmpMosaicThumbnail;
                _tmpMosaicThumbnail = _cursor.getString(_cursorIndexOfMosaicThumbnail);
                final int _tmpAvailable;
                _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpMaterialMd5;
                _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpIsPaid;
                _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                final String _tmpGoodsId;
                _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
                final String _tmpPaidIcon;
                _tmpPaidIcon = _cursor.getString(_cursorIndexOfPaidIcon);
                _result = new MosaicEntity(_tmpMosaicId,_tmpDownloadType,_tmpMosaicName,_tmpMosaicThumbnail,_tmpAvailable,_tmpStatus,_tmpFileName,_tmpMaterialMd5,_tmpSort,_tmpIsPaid,_tmpGoodsId,_tmpPaidIcon);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> listIds() {
        // Lists every mosaic_id regardless of status, in no guaranteed order.
        final String _sql = "select mosaic_id from MOSAIC_LOCAL_ENTITY ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<String> _result=new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // A NULL mosaic_id would be added to the list as null.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
