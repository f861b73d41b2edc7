/*
 * Builds the string keys that tag filters and filter groups in analytics and reports filter
 * downloads through MtAnalyticsAgent.
 */
package com.norsato.statistics;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.HashMap;
import java.util.Map;

public class FilterStatistics {

    public static final String NEW_TEMPLATE_PREFIX = "NT";
    public static final String ONLINE_PREFIX = "OL";

    public static final String ONLINE_FILTER_PREFIX = "OLF";

    /**
     * filter_theme_id is OLF plus the group type, so type 12 gives OLF12. position is added only
     * for non-selfie downloads, so a selfie event carries a single parameter.
     */
    public static void reportFilterDownload(int filterGroupType, String position, boolean isSelfie) {
        Map<String, String> params = new HashMap<>(4);
        params.put("filter_theme_id", ONLINE_FILTER_PREFIX + filterGroupType);
        if (!isSelfie) {
            params.put("position", position);
        }
        MtAnalyticsAgent.logEventWithParams("filter_dl", params);
    }

    public static void reportFilterOpen(int groupId){
    }

    public static void reportFilterClose(int groupId){

    }

    public static void reportFilterApply(int filterId) {
    }

    /**
     * Only group numbers 5001 and 5002 map to NT; every other number, including 0 and negatives,
     * maps to OL.
     */
    public static String getGroupPrefix(int groupNumer) {
        return groupNumer == 5001 || groupNumer == 5002 ?
                NEW_TEMPLATE_PREFIX : ONLINE_PREFIX;
    }

    /**
     * Internal groups get NTF plus the number and others get OLF, so external group 7 gives OLF7.
     * A null group gives an empty string instead of throwing.
     */
    public static String getGroupKey(FilterGroup group) {
        if (group == null) {
            return "";
        }
        return group.getInternal() ? "NTF" + group.getNumber() :  ONLINE_FILTER_PREFIX + group.getNumber();
    }

    /**
     * Joins the group prefix, PFI and the filter id: group 5001 with filter 33 gives NTPFI33, and
     * group 9 with filter 33 gives OLPFI33. A null filter gives an empty string.
     */
    public static String getFilterKey(Filter filter) {
        if (filter == null) {
            return "";
        }
        return getGroupPrefix(filter.getGroupNumber()) + "PFI" + filter.getFilterId();
    }
}
