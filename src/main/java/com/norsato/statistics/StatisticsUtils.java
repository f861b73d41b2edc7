package com.norsato.statistics;

import com.renvozo.template.bean.Filter;

/**
 * Statistics ids of filters, as FilterStatistics builds them.
 */
public class StatisticsUtils {

    /** The filter's statistics id, e.g. "OLPFI12". */
    public static String getFilterStatisticsId(Filter filter) {
        // Defers to FilterStatistics, so both give the same id for a filter.
        return FilterStatistics.getFilterKey(filter);
    }
}
