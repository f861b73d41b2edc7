package app.data.paging;

import com.elrovio.camera.makeup.MakeupEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * MAKEUP_ENTITY rows keyed by id.
 */
public class MakeupDao extends PagedCache<MakeupEntity, Integer> {

    public MakeupDao(int bufferLength, int halfBuffer, BaseDao<MakeupEntity, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Integer getId(MakeupEntity item) {
        return item == null ? null : item.getId();
    }

    /**
     * Every row, in the order it was read, as a new list the caller may change.
     */
    public List<MakeupEntity> queryAll() {
        return loadAll();
    }
}
