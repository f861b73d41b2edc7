// Stands in for the maker's backend bean com.norsato.backend.bean.FilterCenterCollection: the
// filter-center ads of the ad config.
package com.norsato.backend.bean;

import java.util.List;

public class FilterCenterCollection {
    private List<FilterCenterAd> list;

    public List<FilterCenterAd> getList() { return list; }
}
