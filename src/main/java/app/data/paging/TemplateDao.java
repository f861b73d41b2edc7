package app.data.paging;

import com.renvozo.template.bean.TemplateBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * FILTER_EXPLAIN rows keyed by number.
 */
public class TemplateDao extends PagedCache<TemplateBean, Integer> {

    public TemplateDao(int bufferLength, int halfBuffer, BaseDao<TemplateBean, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Integer getId(TemplateBean item) {
        return item == null ? null : item.getNumber();
    }
}
