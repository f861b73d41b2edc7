/*
 * Room update adapter that rewrites all twelve columns of the MOSAIC_LOCAL_ENTITY row whose
 * mosaic_id matches the entity. MosaicDaoImpl uses it for update and updateAll.
 */
package app.billing.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.norsato.beautymain.data.MosaicEntity;

class MosaicUpdateAdapter extends EntityDeletionOrUpdateAdapter<MosaicEntity> {
  final MosaicDaoImpl owner;

  MosaicUpdateAdapter(MosaicDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override public void bind(SupportSQLiteStatement statement,
      MosaicEntity entity) {
    // Indexes 1 to 12 mirror the SET list in createQuery and must stay in that order, and null
    // Strings bind NULL. The id is bound again after these as the WHERE key, so the same value is
    // both written and matched and the id never changes. A null id matches no row, so the update
    // then changes nothing.
    if (entity.getMosaicId() == null) statement.bindNull(1); else statement.bindString(1, entity.getMosaicId());
    statement.bindLong(2, entity.getDownloadType());
    if (entity.getMosaicName() == null) statement.bindNull(3); else statement.bindString(3, entity.getMosaicName());
    if (entity.getMosaicThumbnail() == null) statement.bindNull(4); else statement.bindString(4, entity.getMosaicThumbnail());
    statement.bindLong(5, entity.getAvailable());
    statement.bindLong(6, entity.getStatus());
    if (entity.getFileName() == null) statement.bindNull(7); else statement.bindString(7, entity.getFileName());
    if (entity.getMaterialMd5() == null) statement.bindNull(8); else statement.bindString(8, entity.getMaterialMd5());
    statement.bindLong(9, entity.getSort());
    statement.bindLong(10, entity.isPaid());
    if (entity.getGoodsId() == null) statement.bindNull(11); else statement.bindString(11, entity.getGoodsId());
    if (entity.getPaidIcon() == null) statement.bindNull(12); else statement.bindString(12, entity.getPaidIcon());
    // WHERE clause key
    if (entity.getMosaicId() == null) statement.bindNull(13); else statement.bindString(13, entity.getMosaicId());
  }

  @Override public String createQuery() {
    // OR ABORT makes a constraint violation fail this statement with an exception, and
    // MosaicDaoImpl's transaction turns that exception into a rollback.
    return "UPDATE OR ABORT `MOSAIC_LOCAL_ENTITY` SET `mosaic_id` = ?,`download_type` = ?,`mosaic_name` = ?,`mosaic_thumbnail` = ?,`is_available` = ?,`status` = ?,`file` = ?,`material_md5` = ?,`sort` = ?,`is_paid` = ?,`goods_id` = ?,`paid_icon` = ? WHERE `mosaic_id` = ?";
  }
}
