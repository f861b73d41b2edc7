package app.data.paging;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * AR_DIY_MATERIAL_GROUP rows keyed by id (the group number).
 */
public class ArDiyMaterialGroupDao extends PagedCache<ArDiyMaterialGroup, Long> {

    public ArDiyMaterialGroupDao(int bufferLength, int halfBuffer, BaseDao<ArDiyMaterialGroup, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Long getId(ArDiyMaterialGroup item) {
        return item == null ? null : item.getId();
    }

    public List<ArDiyMaterialGroup> queryAll() {
        return loadAll();
    }

    /** The groups whose id is one of these numbers. */
    public List<ArDiyMaterialGroup> queryByNumbers(Collection<Integer> numbers) {
        // The long id is cast to int before the lookup, so numbers must hold Integer values. A
        // null collection matches no group.
        return select(item -> numbers != null && numbers.contains((int) item.getId()));
    }
}
