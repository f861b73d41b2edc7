/*
 * Static helpers for looking up filters and filter groups and for reading their flags, with
 * FilterManager as the source of groups and fallback filters. The lookups scan the groups' filter
 * lists by numeric filter ID and fall back to filter 0, the original filter, or filter 1191 when
 * nothing matches. Most predicates return false for a null argument and test numeric flags such as
 * isPaid, isDownload and recommend, or a fixed group number. applyGroup ties several of these
 * together: it decides whether a group still needs fetching, checks network and app version, and
 * starts the download through FilterManager.
 */
package com.elrovio.camera.face;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.statistics.FilterStatistics;
import com.norsato.util.Dialogs;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.AppVersionHelper;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;

public class FilterUtils {

    public static Filter findFilter(Context context,List<FilterGroup> allFilterGroups, int filterId) {
        // ID 0 returns FilterManager's filter 0 without scanning, and so does a null or empty
        // group list.
        if(filterId == 0) {
            return FilterManager.getFilterById(0);
        }

        if (allFilterGroups == null || allFilterGroups.isEmpty()) {
            return FilterManager.getFilterById(0);
        }

        boolean findNormalMode = false;
        Filter filter = null;
        // The scan does not stop at a match, so if the same ID appears in several groups the last
        // one wins. It also records whether filter 1191 exists anywhere in the groups.
        for (FilterGroup filterGroup : allFilterGroups) {
            List<Filter> filterList = filterGroup.getFilterList();
            if (filterList != null && filterList.size() > 0) {
                for (Filter filterTemp : filterList) {
                    if (filterTemp.getFilterId().intValue() == filterId) {
                        filter = filterTemp;
                    } else if (filterTemp.getFilterId().intValue() == 1191) {
                        findNormalMode = true;
                    }
                }
            }
        }
        if (filter != null) {
            return filter;
        }
        // Fallback when the ID is missing: asking for 42 with no 42 present returns
        // FilterManager's 1191 if some group lists 1191, and filter 0 otherwise.
        if (findNormalMode) {
            return FilterManager.getFilterById(1191);
        } else {
            return FilterManager.getFilterById(0);
        }
    }

    public static Filter findFilterById(FilterGroup group, int filterId){
        if(group==null ||group.getFilterList() ==null ){
            return null;
        }
        // Returns the first match in list order, unlike findFilterInGroups, which keeps the last.
        for(Filter tmp:group.getFilterList()){
            if(tmp.getFilterId().intValue() == filterId){
               return tmp;
            }
        }
        return null;
    }

    public static Filter findFilterInGroups(List<FilterGroup> allFilterGroups, int filterId){
        if (allFilterGroups == null || allFilterGroups.isEmpty()) {
            // Empty input yields the original filter from the FilterManager instance. A miss
            // further down yields filter 1191 without checking that any group holds it.
            return FilterManager.getInstance(BaseApplication.getApplication()).getOriginalFilter(BaseApplication.getApplication());
        }
        Filter filter = null;
        for (FilterGroup filterGroup : allFilterGroups) {
            List<Filter> filterList = filterGroup.getFilterList();
            if (filterList != null && filterList.size() > 0) {
                for (Filter filterTemp : filterList) {
                    if (filterTemp.getFilterId().intValue() == filterId) {
                        filter = filterTemp;
                    }
                }
            }
        }
        if (filter != null) {
            return filter;
        } else {
            return FilterManager.getFilterById(1191);
        }
    }

    public static boolean needsNewMode(Filter filter) {
        // Matches "YES" in any letter case, so "yes" also counts; null and empty values give
        // false.
        return filter != null
                && !TextUtils.isEmpty(filter.getNeedNewMode())
                && "YES".equalsIgnoreCase(filter.getNeedNewMode());
    }

    public static boolean isOriginalGroup(FilterGroup group) {
        return group != null && group.getNumber() == 0;
    }

    public static boolean isRecommendedGroup(FilterGroup group) {
        return group != null && group.getRecommend() == 1;
    }

    public static boolean isUnlockedGroup(FilterGroup group) {
        // A group pending in the reward manager counts as unlocked, except group 6008, which never
        // does.
        return group != null
                && ModelRewardManager.getDefault().isGroupPending(group.getNumber())
                && group.getNumber() != 6008;
    }

