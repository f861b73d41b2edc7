package app.data.paging;

import com.elrovio.camera.ardata.ArDiyMaterial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * AR_DIY_MATERIAL rows keyed by id.
 */
public class ArDiyMaterialDao extends PagedCache<ArDiyMaterial, Long> {

    public ArDiyMaterialDao(int bufferLength, int halfBuffer, BaseDao<ArDiyMaterial, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    /**
     * Rows are held under this id; a null item gives a null key.
     */
    @Override
    public Long getId(ArDiyMaterial item) {
        return item == null ? null : item.getId();
    }

    /**
     * Every held row, as a new list in the order the rows were read.
     */
    public List<ArDiyMaterial> queryAll() {
        return loadAll();
    }
}
