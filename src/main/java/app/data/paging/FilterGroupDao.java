package app.data.paging;

import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * FILTER_GROUP rows keyed by group number.
 */
public class FilterGroupDao extends PagedCache<FilterGroup, Integer> {

    public FilterGroupDao(int bufferLength, int halfBuffer, BaseDao<FilterGroup, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Integer getId(FilterGroup item) {
        return item == null ? null : item.getNumber();
    }

    public FilterGroup findByNumber(int number) {
        // A lookup by group number, the key getId gives; null when no group has it.
        return findById(number);
    }
}
