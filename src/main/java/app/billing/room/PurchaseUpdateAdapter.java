/*
 * Room update adapter that overwrites all six PURCHASE columns of the row whose _ID matches the
 * BillingBean.
 */
package app.billing.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.norsato.billing.BillingBean;

class PurchaseUpdateAdapter extends EntityDeletionOrUpdateAdapter<BillingBean> {
  final PurchaseRoomDao owner;

  PurchaseUpdateAdapter(PurchaseRoomDao owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override public void bind(SupportSQLiteStatement statement,
      BillingBean entity) {
    // Indexes 1 to 6 mirror the SET list in createQuery. The id is then bound a seventh time as
    // the WHERE key, so the written _ID equals the matched one and never changes. A null id binds
    // NULL there and matches no row.
    if (entity.getId() == null) statement.bindNull(1); else statement.bindLong(1, entity.getId().longValue());
    if (entity.getAccessToken() == null) statement.bindNull(2); else statement.bindString(2, entity.getAccessToken());
    if (entity.getSku() == null) statement.bindNull(3); else statement.bindString(3, entity.getSku());
    if (entity.getReceipt() == null) statement.bindNull(4); else statement.bindString(4, entity.getReceipt());
    if (entity.getSignature() == null) statement.bindNull(5); else statement.bindString(5, entity.getSignature());
    if (entity.getItemType() == null) statement.bindNull(6); else statement.bindString(6, entity.getItemType());
    // WHERE clause key
    if (entity.getId() == null) statement.bindNull(7); else statement.bindLong(7, entity.getId().longValue());
  }

  @Override public String createQuery() {
    // OR ABORT turns a constraint violation into an exception that ends this statement.
    return "UPDATE OR ABORT `PURCHASE` SET `_ID` = ?,`ACCESS_TOKEN` = ?,`SKU` = ?,`RECEIPT` = ?,`SIGNATURE` = ?,`ITEM_TYPE` = ? WHERE `_ID` = ?";
  }
}
