/*
 * Paged cache of BillingBean purchases keyed by their Long id.
 */
package app.data.paging;

import app.billing.room.BaseDao;

import com.norsato.billing.BillingBean;

public class PurchaseIdPagedCache extends PagedCache<BillingBean, Long> {


    public PurchaseIdPagedCache(int bufferLength, int halfBuffer, BaseDao<BillingBean, Long> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Long getId(BillingBean item) {
        // Both a null bean and a bean whose id is null map to 0.
        return item == null ? 0 : item.getId() == null ? 0 : item.getId();
    }

}
