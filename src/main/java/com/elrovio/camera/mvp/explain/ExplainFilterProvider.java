/*
 * Supplies explain info for a filter from the server-provided TemplateBean list. A group is
 * matched by its explain id, and the matched bean receives the description of the sample picture
 * whose number equals the filter id. Anything unmatched gets one shared default bean with the
 * "other" name and color #97b1cf.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.common.MathUtils;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.TemplateBean;
import com.niuniu.beautycam.R;

import java.util.List;

/**
 * 后台返回的滤镜说明数据
 */
public class ExplainFilterProvider implements FilterInfoSource {

    private List<TemplateBean> filterInfos;
    /**
     * Built once in the constructor and returned on every miss, so all callers share this
     * instance.
     */
    private TemplateBean defaultInfo;

    public ExplainFilterProvider(Context context, List<TemplateBean> filterInfos) {
        this.filterInfos = filterInfos;
        defaultInfo = new TemplateBean();
        defaultInfo.setName(context.getString(R.string.filter_other));
        defaultInfo.setColor("#97b1cf");
    }

    @Override
    public TemplateBean getFilterInfo(Context context, FilterGroup group, Filter filter) {
        // A null or empty list or a null group returns the default.
        if (filterInfos == null || filterInfos.isEmpty() || group == null) {
            return defaultInfo;
        }
        for (TemplateBean bean : filterInfos) {
            // The group's explain id string is parsed with parseIntOrMinusOne and the first bean
            // with an equal int wins. The description is written into that list bean itself, so
            // the next lookup overwrites it.
            if (bean.getGroupExplainId() == MathUtils.parseIntOrMinusOne(group.getGroupExplainId())) {
                bean.setDescription(getSampleDescription(group, filter));
                return bean;
            }
        }
        return defaultInfo;
    }

    private String getFilterName(Filter filter) {
        if (filter != null) {
            int id = filter.getFilterId();
            if (id == 1719) {
                return "Color pencils";
            } else if (id == 1720) {
                return "Watercolor";
            } else if (id == 1721) {
                return "Oil painting";
            }
        }
        return "";
    }

    private String getSampleDescription(FilterGroup group, Filter filter) {
        // Returns the description of the first sample picture whose number parses to the filter
        // id; numbers ["", "5002"] with filter id 5002 return the second's description. No
        // pictures or no match returns "".
        List<FilterGroup.SamplePicture> pictures = group.getSamplePictures();
        if (pictures == null || pictures.isEmpty()) {
            return "";
        }
        for (FilterGroup.SamplePicture picture : pictures) {
            if (picture != null) {
                String filterId = picture.getNumber();
                if (!TextUtils.isEmpty(filterId)) {
                    if (MathUtils.parseIntOrMinusOne(filterId) == filter.getFilterId()) {
                        return picture.getDescription();
                    }
                }
            }
        }
        return "";
    }
}
