/*
 * Drives a RecyclerView strip of camera filters that mixes group headers with filter items,
 * keeping a flat list whose position 0 is the original-image filter and whose last entry is a
 * footer item. Selection is tracked three ways: selectedPosition is the flat index, while
 * selectedGroupNumber and selectedFilterId identify the filter. Clicks, next/previous stepping and
 * preview-type jumps all end in onChildSelected or a direct selection update, and these notify the
 * old and new rows and report to the FilterUpdateListener. Collecting a filter posts delayed
 * insert/remove tasks that edit the flat list, rewrite the group numbered -3 that holds sort and
 * collected filters, and report through FilterCallback. Analytics events are logged per source and
 * statistics page.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.Dialogs;
import com.norsato.util.ResourceUtils;
import com.norsato.util.ViewUtils;
import com.norsato.widget.FilterRecycleView;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterCategoryHelper;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.expandablerecyclerview.FaceDataConverter;
import com.renvozo.expandablerecyclerview.model.FlatItem;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.helper.app.AppVersion;
import com.renvozo.library.helper.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.SortFilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterGroupInfo;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import app.config.FilterConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterAdapter extends FaceDataConverter<FilterGroup, Filter, FilterGroupViewHolder, FilterItemViewHolder>
        implements FaceDataConverter.OnChildClickListener<Filter> {

    protected Context context;
    private LayoutInflater inflater;

    /**
     * Number of the group owning the selected filter, or -1 when none; read by the next/previous
     * steps to find which group header must be expanded.
     */
    int selectedGroupNumber = -1;
    int selectedFilterId = -1;
    private List<FilterGroup> groups;
    private FilterUpdateListener clickListener;
    FilterCallback collectListener;
    private ModelRewardManager manager;
    /**
     * Flat-list index of the selected row; it must be shifted when rows are inserted or removed
     * before it, as adjustSelectedAfterRemove does.
     */
    int selectedPosition;
    /**
     * Cursor used only while stepping with selectNext/selectPrevious; findNextSelectable moves it
     * and it ends on the row that gets selected.
     */
    protected int navPosition;
    private int source;
    /**
     * Groups fetched from the database by findOrLoadGroup that are not in groups, kept so later
     * lookups skip the query.
     */
    private List<FilterGroup> cachedGroups = new ArrayList<>();
    FilterRecycleView recyclerView;
    private boolean footerEnabled;
    private boolean lightTheme = true;
    private boolean highlight = false;
    /**
     * Set while a collect or uncollect is pending so toggleCollect ignores further taps; on the
     * posting path this method does not clear it.
     */
    boolean collecting = false;
    private ColorStateList textColorNew, textColorFull;
    private String statisticsPage;
    /**
     * Filter names already handled by onViewAttachedToWindow, so each name is logged at most once
     * per adapter; it stays null when source is 4.
     */
    private Set<String> reportedNames;

    public FilterAdapter(Context context, @NonNull List<FilterGroup> groups, int selectedFilterId,
                         int selectedGroupNumber, boolean lightTheme, int source) {
        // The superclass receives true unless FilterUtils.getVersionTag() equals "A", ignoring
        // case.
        super(groups, !"A".equalsIgnoreCase(FilterUtils.getVersionTag()));
        this.context = context;
        this.source = source;
        this.lightTheme = lightTheme;
        this.groups = groups;

        // Groups are collapsed and the header/footer added before locateFilter runs, so the scan
        // sees the final layout with the original filter at index 0.
        collapseAllGroups();
        addHeaderAndFooter();
        this.selectedFilterId = selectedFilterId;
        this.selectedGroupNumber = selectedGroupNumber;
        locateFilter(this.selectedFilterId);
        inflater = LayoutInflater.from(context);
        manager = ModelRewardManager.getDefault();
        setOnChildClickListener(this);
        // Source 2 gets an exposure page for attach-time logging; source 4 returns before
        // reportedNames is created, which disables that logging, since onViewAttachedToWindow
        // checks for null.
        if (source == 2) {
            statisticsPage = "selfiecheck_filterexposure";
        } else if (source == 4) {
            return;
        }
        if (reportedNames == null) {
            reportedNames = new HashSet<>();
        }
    }

    /**
     * Returns the index in groups, not the flat position, of the first group with this number, or
     * -1.
     */
    public int findGroupIndex(int groupNumber) {
        for (int i = 0; i < groups.size(); i++) {
            FilterGroup group = groups.get(i);
            if (group.getNumber() == groupNumber) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Flat positions 1 through the sort-group size belong to the sort group and map to type 5;
     * others use the filter's category. With 3 sort filters, positions 1–3 give 5, while positions
     * 0 and 4 onward ask FilterCategoryHelper.
     */
    int resolveItemType(int flatPosition, Filter filter) {
        int sortCount = getSortFilterCount();
        if (flatPosition > 0 && flatPosition <= sortCount) {
            return 5;
        }
        return FilterCategoryHelper.categoryTypeOf(filter.getGroupNumber());
    }

    public void collapseAllGroups() {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setExpand(false);
        }
    }

    /**
     * Leaves exactly the matching group expanded and all others collapsed; -1 is ignored, so the
     * current expansion stays.
     */
    public void expandGroup(int groupNumber) {
        if (groupNumber == -1) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            FilterGroup group = groups.get(i);
            group.setExpand(false);
            if (group.getNumber() == groupNumber) {
                group.setExpand(true);
            }
        }
    }

    /**
     * Selects as a non-user change; position must be a valid flat index holding a filter, because
     * getChild() is used without a null check.
     */
    public void clickAt(int position) {
        if (flatItems == null || position == -1) {
            return;
        }
        onChildSelected(0, position, flatItems.get(position).getChild(), false);
    }

    /**
     * For id 0, selects flat position 0, where addHeaderAndFooter put the original filter; any
     * other id only updates selectedFilterId and re-runs locateFilter. An id unknown to
     * FilterManager skips reporting and selection.
     */
    public void selectFilterById(int id) {
        selectedFilterId = id;
        Filter selectFilter = FilterManager.getFilterById(id);
        if (selectFilter != null) {
            reportFilterClick(selectFilter, false, false);
            if (id == 0) {
                onChildSelected(0, 0, selectFilter, true);
            }
        }
        locateFilter(selectedFilterId);
    }

    /**
     * Searches only the sort-group block at flat positions 1..getSortFilterCount(); both a miss
     * and an empty list return 0, the original-image row.
     */
    final int findPositionByFilterId(int id) {
        if (flatItems == null || flatItems.isEmpty()) {
            return 0;
        }
        for (int i = 1; i <= getSortFilterCount(); i++) {
            if (id == flatItems.get(i).getChild().getFilterId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sets selectedPosition to the first matching row. In the light theme, sort 0 selects row 0 at
     * once. Any sort other than 5 starts the search after the sort block, so with 3 sort filters
     * the scan begins at index 4. On a miss the previous selectedPosition is kept.
     */
    private void locateFilter(int filterId) {
        int scroll2Position = 0;
        //排序滤镜展开，选中"原图"
        int sort = FilterConfig.getCurrentSort(context);
        if (sort == 0 && isLightTheme()) {
            selectedPosition = scroll2Position;
            return;
        }
        if (sort != 5 && isLightTheme()) {
            scroll2Position = getSortFilterCount() + 1;
        }
        if (flatItems == null || flatItems.isEmpty()) {
            return;
        }
        for (int i = scroll2Position; i < flatItems.size(); i++) {
            Filter filter = flatItems.get(i).getChild();
            // Matching also records the owning group, keeping the number and position consistent.
            if (filter != null && filter.getFilterId().equals(filterId)) {
                selectedPosition = i;
                selectedGroupNumber = filter.getGroupNumber();
                return;
            }
        }
    }

    /**
     * Selection goes through onChildClick, so it toggles the collect state rather than running
     * onChildSelected.
     */
    public void selectFilterItem(int groupNumber, int filterId) {
        int position = findFlatPosition(groupNumber, filterId);
        selectAt(position);
    }

    private void selectAt(int pos) {
        if (flatItems != null) {
            if (flatItems.isEmpty()) {
                return;
            }
            // the last flat item is the footer and is never selected here
            if (pos < 0 || pos >= flatItems.size() - 1) {
                return;
            }
            onChildClick(null, 0, pos, flatItems.get(pos).getChild(), false);
        }
    }

    public void reselectCurrent() {
        selectAt(selectedPosition);
    }

    /**
     * Matches on filter id alone and returns the first hit in flat order, skipping group headers;
     * -1 when there is no match or the list is empty.
     */
    public int findFlatPosition(int groupNumber, int filterId) {
        if (flatItems.size() <= 0)
            return -1;
        int flatPosition = -1;
        for (FlatItem<FilterGroup, Filter> item : flatItems) {
            if (item.isGroup()) continue;
            Filter filter = item.getChild();
            if (filter != null && filter.getFilterId() == filterId) {
                flatPosition = flatItems.indexOf(item);
                break;
            }
        }
        return flatPosition;
    }

    public FilterGroup findGroupByNumber(int groupNumber) {
        for (int i = 0; i < groups.size(); i++) {
            FilterGroup group = groups.get(i);
            if (group.getNumber() == groupNumber) {
                return group;
            }
        }
        return null;
    }

    /**
     * Looks in the live groups first, then the cache, then the database. A database hit is cached,
     * while a null result is not and will be queried again on the next call.
     */
    public FilterGroup findOrLoadGroup(int groupNumber) {
        for (int i = 0; i < groups.size(); i++) {
            FilterGroup group = groups.get(i);
            if (group.getNumber() == groupNumber) {
                return group;
            }
        }
        for (int i = 0; i < cachedGroups.size(); i++) {
            if (groupNumber == cachedGroups.get(i).getNumber()) {
                return cachedGroups.get(i);
            }
        }
        FilterGroup group = FilterDatabase.getFilterGroupDao(context).findByNumber(groupNumber);
        if (group != null) {
            cachedGroups.add(group);
            return group;
        }
        return null;
    }

    /**
     * Copies only the collection flag from the given filter onto the row's filter, then redraws
     * the row; out-of-range positions are ignored.
     */
    public void updateCollectState(int position, Filter filter) {
        if (position >= 0 && position < flatItems.size()) {
            flatItems.get(position).getChild().setIsCollection(filter.getIsCollection());
            notifyItemChanged(position);
        }
    }

    public void setFilterIdAt(int position, int filterId) {
        FlatItem<FilterGroup, Filter> item = getFlatItem(position);
        if (item != null) {
            item.getChild().setFilterId(filterId);
        }
    }

    /**
     * Group number -3 is the sort/collected group; its filter count also sets where the regular
     * filters begin in the flat list, which is count + 1.
     */
    public int getSortFilterCount() {
        FilterGroup sortFilterGroup = findGroupByNumber(-3);
        return sortFilterGroup != null && sortFilterGroup.getFilterlists() != null ? sortFilterGroup.getFilterlists().size() : 0;
    }

    /**
     * In grouped mode, first makes sure the selected filter's group is expanded, so stepping
     * starts from a layout where the selected row exists; selectedFilterId 0 means the header row,
     * so index 0 is used.
     */
    public void selectPrevious() {
        if (!flatMode) {
            int groupPosition = findFlatPositionOfGroup(selectedGroupNumber);
            if (selectedFilterId == 0) {
                groupPosition = 0;
            }
            if (groupPosition == -1 || groupPosition >= flatItems.size()) {
                return;
            }
            FlatItem<FilterGroup, Filter> item = flatItems.get(groupPosition);
            if (item != null && !item.isExpanded()) {
                collapseAllParents();
                FilterGroup group = item.getGroup();
                if (group != null) {
                    expandParent(group);
                }
            }
        }
        // Stepping starts from the current selection; findNextSelectable moves navPosition
        // backward and the result is selected as a user change.
        navPosition = selectedPosition;
        Filter next = findNextSelectable(false);
        onChildSelected(getParentPosition(navPosition), navPosition, next, true);
    }

    /**
     * Mirror of selectPrevious that steps forward; it runs the same expand-first logic before
     * moving the cursor.
     */
    public void selectNext() {
        if (!flatMode) {
            int groupPosition = findFlatPositionOfGroup(selectedGroupNumber);
            if (selectedFilterId == 0) {
                groupPosition = 0;
            }
            if (groupPosition == -1 || groupPosition >= flatItems.size()) {
                return;
            }
            FlatItem<FilterGroup, Filter> item = flatItems.get(groupPosition);
            if (item != null && !item.isExpanded()) {
                collapseAllParents();
                FilterGroup group = item.getGroup();
                if (group != null) {
                    expandParent(group);
                }
            }
        }
        navPosition = selectedPosition;
        Filter next = findNextSelectable(true);
        onChildSelected(getParentPosition(navPosition), navPosition, next, true);
    }

    /**
     * Flat index of the group header with this number, or -1; filter rows also expose getGroup(),
     * so this relies on headers coming before their children.
     */
    public int findFlatPositionOfGroup(int groupNumber) {
        if (flatItems.size() <= 0)
            return -1;
        int flatPosition = -1;
        for (FlatItem<FilterGroup, Filter> item : flatItems) {
            FilterGroup group = item.getGroup();
            if (group != null) {
                if (group.getNumber() == groupNumber) {
                    flatPosition = flatItems.indexOf(item);
                    break;
                }
            }
        }
        return flatPosition;
    }

    /**
     * Expands the target group and redraws both the old and new group headers and filter rows.
     * selectedGroupNumber and selectedFilterId are overwritten only at the end because the
     * notifications before that use them to find the old rows.
     */
    public void initFilterWithExpandParent(int groupNumber, int filterId) {
        if (groupNumber != -1 && filterId != -1) {
            Debug.d("Filter", "initFilterWithExpandParent, number===" + groupNumber + "filterId====" + filterId);
            FilterGroup group = findGroupByNumber(groupNumber);
            if (group == null) {
                return;
            }
            collapseAllParents();
            expandParent(group);
            notifyItemChanged(findFlatPositionOfGroup(selectedGroupNumber), "select");
            int groupPosition = findFlatPositionOfGroup(groupNumber);
            notifyItemChanged(groupPosition, "select");
            if (groupPosition > 0) {
                for (int i = groupPosition; i < flatItems.size(); i++) {
                    FlatItem<FilterGroup, Filter> item = flatItems.get(i);
                    if (!item.isGroup() && item.getChild().getFilterId().intValue() == filterId) {
                        notifyItemChanged(findFlatPosition(selectedGroupNumber, selectedFilterId));
                        notifyItemChanged(i);
                    }
                }
            }
            selectedGroupNumber = groupNumber;
            selectedFilterId = filterId;
            Debug.d("Filter", "设置主题位置：" + groupPosition + "滤镜位置："
                    + findFlatPosition(selectedGroupNumber, selectedFilterId));
        }
    }

    /**
     * Puts the original filter at index 0 and appends a second original-style filter as the
     * footer. With footerEnabled false, getChildViewType gives that last row type -100.
     */
    protected void addHeaderAndFooter() {
        //加入"原图"
        Filter originalFilter = FilterManager.getInstance(context).getOriginalFilter(context);
        FlatItem<FilterGroup, Filter> filter = new FlatItem<>(originalFilter);
        f_add(filter);
        Filter scoreFilter = FilterManager.createOriginalFilter();
        FlatItem<FilterGroup, Filter> scoreItem = new FlatItem<>(scoreFilter);
        flatItems.add(scoreItem);
        footerEnabled = false;
    }

    private void f_add(FlatItem<FilterGroup, Filter> item) {
        flatItems.add(0, item);
    }

    public void setRecyclerView(FilterRecycleView scrollView) {
        recyclerView = scrollView;
    }

    public int getSelectedGroupNumber() {
        return selectedGroupNumber;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<FilterGroup> getGroups() {
        return groups;
    }

    /**
     * Null when no recycler view has been attached through setRecyclerView.
     */
    public ProcessedImage getUserImage() {
        FilterRecycleView view = recyclerView;
        return view != null ? view.getUserImage() : null;
    }

    // -200 marks the first item, -100 the footer
    @Override
    public int getChildViewType(int flatPosition, int groupIndex) {
        if (flatPosition == 0) {
            return -200;
        }
        // With 10 rows, index 9 is the footer; every other row gets groupIndex + 10, so group 2
        // yields 12, which stays clear of both markers.
        if (!footerEnabled && flatItems.size() - 1 == flatPosition) {
            return -100;
        }
        return groupIndex + 10;
    }

    public int getCurrentFlatPosition() {
        return findFlatPosition(selectedGroupNumber, selectedFilterId);
    }

    public int getFlatItemCount() {
        return flatItems != null ? flatItems.size() : 0;
    }

    /**
     * Sort order 0 jumps to the original row, and 5 jumps to the first sort-group row if there is
     * one. Any other value jumps to the first regular filter whose category equals it. If nothing
     * matches, the current position is reselected, and the listener is told with the sort order as
     * the type.
     */
    public void selectByPreviewType(FilterGroupInfo groupInfo) {
        if (groupInfo == null || flatItems == null || flatItems.isEmpty()) {
            return;
        }
        int tagPosition = selectedPosition;
        if (groupInfo.getSortOrder() == 0) {
            tagPosition = 0;
        } else if (groupInfo.getSortOrder() == 5) {
            if (getSortFilterCount() > 0) {
                tagPosition = 1;
            }
        } else {
            for (int i = getSortFilterCount() + 1; i < flatItems.size(); i++) {
                Filter item = flatItems.get(i).getChild();
                if (item != null && FilterCategoryHelper.categoryTypeOf(item.getGroupNumber()) == groupInfo.getSortOrder()) {
                    tagPosition = i;
                    break;
                }
            }
        }
        Filter filter = flatItems.get(tagPosition).getChild();
        if (filter != null) {
            selectedFilterId = filter.getFilterId();
            selectedGroupNumber = filter.getGroupNumber();
            notifyItemChanged(selectedPosition);
            selectedPosition = tagPosition;
            notifyItemChanged(selectedPosition);
            if (clickListener != null) {
                clickListener.onFilterSelected(selectedPosition, filter, groupInfo.getSortOrder(), true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition, List payloads) {
        // Without payloads this does a full bind; with payloads only payloads.get(0) is examined,
        // so combined partial updates act only on the first.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, flatPosition);
        } else {
            FlatItem<FilterGroup, Filter> flatItem = flatItems.get(flatPosition);
            if (flatItem != null && flatItem.isGroup() && holder instanceof FilterGroupViewHolder) {
                FilterGroupViewHolder ghd = (FilterGroupViewHolder) holder;
                FilterGroup group = flatItem.getGroup();
                ghd.setSourceType(source);
                // Group rows accept "progress", "select" and "downloaded"; unknown strings do
                // nothing, and a non-String payload would fail this cast.
                String upType = (String) payloads.get(0);
                Debug.d("Filter", "upType=====" + upType);
                switch (upType) {
                    case "progress":
                        ghd.bindDownloadState(group);
                        break;
                    case "select":
                        ghd.refreshSelection(group);
                        break;
                    case "downloaded":
                        ghd.bindGroupItem(group);
                        break;
                    default:
                        break;
                }

            }
            if (flatItem != null && holder instanceof FilterItemViewHolder) {
                Filter filter = flatItem.getChild();
                FilterGroup group = null;
                if (filter != null) {
                    group = findGroupByNumber(filter.getGroupNumber());
                }
                // Filter rows are updated only when their group can be found, so the header and
                // footer rows, if their group number resolves to no group, get no partial updates.
                if (group != null) {
                    if ("update_select_icon".equals(payloads.get(0))) {
                        ((FilterItemViewHolder) holder).applySelection(group, filter);
                    }
                    if ("progress".equals(payloads.get(0))) {
                        ((FilterItemViewHolder) holder).bindGroup(group, flatPosition);
                    }
                    if ("collect".equals(payloads.get(0))) {
                        ((FilterItemViewHolder) holder).stopCollectAnimation();
                    }
                    if ("remove_collect".equals(payloads.get(0))) {
                        ((FilterItemViewHolder) holder).startCollectAnimation();
                    }

                }
            }
        }
    }

    /**
     * Logs an exposure the first time each filter name is seen, and only when a statistics page is
     * set and the name view carries no tag; the name is recorded as seen even if nothing was
     * logged.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FilterItemViewHolder) {
            FilterItemViewHolder filterHolder = (FilterItemViewHolder) holder;
            String name = filterHolder.getNameView().getText().toString();
            if (reportedNames != null && !reportedNames.contains(name)) {
                if (statisticsPage != null && filterHolder.getNameView().getTag() == null) {
                    MtAnalyticsAgent.logEventKeyValue(statisticsPage, "滤镜", name);
                }
                reportedNames.add(name);
            }
            Debug.d("lsc", name);
        }

    }

    public boolean isLightTheme() {
        return lightTheme;
    }

    /**
     * Moves navPosition one step at a time, wrapping around, until it reaches a selectable row,
     * and returns only once one is found. Expanded headers are skipped, since their children
     * follow. Paid, unpurchased groups are skipped, except group 6008. So are groups with no
     * filters, and rows with id -3 or -100.
     */
    protected Filter findNextSelectable(boolean next) {
        while (true) {
            Debug.d("Filter", "mAdapterPosition====" + findFlatPosition(selectedGroupNumber, selectedFilterId));

            if (next) {
                navPosition++;
            } else {
                navPosition--;
            }
            wrapPosition(next);
            FlatItem<FilterGroup, Filter> item = getFlatItem(navPosition);

            Debug.d("Filter", "mPreOrNextPosition====" + navPosition);

            if (item != null) {
                if (item.isGroup()) {
                    if (item.isExpanded()) {
                        continue;
                    }
                    // A group passes when it is number 6008, not paid (isPaid != 1), or purchased;
                    // null groups are skipped.
                    FilterGroup group = item.getGroup();
                    if (group == null
                            || !(group.getNumber() == 6008 || group.getIsPaid() != 1
                            || ModelRewardManager.getDefault().isPurchased(group.getNumber()))) {
                        continue;
                    }
                    List<Filter> group_filters = group.getFilterList();
                    if (group_filters != null && group_filters.size() > 0) {

                        Debug.d("Filter", "关闭所有主题,且展开主题" + group.getNumber());

                        //全部是关闭状态, 展开的状态向前点击,则移出该主题包立刻跳转到上包的最后一张 向后展开时,跳转到下包的第一张
                        collapseAllParents();
                        expandParent(group);
                        int idx = flatItems.indexOf(item);

                        if (next) {
                            navPosition = idx + 1;
                            return group.getFilterList().get(0);
                        } else {
                            List<Filter> filterList = group.getFilterList();
                            navPosition = idx + filterList.size();
                            return filterList.get(filterList.size() - 1);
                        }
                    }

                } else {
                    Filter filter = item.getChild();
                    if (filter.getFilterId() == -3 || filter.getFilterId() == -100) {
                        continue;
                    }

                    // Reaching the original filter (id 0) collapses every group, matching the
                    // header-row state.
                    if (filter.getFilterId() == 0) {
                        collapseAllParents();
                    }
                    Debug.d("Filter", "下一个id====" + filter.getFilterId());
                    return filter;
                }
            }
        }
    }

    /**
     * Wraps the cursor around the flat list: with 20 items, 20 becomes 0 going forward and -1
     * becomes 19 going backward.
     */
    protected void wrapPosition(boolean next) {
        int size = flatItems.size();
        Debug.d("Filter", "mFlatItemList.size()====" + flatItems.size());

        if (next) {
            if (navPosition >= size) {
                navPosition = 0;
            }
        } else {
            if (navPosition < 0) {
                navPosition = size - 1;
            }
        }
    }

    /**
     * Light theme swaps the divider drawable; dark theme instead sets the header text to the
     * normal menu-item color.
     */
    @Override
    @NonNull
    public FilterGroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType) {
        FilterGroupViewHolder holder = FilterGroupViewHolder.create(inflater, parent, viewType);
        holder.setAdapter(this);
        holder.setSourceType(source);
        if (lightTheme) {
            holder.getDivider().setBackgroundResource(R.drawable.white_ugly_line);
        }
        if (!lightTheme) {
            holder.getNameView().setTextColor(context.getResources().getColor(R.color.beauty_sub_tab_menu_item_text_color_normal));
        }
        return holder;
    }

    @Override
    @NonNull
    public FilterItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        FilterItemViewHolder holder = FilterItemViewHolder.create(inflater, parent, viewType, true);
        holder.setAdapter(this);
        int text_unselect_color = context.getResources().getColor(R.color.beauty_sub_tab_menu_item_text_color_normal);
        if (viewType == -200) {
            if (flatMode) {
                int px = DensityUtil.dp2px(60.0F);
                ViewUtils.setWidth(holder.getBackgroundView(), px);
                holder.getNameView().setVisibility(View.VISIBLE);
                holder.getDivider().setVisibility(View.GONE);
            }
            if (!lightTheme) {
                holder.getNameView().setTextColor(text_unselect_color);
            }
        } else {
            if (holder.getNameView() != null) {
                if (lightTheme) {
                    holder.getNameView().setTextColor(!highlight ? Color.BLACK : Color.WHITE);
                } else {
                    holder.getNameView().setTextColor(text_unselect_color);
                }
            }
        }
        return holder;
    }

    @Override
    public void onBindChildViewHolder(@NonNull FilterItemViewHolder holder, int flatPosition, int groupIndex, @NonNull Filter filter) {
        // The two color state lists are loaded once and kept, but the light-theme name text is
        // then set to plain white on each bind.
        if (lightTheme && holder.getNameView() != null) {
            if (textColorNew == null) {
                textColorNew = ResourceUtils.getColorStateList(context.getResources(), R.color.camera_text_new);
            }
            if (textColorFull == null) {
                textColorFull = ResourceUtils.getColorStateList(context.getResources(), R.color.camera_text_full_new);
            }
            holder.getNameView().setTextColor(Color.WHITE);
        }
        if (filter != null) {
            holder.bindFilter(findGroupByNumber(filter.getGroupNumber()), filter, groupIndex, true);
        }
    }

    /**
     * Collected filters sit right after row 0, so in the light theme rows 1..count are scanned,
     * where count is the stored collect count. With count 3 the scan covers rows 1–3, and row 4,
     * the first row after that block, is the one cleared when the removed filter is the
     * machine-recommended one. In the dark theme the range is empty.
     */
    public void removeCollectedFilter(Filter filter) {
        if (filter == null) {
            return;
        }
        int length;
        if (isLightTheme()) {
            length = FilterConfig.getCollectFilterCount(BaseApplication.getApplication()) + 1;
        } else {
            length = 1;
        }
        int localPath = FilterConfig.getMachineRecommendFilterId(BaseApplication.getApplication());
        for (int i = 1; i < length; i++) {
            Filter filter1 = flatItems.get(i).getChild();

            if (filter1 != null && filter1.getFilterId().equals(filter.getFilterId())) {
                // The stored collect count is decremented before the row is removed, so it keeps
                // matching the number of collected rows at the front.
                FilterConfig.setCollectFilterCount(BaseApplication.getApplication(), FilterConfig.getCollectFilterCount(BaseApplication.getApplication()) - 1);
                if (filter1.getFilterId().equals(localPath)) {
                    flatItems.get(length).getChild().setIsCollection(0);
                }
                flatItems.remove(i);
                notifyItemRemoved(i);
                refreshCollectedState();
                return;
            }
        }
    }

    /**
     * Updates only the first row whose filter id matches, copying its collection flag and passing
     * that row's flat index to the collect listener.
     */
    void updateCollected(Filter filter) {
        int length = 0;
        while (length < flatItems.size()) {
            Filter filter1 = flatItems.get(length).getChild();
            if (filter1 != null && filter1.getFilterId().equals(filter.getFilterId())) {
                filter1.setIsCollection(filter.getIsCollection());
                if (collectListener != null) {
                    collectListener.onCollectChanged(length, filter1);

                }
                break;
            }
            length += 1;
        }
    }

    public void setCollectListener(FilterCallback collectListener) {
        this.collectListener = collectListener;
    }

    public void setClickListener(FilterUpdateListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Group collapse and expand events are forwarded to the click listener's onFilterClicked and
     * onGroupClicked respectively.
     */
    @Override
    public void onGroupCollapsed(int groupItemPos) {
        FilterUpdateListener filterUpdateListener = this.clickListener;
        if (filterUpdateListener != null) {
            filterUpdateListener.onFilterClicked(groupItemPos);
        }
    }

    @Override
    public void onGroupExpanded(int groupItemPos, int flatPosition) {
        FilterUpdateListener filterUpdateListener = this.clickListener;
        if (filterUpdateListener != null) {
            filterUpdateListener.onGroupClicked(groupItemPos, flatPosition);
        }
    }

    @Override
    public void onBindParentViewHolder(@NonNull FilterGroupViewHolder holder, int flatPosition, @NonNull FilterGroup group) {
        holder.bindData(group);
    }

    @Override
    public void onChildSelected(int groupItemPos, int flatPosition, @NonNull Filter filter, boolean userChanged) {

        if (canUseFilter(filter)) {
            recyclerView.showGroupDialog(flatPosition, filter.getFilterGroup());
        } else {
            FilterGroup filterGroup = findGroupByNumber(filter.getGroupNumber());

            if (filterGroup != null && filterGroup.getInternal()) {
                if (!TextUtils.isEmpty(filterGroup.getMinVersion())) {
                    if (AppVersion.getVersionCode() < Integer.parseInt(filterGroup.getMinVersion())) {
                        if (filterGroup.getVersionControl() == 1) {
                            Dialogs.showGradeUpdateDialog(context);
                            return;
                        }
                    }
                }
            }
            // The footer (id -100) is never selected; it ends in clearSelection and
            // onListScrolled. Other rows move the selection only if the position changed,
            // redrawing the old and new rows, while the listener and click report run either way.
            if (filter.getFilterId() != -100) {

                int filterType = resolveItemType(flatPosition, filter);
                if (selectedPosition != flatPosition) {
                    selectedGroupNumber = filter.getGroupNumber();
                    selectedFilterId = filter.getFilterId();
                    notifyItemChanged(selectedPosition);
                    selectedPosition = flatPosition;
                    notifyItemChanged(selectedPosition);
                }

                if (clickListener != null) {
                    clickListener.onFilterSelected(flatPosition, filter, filterType, userChanged);
                }
                reportFilterClick(filter, userChanged, true);

            } else {
                clearSelection();
                clickListener.onListScrolled();
            }
        }
    }

    @Override
    public void onChildClick(View view, int groupItemPos, int flatPosition, Filter filter, boolean userChanged) {
        toggleCollect(flatPosition, filter, userChanged);
    }

    /**
     * Toggling applies only in the light theme, when applyGroup is false, not on the footer or row
     * 0, and not while another toggle is pending. The same version gate as onChildSelected
     * applies. If the -3 sort group is missing, the flag is reset and nothing happens.
     */
    public void toggleCollect(int position, Filter filter, boolean userChanged) {
        if (isLightTheme() && !canUseFilter(filter) && filter.getFilterId().intValue() != -100 && position != 0 && !collecting) {
            FilterGroup filterGroup = findGroupByNumber(filter.getGroupNumber());
            if (filterGroup != null && filterGroup.getInternal() && !TextUtils.isEmpty(filterGroup.getMinVersion())
                    && AppVersion.getVersionCode() < Integer.parseInt(filterGroup.getMinVersion())
                    && filterGroup.getVersionControl() == 1) {
                Dialogs.showGradeUpdateDialog(context);
                return;
            }
            collecting = true;
            Map<String, String> params = new HashMap<>(4);
            params.put("滤镜id", "" + filter.getFilterId());
            params.put("滤镜包id", "" + filter.getGroupNumber());
            SortFilterGroup sortFilterGroup = (SortFilterGroup) findGroupByNumber(-3);
            if (sortFilterGroup == null) {
                collecting = false;
                return;
            }
            if (clickListener != null) {
                clickListener.onFilterChanged(filter);
            }
            // The row first plays its payload animation; the list edit itself is posted 500 ms
            // later on the recycler view, so recyclerView must be set before any toggle.
            if (filter.getIsCollection() != 1) {
                notifyItemChanged(position, "collect");
                recyclerView.postDelayed(new FilterInsertTask(this, position, sortFilterGroup, filter), 500L);
                if (ABTestUtils.isInTestGroup(context)) {
                    if (filter.getRecommendType() == 1) {
                        params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                    } else if (filter.getRecommendType() == 2) {
                        params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                    } else {
                        params.put("是否用推荐滤镜", "否");
                    }
                }
            } else {
                notifyItemChanged(position, "remove_collect");
                int sortCount = getSortFilterCount();
                recyclerView.postDelayed(new FilterRemoveTask(this, filter, sortFilterGroup, position, sortCount, userChanged), 500L);
            }
        }
    }

    /**
     * Persists the collected flag and a current timestamp, rebuilds the sort group's list so
     * getSortFilterCount reflects it, then inserts the filter at flat index 1, right after the
     * original row.
     */
    void collectFilter(int position, SortFilterGroup sortFilterGroup, Filter filter) {
        filter.setIsCollection(1);
        filter.setCollectTime(System.currentTimeMillis());
        FilterDatabase.getFilterDao(context).update(filter);
        sortFilterGroup.initFilterList(context);
        FilterCallback callback = collectListener;
        if (callback != null) {
            callback.onCollectChanged(position, filter);
            collectListener.onCollectionNotEmpty();
        }
        insertCollectedFilter(filter);
    }

    /**
     * Logs beauty_filter_click only for a non-user change whose source is 3 and that came from a
     * click. selectFilterById passes fromClick false, so only onChildSelected can trigger this.
     */
    private void reportFilterClick(Filter filter, boolean userChanged, boolean fromClick) {
        if (!userChanged) {
            int source = this.source;
            if (source != 1 && source != 2 && source == 3 && fromClick) {
                Map<String, String> params = new HashMap<>(4);
                if (ABTestUtils.isInTestGroup(context)) {
                    if (filter.getRecommendType() == 1) {
                        params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                    } else if (filter.getRecommendType() == 2) {
                        params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                    } else {
                        params.put("是否用推荐滤镜", "否");
                    }
                }
                MtAnalyticsAgent.logEventWithParams("beauty_filter_click", params);
            }
        }
    }

    /**
     * Delegates to FilterUtils.applyGroup with the filter's group, looked up by number, and a
     * screen tag chosen by whether source is 3.
     */
    private boolean canUseFilter(@NonNull Filter filter) {
        return FilterUtils.applyGroup(context, findGroupByNumber(filter.getGroupNumber()), source == 3 ? "FilterEffectsFragment" : "CameraActivity");
    }

    /**
     * New collected rows always go to index 1, so the newest collected filter sits first after the
     * original row.
     */
    private void insertCollectedFilter(Filter selectedFilter) {
        FlatItem<FilterGroup, Filter> insertItem = new FlatItem<>(selectedFilter);
        if (flatItems == null || flatItems.isEmpty()) {
            return;
        }
        int position = 1;
        flatItems.add(position, insertItem);
        notifyItemInserted(position);
        if (collectListener != null) {
            collectListener.onFilterInserted(position, selectedFilter);
        }
    }

    /**
     * Repairs selectedPosition after a row in the sort block moves out. With insertPos 3 and start
     * 1: selected 5 becomes 4; selected 2 becomes 1; selected 1 stays 1; 0 stays 0. Selections
     * before start are left alone.
     */
    final void adjustSelectedAfterRemove(int start, int insertPos) {
        if (selectedPosition > insertPos) {
            selectedPosition--;
        } else if (selectedPosition > 0) {
            if (selectedPosition < start) {
                return;
            }
            int s = selectedPosition - 1;
            int e = selectedPosition + 1;
            if (s > 0) {
                selectedPosition = s;
            } else if (e <= insertPos) {
                selectedPosition = e - 1;
            } else {
                selectedPosition = 0;
            }
        } else {
            selectedPosition = 0;
        }
    }

    /**
     * Every insert and removal here ends with refreshCollectedState, so the sort group and the
     * empty/non-empty callbacks follow the flat list.
     */
    public void insertFilter(int cancelPosition, Filter movingFilter) {
        FlatItem<FilterGroup, Filter> item = new FlatItem<>(movingFilter);
        flatItems.add(cancelPosition, item);
        notifyItemInserted(cancelPosition);
        refreshCollectedState();
    }

    public void removeFilterAt(int position, Filter filter) {
        if (position >= 0 && position < flatItems.size()) {
            flatItems.remove(position);
            notifyItemRemoved(position);
            refreshCollectedState();
        }
    }

    /**
     * Rebuilds the -3 group's filter list, then tells the collect listener whether it is empty;
     * nothing is reported if the group or its list is missing.
     */
    private void refreshCollectedState() {
        //更新收藏分组
        SortFilterGroup sortFilterGroup = (SortFilterGroup) findGroupByNumber(-3);
        if (sortFilterGroup != null) {
            sortFilterGroup.initFilterList(context);
        }
        if (collectListener != null) {
            if (sortFilterGroup != null && sortFilterGroup.getFilterList() != null) {
                if (sortFilterGroup.getFilterList().size() > 0) {
                    collectListener.onCollectionNotEmpty();
                } else {
                    collectListener.onCollectionEmpty();
                }
            }
        }
    }

    /**
     * Reports the flat index to the listener before removing, since the index is no longer valid
     * afterward; it does not notify the RecyclerView.
     */
    private void removeFilter(Filter filter) {
        for (int i = 0; i < flatItems.size(); i++) {
            Filter cur = flatItems.get(i).getChild();
            if (cur.getFilterId().equals(filter.getFilterId())) {
                if (collectListener != null) {
                    collectListener.onFilterRemoved(i, filter);
                }

                flatItems.remove(i);
                break;
            }
        }
    }

    private void clearSelection() {
        int source = this.source;
    }

    public int getSelectedFilterId() {
        return selectedFilterId;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isHighlight() {
        return highlight;
    }

    /**
     * Scans backward and returns the contiguous run of this group's filters as (first index, last
     * index). If its filters fill rows 5–8, the result is (5,8). Rows without a filter do not end
     * the run, and a missing group gives (-1,-1).
     */
    public Point getFilterRange(int groupNumber) {
        Point range = new Point(-1, -1);
        if (flatItems.size() <= 0)
            return range;
        for (int i = flatItems.size() - 1; i >= 0; i--) {
            FlatItem<FilterGroup, Filter> item = flatItems.get(i);
            Filter filter = item.getChild();
            if (filter != null) {
                if (filter.getGroupNumber() == groupNumber) {
                    if (range.y == -1) {
                        range.y = i;
                    }
                    range.x = i;
                } else if (range.y != -1) {
                    return range;
                }
            }
        }
        return range;
    }

    public boolean hasFooterItem() {
        return footerEnabled;
    }

    /**
     * The flat list is rebuilt from groupData, fully expanded or collapsed, and addHeaderAndFooter
     * then runs again so that row 0 holds the original filter and the last row the footer, which
     * getChildViewType and selectAt depend on.
     */
    @Override
    public void onExpandModeChanged(boolean expandAll) {
        if (expandAll) {
            flatItems = buildExpandedList(groupData, expandState);
        } else {
            flatItems = buildCollapsedList(groupData);
        }
        addHeaderAndFooter();
        notifyDataSetChanged();
    }
}
