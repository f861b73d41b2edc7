/*
 * Room insertion adapter that writes every MosaicEntity field into MOSAIC_LOCAL_ENTITY with INSERT
 * OR REPLACE. bind fills the twelve placeholders of createQuery, and MosaicDaoImpl drives it for
 * upsert and upsertAll.
 */
package app.billing.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.norsato.beautymain.data.MosaicEntity;

class MosaicInsertAdapter extends EntityInsertionAdapter<MosaicEntity> {
  final MosaicDaoImpl owner;

  MosaicInsertAdapter(MosaicDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override public void bind(SupportSQLiteStatement statement,
      MosaicEntity entity) {
    // Placeholder indexes follow the column list in createQuery, so adding or reordering a column
    // means changing both places. String fields bind NULL when null, and int fields are widened to
    // long by bindLong.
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
  }

  @Override public String createQuery() {
    // OR REPLACE deletes any existing row that violates a uniqueness constraint before inserting,
    // so an upsert rewrites the whole row rather than merging fields.
    return "INSERT OR REPLACE INTO `MOSAIC_LOCAL_ENTITY`(`mosaic_id`,`download_type`,`mosaic_name`,`mosaic_thumbnail`,`is_available`,`status`,`file`,`material_md5`,`sort`,`is_paid`,`goods_id`,`paid_icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
