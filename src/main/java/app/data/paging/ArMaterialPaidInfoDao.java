package app.data.paging;

import com.renvozo.template.bean.ArMaterialPaidInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * AR_MATERIAL_PAID_INFO rows keyed by number.
 */
public class ArMaterialPaidInfoDao extends PagedCache<ArMaterialPaidInfo, Integer> {

    public ArMaterialPaidInfoDao(int bufferLength, int halfBuffer, BaseDao<ArMaterialPaidInfo, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    /**
     * Rows are held by number. When two table rows share a number, the one read last replaces the
     * other in the cache.
     */
    @Override
    public Integer getId(ArMaterialPaidInfo item) {
        return item == null ? null : item.getNumber();
    }
}
