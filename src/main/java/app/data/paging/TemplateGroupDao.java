package app.data.paging;

import com.renvozo.template.bean.TemplateGroupBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * IMAGE_CLASSIFY rows (classification of a picture) keyed by picture path.
 */
public class TemplateGroupDao extends PagedCache<TemplateGroupBean, String> {

    public TemplateGroupDao(int bufferLength, int halfBuffer, BaseDao<TemplateGroupBean, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public String getId(TemplateGroupBean item) {
        return item == null ? null : item.getPath();
    }
}
