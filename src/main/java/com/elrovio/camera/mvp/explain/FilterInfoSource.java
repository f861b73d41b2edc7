package com.elrovio.camera.mvp.explain;

import android.content.Context;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.TemplateBean;

/** Gives the name/explanation shown for a filter of a group. */
public interface FilterInfoSource {
    /**
     * Takes the context, the filter's group and the filter, and returns the bean shown for that
     * pair.
     */
    TemplateBean getFilterInfo(Context context, FilterGroup group, Filter filter);
}