    public static boolean isPaidLockedGroup(FilterGroup group) {
        // Locked means paid and not pending in the reward manager, so a paid group that is pending
        // is not locked.
        return group != null
                && group.getIsPaid() == 1
                && !ModelRewardManager.getDefault().isGroupPending(group.getNumber());
    }

    public static boolean isPaidGroup(FilterGroup group) {
        return group != null && group.getIsPaid() == 1;
    }

    public static boolean needsDownload(FilterGroup group) {
        // For a non-null group this is the opposite of isDownloadedOrInternal: true when
        // isDownload is not 1 and the group is not internal.
        return group != null && group.getIsDownload() != 1 && !group.getInternal();
    }

    public static FilterGroup findGroupById(List<FilterGroup> groups, int number){
        if(groups==null){
            return null;
        }
        for(FilterGroup tmp:groups){
            if(tmp != null && tmp.getNumber() ==number ){
                return tmp;
            }
        }
        return null;
    }

    public static boolean isPaidGroupLocked(Context context,int number){
        // Looks the group up by number in FilterManager; if there is no such group, the result is
        // false.
        return isPaidLockedGroup(FilterManager.getInstance(context).getGroup(number));
    }

    public static boolean isSpecialGroup(FilterGroup group){
        return group != null && group.getNumber() == -100;
    }

    public static boolean isLandscapeFilter(Filter filter) {
        return filter != null && filter.getGroupNumber() == 5025;
    }

    public static boolean isPaidGroupByFilterId(Context context,int filterId) {
        return isPaidGroup(FilterManager.getInstance(context).getGroup(filterId));
    }

    public static boolean isDownloadedOrInternal(Context context,FilterGroup filterGroup){
        boolean isReady = false;
        if(context == null || filterGroup == null){
            return isReady;
        }
        boolean isInternal = filterGroup.getInternal();
        boolean isDownloaded = (filterGroup.getIsDownload() == 1);
        isReady = isInternal || isDownloaded;
        return isReady;
    }

    public static boolean isPaidFlag(FilterGroup filterGroup) {
        return filterGroup != null && filterGroup.getIsPaid() == 1;
    }

    public static boolean isSpecialFilter(Filter filter) {
        // Reads as (ID 894) or (group 5026), because && binds tighter than ||. The null check
        // keeps a null ID from being unboxed in the comparison.
        return filter != null && (filter.getFilterId() != null && filter.getFilterId() == 894
                || filter.getGroupNumber() == 5026);
    }

    public static boolean isGroupAvailable(Context mContext, Filter filter){
        if(filter == null){
            return false;
        }
        int filterGroupId = filter.getGroupNumber();
        FilterGroup filterGroup = FilterManager.getInstance(mContext).getGroup(filterGroupId);
        // Applies the same internal-or-downloaded test as isDownloadedOrInternal to the filter's
        // group from FilterManager.
        return filterGroup != null && (filterGroup.getInternal() || filterGroup.getIsDownload() == 1);
    }

    public static boolean isFilterIdAvailable(Context context,int filterId){
        Filter filter = FilterManager.getFilterById(filterId);
        // True only when the filter exists and isPaidGroupLocked reports its group number as
        // locked.
        return filter != null &&
                isPaidGroupLocked(context,filter.getGroupNumber());
    }

    public static void addFiltersById(List<Filter> container,FilterGroup group,int filterId){
        if(group == null){
            return;
        }
        // Reads getFilterlists, not getFilterList, and adds every matching entry, so a repeated ID
        // is appended more than once.
        List<Filter> lists = group.getFilterlists();
        if(lists !=null){
            for(Filter f:lists){
                if(f!=null && f.getFilterId().intValue() == filterId){
                    container.add(f);
                }
            }
        }
    }

    public static void addFilter(List<Filter> container,int filterId){
        Filter filter = FilterManager.getFilterById(filterId);
        if(filter != null){
            container.add(filter);
        }
    }

    public static String getVersionTag(){
        String result = "B";
        return result;
    }

