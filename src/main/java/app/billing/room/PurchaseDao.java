/*
 * Room DAO contract for the PURCHASE table, keyed by the Long _ID and extending BaseDao with
 * BillingBean as the entity type.
 */
package app.billing.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.norsato.billing.BillingBean;

import java.util.List;

@Dao
public interface PurchaseDao extends BaseDao<BillingBean, Long> {
    @Query("select * from PURCHASE where _ID=:key ")
    BillingBean findById(Long key);
    @Override
    @Query("select _ID from PURCHASE ")
    List<Long> listIds();
    @Delete
    void delete(BillingBean o);
    @Override
    @Delete
    void deleteAll(Iterable<BillingBean> values);
    /**
     * Conflict strategy 1 maps to INSERT OR REPLACE, as PurchaseInsertAdapter's statement shows,
     * so a clashing purchase row is overwritten.
     */
    @Insert(onConflict = 1)
    void upsert(BillingBean o);
    @Override
    @Insert(onConflict = 1)
    void upsertAll(Iterable<BillingBean> values);
    /**
     * Update matches rows by _ID only, as PurchaseUpdateAdapter binds it.
     */
    @Update
    void update(BillingBean o);
    @Override
    @Update
    void updateAll(Iterable<BillingBean> values);
}
