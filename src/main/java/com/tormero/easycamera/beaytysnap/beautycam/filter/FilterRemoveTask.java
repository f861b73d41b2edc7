/*
 * Runnable that removes a filter from the collection. It clears the filter's collection flag and
 * time, saves it to FilterDatabase and rebuilds the group's filter list. The row then leaves the
 * list either directly or through removeCollectedFilter, and the selected id and group number are
 * reread from the row at selectedPosition. Finally it refreshes the adapter, scrolls back, reports
 * an empty collection and any change of selection to collectListener, and clears collecting.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import com.renvozo.expandablerecyclerview.model.FlatItem;
import com.renvozo.library.utils.device.DensityUtil;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.SortFilterGroup;

class FilterRemoveTask implements Runnable {
    final FilterAdapter adapter;
    final Filter filter;
    final SortFilterGroup group;
    final int position;
    final int endPosition;
    final boolean animate;

    FilterRemoveTask(FilterAdapter adapter, Filter filter, SortFilterGroup group, int position, int endPosition, boolean animate) {
        this.adapter = adapter;
        this.filter = filter;
        this.group = group;
        this.position = position;
        this.endPosition = endPosition;
        this.animate = animate;
    }

    @Override
    public void run() {
        //取消收藏
        filter.setIsCollection(0); //取消的item
        filter.setCollectTime(0L);
        FilterDatabase.getInstance(adapter.context).updateFilter(filter);

        int selectedPos = adapter.findPositionByFilterId(adapter.selectedFilterId);//移除前取得选中位置
        group.initFilterList(adapter.context);
        // These originals are compared at the end to decide whether onFilterSelected must fire.
        int oriFilterId = adapter.selectedFilterId;
        int oriGroupNumber = adapter.selectedGroupNumber;
        // A position from 1 to endPosition is a row inside the collection group and is removed
        // directly. Any other position removes the filter through removeCollectedFilter.
        if (position > 0 && position <= endPosition) {
            FilterAdapter tmp = adapter;
            // selectedPosition is adjusted first; the row at the adjusted index then supplies the
            // new selected id and group number, and its child must be non-null.
            tmp.adjustSelectedAfterRemove(position, endPosition);
            tmp.flatItems.remove(position);
            FlatItem<FilterGroup, Filter> selectedItem = adapter.flatItems.get(adapter.selectedPosition);
            final Filter selectedFilter = selectedItem.getChild();
            adapter.selectedFilterId = selectedFilter.getFilterId();
            adapter.selectedGroupNumber = selectedFilter.getGroupNumber();
            if (adapter.collectListener != null) {
                adapter.collectListener.onFilterRemoved(position, filter);
            }
            adapter.updateCollected(filter);
        } else {
            // This path adjusts using the selected row's position found before the group was
            // rebuilt, not the tapped position.
            adapter.adjustSelectedAfterRemove(selectedPos, endPosition);
            if (adapter.collectListener != null) {
                adapter.collectListener.onCancelCollect(position, filter);
            }
            adapter.removeCollectedFilter(filter);
            FlatItem<FilterGroup, Filter> selectedItem = adapter.flatItems.get(adapter.selectedPosition);
            final Filter selectedFilter = selectedItem.getChild();
            adapter.selectedFilterId = selectedFilter.getFilterId();
            adapter.selectedGroupNumber = selectedFilter.getGroupNumber();
        }
        adapter.notifyDataSetChanged();
        // Scrolls the list back 67.5dp horizontally.
        adapter.recyclerView.scrollBy(-DensityUtil.dip2px(67.5f), 0);
        // onCollectionEmpty fires when getSortFilterCount reports zero or fewer.
        if (adapter.getSortFilterCount() <= 0 && adapter.collectListener != null) {
            adapter.collectListener.onCollectionEmpty();
        }
        // onFilterSelected fires only for an in-range selectedPosition whose filter id or group
        // number differs from the values saved before removal.
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.flatItems.size()) {
            FlatItem<FilterGroup, Filter> item = adapter.flatItems.get(adapter.selectedPosition);
            final Filter selectFilter = item.getChild();
            if (adapter.collectListener != null && (oriFilterId != adapter.selectedFilterId || oriGroupNumber != adapter.selectedGroupNumber)) {
                adapter.collectListener.onFilterSelected(adapter.selectedPosition, selectFilter, adapter.resolveItemType(adapter.selectedPosition, selectFilter), animate);
            }
        }
        // collecting is cleared only after every listener call above.
        adapter.collecting = false;
    }

}
