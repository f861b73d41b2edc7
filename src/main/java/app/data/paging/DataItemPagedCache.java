/*
 * Paged cache of MosaicEntity items keyed by their mosaic id string. The constructor casts the
 * passed BaseDao to MosaicDao, so any other DAO type throws ClassCastException, and the three list
 * methods forward straight to that DAO.
 */
package app.data.paging;

import app.billing.room.BaseDao;
import app.billing.room.MosaicDao;

import com.norsato.beautymain.data.MosaicEntity;

import java.util.List;

public class DataItemPagedCache extends PagedCache<MosaicEntity, String> {
    private MosaicDao source;

    public DataItemPagedCache(int bufferLength, int halfBuffer, BaseDao<MosaicEntity, String> baseDao) {
        super(bufferLength, halfBuffer, baseDao);

        source = (MosaicDao) baseDao;
    }

    @Override
    public String getId(MosaicEntity item) {
        // A null item maps to the empty-string id.
        return item == null ? "" : item.getMosaicId();
    }

    public List<MosaicEntity> getItems() {
        return source.listActiveSorted();
    }

    public List<String> getIds() {
        return source.listIds();
    }

    public List<String> getNames() {
        return source.listPaidGoodsIds();
    }
}
