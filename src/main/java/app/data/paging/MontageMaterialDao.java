package app.data.paging;

import com.elrovio.camera.montage.MontageMaterial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * MONTAGE_MATERIAL_ENTITY rows keyed by id.
 */
public class MontageMaterialDao extends PagedCache<MontageMaterial, String> {

    public MontageMaterialDao(int bufferLength, int halfBuffer, BaseDao<MontageMaterial, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public String getId(MontageMaterial item) {
        // String ids match by equals only; findById's numeric fallback never applies here.
        return item == null ? null : item.getId();
    }
}