    public static String toAssetUrl(String fileUrl) {
        // Only paths starting with filter_internal/ get the prefix, so filter_internal/a.png
        // becomes an android_asset file URL. Null, empty and other paths come back unchanged.
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("filter_internal/")) {
            return "file:///android_asset/" + fileUrl;
        }
        return fileUrl;
    }

    public static boolean isCollected(Filter filterImpl) {
        return filterImpl != null && filterImpl.getIsCollection() == 1;
    }

    /**
     * Flips the filter's collected state (with its collect time) and saves it. Returns whether it
     * was collected before.
     */
    public static boolean toggleCollect(Filter filter) {
        boolean wasCollected = isCollected(filter);
        // A null filter returns false without touching the database; isCollected above already
        // returns false for null.
        if (filter == null) {
            return false;
        }
        filter.setIsCollection(wasCollected ? 0 : 1);
        filter.setCollectTime(wasCollected ? 0L : System.currentTimeMillis());
        com.renvozo.room.database.FilterDatabase.getInstance(BaseApplication.getApplication()).updateFilter(filter);
        return wasCollected;
    }

    /** A group worth reporting: one that is on the device (downloaded or built in). */
    public static boolean isRecordGroup(Context context, int groupNumber) {
        return isDownloadedOrInternal(context, FilterManager.getInstance(context).getGroup(groupNumber));
    }

    /** Filters of the new rendering mode take their level as intensity (see needsNewMode). */
    public static boolean isSingleEffect(Filter filter) {
        return needsNewMode(filter);
    }

    /** The combined (special) filters, which have their own alpha (see isSpecialFilter). */
    public static boolean isCombinedFilter(Filter filter) {
        return isSpecialFilter(filter);
    }

    public static int passThroughId(FilterGroup filterGroup,int filterId) {
        return filterId;
    }

    public static int typeForFilterId(int filterId) {
        int type;
        switch (filterId){
            // 1719 maps to 3, 1720 maps to 4, and every other ID, 1721 included, maps to 5.
            case 1719:type =3;break;
            case 1720:type =4;break;
            default:type =5;break;
        }
        return type;
    }

    public static boolean isSpecialId(int filterId){
        switch (filterId){
            case 1719:return true;
            case 1720:return true;
            case 1721:return true;
            default:return false;
        }
    }

    public static boolean applyGroup(Context context,@NonNull FilterGroup filterGroup,String groupData){
        // Returns false when there is nothing to fetch: a null group, the original group (number
        // 0), or a group that is internal or has any non-zero isDownload.
        if(filterGroup ==null || filterGroup.getNumber() == 0){
            return false;
        }
        if(isDownloadedOrInternal(context,filterGroup) || filterGroup.getInternal() || filterGroup.getIsDownload() != 0){
            return false;
        }
        // Any network type other than 1 shows the network error dialog. The method still returns
        // true, as every path past the checks above does.
        if(NetworkAvailability.getNetworkType(BaseApplication.getApplication()) != 1){
            Dialogs.showNetworkError(context);
            return true;
        }

        // All three conditions must hold: a non-empty minimum version, AppVersionHelper.getVersionCode() below it, and
        // version control equal to 1.
        if (!TextUtils.isEmpty(filterGroup.getMinVersion())
                && (AppVersionHelper.getVersionCode() < Integer.parseInt(filterGroup.getMinVersion()))
                && (filterGroup.getVersionControl() == 1)) {
            Dialogs.showUpdateRequired(context);
            return true;
        }

        // A group that is already downloading is left alone, so repeated calls do not start a
        // second download; true is returned either way.
        if(filterGroup.getDownloading() == false){
            FilterStatistics.reportFilterClose(filterGroup.getNumber());
            FilterManager.getInstance(context).download(filterGroup,groupData);
        }
        return true;
    }

    public static boolean isCollectGroup(FilterGroup group) {
        // -3 is the number given to the collect group built in
        // FilterCategoryHelper.addCollectCategory.
        return group != null && group.getNumber() == -3;
    }


    /** A group whose stored filter list is missing or empty must load its list again. */
    public static boolean shouldResetFilterList(FilterGroup group) {
        return group != null && (group.getFilterList() == null || group.getFilterList().isEmpty());
    }

    /** Special and landscape filters cannot be used while recording video. */
    public static boolean isVideoRestricted(Filter filter) {
        return filter != null && (isSpecialFilter(filter) || isLandscapeFilter(filter));
    }
}
