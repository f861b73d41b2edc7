/*
 * Holds the camera screen's filter groups and flat filter list and answers navigation queries over
 * them. loadFilterGroups pulls groups from FilterManager, inserts a sort group (id and number -3)
 * built from collected filters, and drops some groups by quality tier and GL3 support. loadFilters
 * fills the flat list used by the wrap-around next, previous and id lookups, which return null
 * until it has run. getNeighborFilter walks within and across groups, falls back to the original
 * filter captured in the constructor, and records the chosen group's category in the app config. A
 * static helper turns a Filter into the FilterConfig that names its directory and plist file.
 */
package com.elrovio.camera.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.materialmanager.FilterManager;
import com.elrovio.camera.face.FilterCategoryHelper;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.renvozo.template.bean.SortFilterGroup;

import app.config.AppPrefs;
import app.config.PictureSettings;
import app.cache.FilterGroupRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 封装拍摄界面的滤镜选择逻辑。
 */
public class FilterSelector {

    /** 滤镜名称常量 */
    private static final int ROSE_FILTER_ID = 761;
    /**
     * Seven known filter ids each map to a display name and a group id. getFilterName,
     * isKnownFilter and getGroupIdForFilter must stay in step with these pairs.
     */
    private static final String ROSE_NAME = "Rosé";
    private static final int ROSE_GROUP_ID = 1402;

    private static final int LIGHT_FILTER_ID = 762;
    private static final int LIGHT_GROUP_ID = 1403;
    private static final String LIGHT_NAME = "Light";

    private static final int VELVETY_FILTER_ID = 362;
    private static final int VELVETY_GROUP_ID = 1397;
    private static final String VELVETY_NAME = "Velvety";

    private static final int GLOWING_FILTER_ID = 844;
    private static final String GLOWING_NAME = "Glowing";
    private static final int GLOWING_GROUP_ID = 1398;

    private static final int MIRAGE_FILTER_ID = 122;
    private static final int MIRAGE_GROUP_ID = 1399;
    private static final String MIRAGE_NAME = "Mirage";

    private static final int PURE_FILTER_ID = 357;
    private static final int PURE_GROUP_ID = 1400;
    private static final String PURE_NAME = "Pure";

    private static final int MATTE_FILTER_ID = 1193;
    private static final int MATTE_GROUP_ID = 1401;
    private static final String MATTE_NAME = "Matte";

    /**
     * Null before any load. Afterwards it holds the FilterManager list, with the sort group
     * inserted at index 0 when that list was non-empty.
     */
    private List<FilterGroup> filterGroups;
    private List<Filter> filters;
    /**
     * Ensures the recommend group's filter list is initialised at most once per selector.
     */
    private boolean recommendLoaded = false;
    /**
     * The original filter taken at construction; selectNeighborInGroups returns it when navigation
     * wraps past either end of the groups.
     */
    private Filter defaultFilter = null;

    public FilterSelector(Context context) {
        defaultFilter = FilterManager.getInstance(context).getOriginalFilter(context);
    }

