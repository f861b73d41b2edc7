/*
 * Room deletion adapter that removes a PURCHASE row by its _ID and is created with a
 * PurchaseRoomDao owner.
 */
package app.billing.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.norsato.billing.BillingBean;

class PurchaseDeleteAdapter extends EntityDeletionOrUpdateAdapter<BillingBean> {
  final PurchaseRoomDao owner;

  PurchaseDeleteAdapter(PurchaseRoomDao owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override public void bind(SupportSQLiteStatement statement,
      BillingBean entity) {
    // The Long id is unboxed only after the null check, so a null id binds NULL instead of
    // throwing, and that NULL matches no row.
    if (entity.getId() == null) statement.bindNull(1); else statement.bindLong(1, entity.getId().longValue());
  }

  @Override public String createQuery() {
    return "DELETE FROM `PURCHASE` WHERE `_ID` = ?";
  }
}
