/*
 * Room insertion adapter that writes the six fields of a BillingBean into PURCHASE with INSERT OR
 * REPLACE. bind puts each field into the placeholder matching its column position in createQuery.
 */
package app.billing.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.norsato.billing.BillingBean;

class PurchaseInsertAdapter extends EntityInsertionAdapter<BillingBean> {
  final PurchaseRoomDao owner;

  PurchaseInsertAdapter(PurchaseRoomDao owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override public void bind(SupportSQLiteStatement statement,
      BillingBean entity) {
    // Every field is nullable here: the Long id is unboxed only when present, and each null binds
    // SQL NULL rather than throwing.
    if (entity.getId() == null) statement.bindNull(1); else statement.bindLong(1, entity.getId().longValue());
    if (entity.getAccessToken() == null) statement.bindNull(2); else statement.bindString(2, entity.getAccessToken());
    if (entity.getSku() == null) statement.bindNull(3); else statement.bindString(3, entity.getSku());
    if (entity.getReceipt() == null) statement.bindNull(4); else statement.bindString(4, entity.getReceipt());
    if (entity.getSignature() == null) statement.bindNull(5); else statement.bindString(5, entity.getSignature());
    if (entity.getItemType() == null) statement.bindNull(6); else statement.bindString(6, entity.getItemType());
  }

  @Override public String createQuery() {
    // OR REPLACE removes a row that clashes on a uniqueness constraint before inserting, so the
    // stored purchase is fully replaced, not merged.
    return "INSERT OR REPLACE INTO `PURCHASE`(`_ID`,`ACCESS_TOKEN`,`SKU`,`RECEIPT`,`SIGNATURE`,`ITEM_TYPE`) VALUES (?,?,?,?,?,?)";
  }
}