    /**
     * 当前滤镜组数据是否需要重新加载。
     */
    private boolean needsReload(Context activity) {
        // A reload is considered only when the manager's load state is 48. It is needed when the
        // cached groups hold no non-null, non-internal group other than number 6008. A null list
        // gives false here because callers test for null themselves.
        if (FilterManager.getInstance(activity).getLoadState() == 48) {
            if (filterGroups != null) {
                for (FilterGroup group : filterGroups) {
                    if (group != null && !group.getInternal() && group.getNumber() != 6008) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    /**
     * 加载滤镜分组数据。
     * 移除不属于任何分组的收藏滤镜，并按条件移除部分分组。
     */
    public void loadFilterGroups(Context activity) {
        try {
            // Nothing is loaded unless the filter config allows sequence processing. Any exception
            // in the load is only logged.
            if (app.config.FilterConfig.isProcessFilterSequence(activity)) {
                this.filterGroups = FilterManager.getInstance(activity).getFilterGroups();

                if (filterGroups != null && !filterGroups.isEmpty()) {
                    SortFilterGroup sortGroup = new SortFilterGroup();
                    sortGroup.setId(-3L);
                    sortGroup.setNumber(-3);
                    sortGroup.initFilterList(activity);

                    // A collected filter whose group number matches no loaded group is
                    // un-collected, persisted through the repository and removed from the sort
                    // group's list.
                    List<Filter> temp = sortGroup.getFilterList();
                    Iterator<Filter> iterator = temp.iterator();
                    FilterGroupRepository filterGroupRepository = new FilterGroupRepository(activity);
                    while (iterator.hasNext()) {
                        Filter item = iterator.next();
                        boolean exists = false;
                        for (FilterGroup group : filterGroups) {
                            if (item.getGroupNumber() == group.getNumber()) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            item.setIsCollection(0);
                            filterGroupRepository.updateFilter(item);
                            iterator.remove();
                        }
                    }

                    // The sort group always goes first, which is why getNeighborFilter starts at
                    // index 1 when it must skip it.
                    filterGroups.add(0, sortGroup);

                    FilterRecommendGroup recommendGroup = FilterManager.getInstance(activity).getRecommendGroup();
                    if (recommendGroup != null && !recommendLoaded) {
                        recommendGroup.initFilterList(activity);
                        recommendLoaded = true;
                    }

                    // Group 7001 is dropped when the quality tier is 0, and group 5025 is dropped
                    // when GL3 is not reported as supported.
                    int tier = PictureSettings.getQualityTier();
                    Iterator<FilterGroup> groupIt = filterGroups.iterator();
                    while (groupIt.hasNext()) {
                        FilterGroup group = groupIt.next();
                        if (group.getNumber() == 7001 && tier == 0) {
                            groupIt.remove();
                        }
                        if (group.getNumber() == 5025
                                && !AppPrefs.isGl3Supported(activity)) {
                            groupIt.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public void loadFilters(Context activity) {
        filters = FilterManager.getInstance(activity).getFilters(activity);
    }

    /**
     * 查找上一个滤镜。
     */
    public Filter getPreviousFilter(int filterId) {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getFilterId() == filterId) {
                    // The lookup wraps around: the first filter's predecessor is the last one. An
                    // id not in the list gives null.
                    if (i == 0) {
                        return filters.get(filters.size() - 1);
                    } else {
                        return filters.get(i - 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 确保滤镜分组数据已加载（按需触发）。
     */
    public List<FilterGroup> getFilterGroupsOrLoad(Context context) {
        // Loads on first use, and again whenever needsReload finds only internal or 6008 groups
        // cached.
        if (filterGroups == null || needsReload(context)) {
            loadFilterGroups(context);
        }
        return filterGroups;
    }

    /**
     * 移除编号为 5025 的滤镜组。
     */
    private void removeHiddenGroups(List<FilterGroup> groups) {
        if (groups != null && !groups.isEmpty()) {
            Iterator<FilterGroup> iterator = groups.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getNumber() == 5025) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 构造滤镜配置。
     */
    public static FilterConfig buildFilterConfig(Filter filter) {
        if (filter == null) {
            return null;
        }

        if (TextUtils.isEmpty(filter.getFilterPath())) {
            return null;
        }
        FilterConfig config = new FilterConfig();
        // For a non-zero id the path points inside the filter folder, so its parent becomes the
        // directory; /x/f/a gives /x/f. A null or zero id uses the path itself as the directory
        // and stores id 0.
        if (filter.getFilterId() != null && filter.getFilterId() != 0) {
            config.setFilterId(filter.getFilterId());
            File filterFolder = new File(filter.getFilterPath());
            config.setDirPath(filterFolder.getParent());
        } else {
            config.setDirPath(filter.getFilterPath());
            config.setFilterId(0);
        }

        // Filters marked YES, in any case, use drawArray.plist in that directory; all others use
        // filterConfig.plist.
        if (!TextUtils.isEmpty(filter.getNeedNewMode())
                && "YES".equalsIgnoreCase(filter.getNeedNewMode())) {
            config.setConfigPath(config.getDirPath() + File.separator + "drawArray.plist");
        } else {
            config.setConfigPath(config.getDirPath() + File.separator + "filterConfig.plist");
        }
        config.setAlpha(filter.getAlpha());
        return config;
    }

    /**
     * 通过 ID 查找滤镜。
     */
    public Filter findFilterById(int filterId) {
        // Returns the first filter with a matching id. It returns null when nothing matches or the
        // list is empty or not loaded.
        if (filters != null && !filters.isEmpty()) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getFilterId() == filterId) {
                    return filters.get(i);
                }
            }
            filters.get(0);
        }
        return null;
    }

    /**
     * 通过分组号和滤镜 ID 查找滤镜。
     * 优先在指定分组中查找，找不到则在全部分组中查找。
     */
    public Filter findFilter(Context context, int groupId, int filterId) {
        // Searches the given group first, then falls back to searching every group by filter id
        // through FilterUtils.
        FilterGroup group = FilterUtils.findGroupById(filterGroups, groupId);
        Filter filter = FilterUtils.findFilterById(group, filterId);
        if (filter == null) {
            filter = FilterUtils.findFilter(context, filterGroups, filterId);
        }
        return filter;
    }

    /**
     * 通过分组 ID 查找分组。
     */
    public FilterGroup findGroup(int groupId) {
        return FilterUtils.findGroupById(filterGroups, groupId);
    }

    /**
     * 获取左/右相邻滤镜。
     */
    public Filter getNeighborFilter(Context context, Filter currFilter, boolean next, boolean isFilterValid) {
        int category = app.config.FilterConfig.getCurrentSort(context);
        // A missing group list triggers a load with the application context; if the list is still
        // null, there is no neighbour.
        if (filterGroups == null) {
            getFilterGroupsOrLoad(BaseApplication.getApplication());
        }
        if (filterGroups == null) {
            return null;
        }
        // Navigation works on a copy, so removing group 5025 in valid-only mode leaves the cached
        // list intact.
        List<FilterGroup> groups = new ArrayList<FilterGroup>(filterGroups);
        if (isFilterValid) {
            removeHiddenGroups(groups);
        }

        if (groups.isEmpty() || currFilter == null) {
            return null;
        }

        // Filter id 0 has no group position, so the search starts from -1, the slot before the
        // first group.
        if (currFilter.getFilterId() == 0) {
            if (next) {
                return selectNeighborInGroups(groups, context, -1, true, isFilterValid);
            } else {
                return selectNeighborInGroups(groups, context, -1, false, isFilterValid);
            }
        }

        // Category 5 starts the scan at index 0 and so includes the sort group; any other category
        // starts at 1 and skips it.
        for (int index = (category == 5) ? 0 : 1;
             index < groups.size(); index++) {
            FilterGroup group = groups.get(index);
            // The current filter is looked for both in its own group and in the sort group (number
            // -3).
            if (group != null
                    && (group.getNumber() == currFilter.getGroupNumber()
                     || group.getNumber() == -3)) {
                List<Filter> filters = group.getFilterlists();
                List<Filter> targetFilters = new ArrayList<Filter>(filters);
                if (isFilterValid) {
                    removeInvalidFilters(targetFilters);
                }
                for (int index2 = 0; index2 < targetFilters.size(); index2++) {
                    Filter filter = targetFilters.get(index2);
                    if (filter != null && filter.getFilterId() != null
                            && filter.getFilterId().intValue() == currFilter.getFilterId().intValue()) {
                        // Within a group the neighbour is the adjacent filter, and that group's
                        // category is saved. At the group's edge the search moves on from this
                        // group index to the next or previous group.
                        if (next) {
                            if (targetFilters.size() > index2 + 1) {
                                saveSelectedGroup(context, group.getNumber());
                                return targetFilters.get(index2 + 1);
                            } else {
                                return selectNeighborInGroups(groups, context, index, true, isFilterValid);
                            }
                        } else {
                            if (index2 > 0) {
                                saveSelectedGroup(context, group.getNumber());
                                return targetFilters.get(index2 - 1);
                            } else {
                                return selectNeighborInGroups(groups, context, index, false, isFilterValid);
                            }
                        }
                    }
                }
            }
        }
        // Null when the current filter is in none of the searched groups.
        return null;
    }

    /**
     * 获取指定 filterId 的下一个滤镜。
     */
    public Filter getNextFilter(int filterId) {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getFilterId() == filterId) {
                    // Mirror of getPreviousFilter: the last filter is followed by the first, and
                    // an id not in the list gives null.
                    if (i + 1 == filters.size()) {
                        return filters.get(0);
                    } else {
                        return filters.get(i + 1);
                    }
                }
            }
        }
        return null;
    }

    private void removeInvalidFilters(List<Filter> currFilter) {
        if (currFilter != null && !currFilter.isEmpty()) {
            Iterator<Filter> iterator = currFilter.iterator();
            while (iterator.hasNext()) {
                Filter next = iterator.next();
                // Valid-only navigation drops landscape filters from the copied list.
                if (FilterUtils.isLandscapeFilter(next)) {
                    iterator.remove();
                }
            }
        }
    }

    private void saveSelectedGroup(Context activity, int groupId) {
        // Stores the group's category as the current sort, which getNeighborFilter reads on its
        // next call.
        app.config.FilterConfig.setCurrentSort(activity, FilterCategoryHelper.categoryTypeOf(groupId));
    }

    private Filter selectNeighborInGroups(List<FilterGroup> groups, Context context,
                                          int startIndex, boolean next, boolean isFilterValid) {
        if (groups == null) {
            return null;
        }
        Debug.b("zpb", "selectNext");
        // Takes at most groups.size() steps from startIndex in the chosen direction, with -1 as
        // the original-filter slot. Stepping past the end wraps to -1, and stepping below -1 wraps
        // to the last group. With 3 groups, going forward from index 2 reaches 3, wraps to -1, and
        // returns the default filter.
        for (int i = 0; i < groups.size(); i++) {
            if (next) {
                startIndex++;
            } else {
                startIndex--;
            }
            if (startIndex >= groups.size()) {
                startIndex = -1;
            } else if (startIndex < -1) {
                startIndex = groups.size() - 1;
            }
            if (startIndex == -1) {
                saveSelectedGroup(context, defaultFilter.getGroupNumber());
                Debug.b("zpb", "selectNext1");
                return defaultFilter;
            }
            FilterGroup filterGroup = groups.get(startIndex);
            // A null group ends the search with null rather than being skipped.
            if (filterGroup == null) {
                Debug.b("zpb", "selectNext2");
               return null;
            }
            // Only downloaded, internal or sort groups are candidates; any other group is stepped
            // over.
            if (filterGroup.getIsDownload() != 0 || filterGroup.getInternal()
                    || filterGroup.getNumber() == -3) {
                List<Filter> filters = filterGroup.getFilterlists();
                List<Filter> targetFilters = new ArrayList<Filter>(filters);
                if (isFilterValid) {
                    removeInvalidFilters(targetFilters);
                }
                // An empty sort group is skipped, but any other candidate that is empty after
                // filtering ends the search with null.
                if (filterGroup instanceof SortFilterGroup && targetFilters.isEmpty()) {
                    continue;
                }
                if (!targetFilters.isEmpty()) {
                    saveSelectedGroup(context, filterGroup.getNumber());
                    // Going forward enters a group at its first filter; going back enters it at
                    // its last.
                    if (next) {
                        return targetFilters.get(0);
                    } else {
                        return targetFilters.get(targetFilters.size() - 1);
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 获取滤镜名称常量。
     */
    public String getFilterName(int filterId) {
        // Names exist only for the seven known ids; any other id gives null.
        switch (filterId) {
            case ROSE_FILTER_ID: return ROSE_NAME;
            case LIGHT_FILTER_ID: return LIGHT_NAME;
            case VELVETY_FILTER_ID: return VELVETY_NAME;
            case GLOWING_FILTER_ID: return GLOWING_NAME;
            case MIRAGE_FILTER_ID: return MIRAGE_NAME;
            case PURE_FILTER_ID: return PURE_NAME;
            case MATTE_FILTER_ID: return MATTE_NAME;
            default: return null;
        }
    }

    public boolean isKnownFilter(int filterId) {
        return filterId == ROSE_FILTER_ID || filterId == LIGHT_FILTER_ID
                || filterId == VELVETY_FILTER_ID || filterId == GLOWING_FILTER_ID
                || filterId == MIRAGE_FILTER_ID || filterId == PURE_FILTER_ID
                || filterId == MATTE_FILTER_ID;
    }

    public int getGroupIdForFilter(int filterId) {
        switch (filterId) {
            case ROSE_FILTER_ID: return ROSE_GROUP_ID;
            case LIGHT_FILTER_ID: return LIGHT_GROUP_ID;
            case VELVETY_FILTER_ID: return VELVETY_GROUP_ID;
            case GLOWING_FILTER_ID: return GLOWING_GROUP_ID;
            case MIRAGE_FILTER_ID: return MIRAGE_GROUP_ID;
            case PURE_FILTER_ID: return PURE_GROUP_ID;
            case MATTE_FILTER_ID: return MATTE_GROUP_ID;
            // An unknown id is returned unchanged as its own group id.
            default: return filterId;
        }
    }

    /**
     * 滤镜配置数据结构。
     */
    public static class FilterConfig {
        /**
         * A plain holder filled by buildFilterConfig; alpha stays 100 unless set.
         */
        int filterId;
        String dirPath;
        String configPath;
        int alpha = 100;

        public void setConfigPath(String configPath) {
            this.configPath = configPath;
        }

        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
        }

        public int getFilterId() {
            return filterId;
        }

        public String getDirPath() {
            return dirPath;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public String getConfigPath() {
            return configPath;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setFilterId(int filterId2) {
            this.filterId = filterId2;
        }
    }
}
