package app.data.paging;

import com.renvozo.template.bean.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * FILTER rows keyed by filter id.
 */
public class FilterDao extends PagedCache<Filter, Integer> {

    public FilterDao(int bufferLength, int halfBuffer, BaseDao<Filter, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    /**
     * Held rows are looked up by filter id, whatever key the table reads them by.
     */
    @Override
    public Integer getId(Filter item) {
        return item == null ? null : item.getFilterId();
    }
}
