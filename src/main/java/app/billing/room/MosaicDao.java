/*
 * Room DAO contract for the MOSAIC_LOCAL_ENTITY table. It is keyed by the String mosaic_id,
 * extends BaseDao, and MosaicDaoImpl implements each declared query and write.
 */
package app.billing.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.norsato.beautymain.data.MosaicEntity;

import java.util.List;

@Dao
public interface MosaicDao extends BaseDao<MosaicEntity, String> {
    @Query("select * from MOSAIC_LOCAL_ENTITY where mosaic_id=:key ")
    MosaicEntity findById(String key);
    @Override
    @Query("select mosaic_id from MOSAIC_LOCAL_ENTITY ")
    List<String> listIds();

    /**
     * Only rows with both status 1 and is_paid 1 contribute their goods_id, and nothing removes
     * duplicate or null goods_id values.
     */
    @Query("select goods_id from  MOSAIC_LOCAL_ENTITY where status=1 and is_paid=1")
    List<String> listPaidGoodsIds();
    @Delete
    void delete(MosaicEntity o);
    @Override
    @Delete
    void deleteAll(Iterable<MosaicEntity> values);
    /**
     * Conflict strategy 1 yields the INSERT OR REPLACE statement in MosaicInsertAdapter, so
     * writing an entity that clashes with an existing row replaces that row.
     */
    @Insert(onConflict = 1)
    void upsert(MosaicEntity o);
    @Override
    @Insert(onConflict = 1)
    void upsertAll(Iterable<MosaicEntity> values);
    @Update
    void update(MosaicEntity o);
    @Override
    @Update
    void updateAll(Iterable<MosaicEntity> values);

    @Query("select * from  MOSAIC_LOCAL_ENTITY where status=1 order by sort DESC")
    List<MosaicEntity> listActiveSorted();

}
