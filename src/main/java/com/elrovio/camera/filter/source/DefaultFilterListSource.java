/*
 * Returns, synchronously, a one-item list holding the original filter under a new group numbered
 * 0.
 */
package com.elrovio.camera.filter.source;

import com.norsato.materialmanager.FilterManager;
import com.elrovio.camera.filter.data.FilterDataSource;
import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

// 默认数据源：同步返回只含原图分组的数据。
public class DefaultFilterListSource extends FilterDataSource<FilterItem<FilterGroup, Filter>> {

    public DefaultFilterListSource() {
        super(0);
    }

    @Override
    public List<FilterItem<FilterGroup, Filter>> loadItems() {
        FilterGroup group = new FilterGroup();
        // Number 0 makes the factory choose TYPE_ORIGINAL for this item.
        group.setNumber(0);
        // The filter is not null-checked here, so the item is added whatever FilterManager
        // returns.
        Filter filter = FilterManager.getInstance(BaseApplication.getApplication()).getOriginalFilter(BaseApplication.getApplication());

        List<FilterItem<FilterGroup, Filter>> filterItemList = new ArrayList<>();
        FilterItem<FilterGroup, Filter> item = new FilterItem<>();
        item.setGroup(group);
        item.setFilter(filter);
        filterItemList.add(item);
        return filterItemList;
    }
}
