package app.data.paging;

import com.elrovio.camera.montage.MontageGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * MONTAGE_GROUP_ENTITY rows keyed by id.
 */
public class MontageDao extends PagedCache<MontageGroup, Object> {

    public MontageDao(int bufferLength, int halfBuffer, BaseDao<MontageGroup, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    /**
     * With Object keys, a numeric id asked for as another Number type is still found by its long
     * value.
     */
    @Override
    public Object getId(MontageGroup item) {
        return item == null ? null : item.getId();
    }
}
