/*
 * Room deletion adapter that binds a MosaicEntity's mosaic_id into a DELETE statement on
 * MOSAIC_LOCAL_ENTITY. MosaicDaoImpl uses it for delete and deleteAll.
 */
package app.billing.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.norsato.beautymain.data.MosaicEntity;

class MosaicDeleteAdapter extends EntityDeletionOrUpdateAdapter<MosaicEntity> {
  final MosaicDaoImpl owner;

  MosaicDeleteAdapter(MosaicDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override public void bind(SupportSQLiteStatement statement,
      MosaicEntity entity) {
    // Placeholder 1 is the WHERE key; a null id binds NULL, which matches no row.
    if (entity.getMosaicId() == null) statement.bindNull(1); else statement.bindString(1, entity.getMosaicId());
  }

  @Override public String createQuery() {
    return "DELETE FROM `MOSAIC_LOCAL_ENTITY` WHERE `mosaic_id` = ?";
  }
}
