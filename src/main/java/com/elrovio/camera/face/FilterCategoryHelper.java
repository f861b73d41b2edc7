/*
 * Keeps a static, lazily built list of filter categories and maps filter group numbers and sort
 * orders onto it. getCategories builds five categories once, with sort orders 0 to 4 and fixed
 * group numbers. Later calls return the same list, so category names keep the language of the
 * first Context until resetSortList drops the cache. addCollectCategory and removeCollectCategory
 * insert or remove a collect category (sort order 5, holding one group numbered -3) at index 1,
 * which shifts every later category's index. categoryTypeOf turns a group number into a sort
 * order, and indexOfCategory turns a sort order into a position in the current list.
 */
package com.elrovio.camera.face;

import android.content.Context;

import android.support.v7.appcompat.R;

import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.SortFilterGroup;

import app.config.FilterConfig;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效类别Utils
 */

public class FilterCategoryHelper {

    private static List<FilterGroupInfo> categories;
    /**
     * Built once by addCollectCategory and kept even while it is out of the list, so re-adding
     * reuses the same object. Only resetSortList clears it.
     */
    private static FilterGroupInfo collectCategory;

    private static List<FilterGroup> getFoodGroups() {
        List<FilterGroup> groups = new ArrayList<>();
        FilterGroup foodGroup1 = new FilterGroup(5017L);
        foodGroup1.setNumber(5017);
        groups.add(foodGroup1);
        return groups;
    }

    public static List<FilterGroupInfo> getCategories(Context context) {
        if (categories == null) {
            categories = new ArrayList<>();
            // The original category gets no groups, unlike the other four.
            FilterGroupInfo categoryOriginal = new FilterGroupInfo();
            categoryOriginal.setSortOrder(0);
            categoryOriginal.setName(context.getString(R.string.ThemeOverlay_AppCompat_Dialog_Alert));
            FilterGroupInfo categoryPortrait = new FilterGroupInfo();
            categoryPortrait.setSortOrder(1);
            categoryPortrait.setName(context.getString(com.niuniu.beautycam.R.string.portrait));
            categoryPortrait.setGroups(getPortraitGroups());
            FilterGroupInfo categoryFood = new FilterGroupInfo();
            categoryFood.setSortOrder(2);
            categoryFood.setName(context.getString(com.niuniu.beautycam.R.string.food));
            categoryFood.setGroups(getFoodGroups());
            FilterGroupInfo categoryLandscape = new FilterGroupInfo();
            categoryLandscape.setSortOrder(3);
            categoryLandscape.setName(context.getString(com.niuniu.beautycam.R.string.landscape));
            categoryLandscape.setGroups(getLandscapeGroups());

            FilterGroupInfo categoryOter = new FilterGroupInfo();
            categoryOter.setSortOrder(4);
            categoryOter.setGroups(getOtherGroups());
            categoryOter.setName(context.getString(com.niuniu.beautycam.R.string.others));
            // List order equals sort order here, so index i holds sort order i until the collect
            // category is inserted.
            categories.add(categoryOriginal);
            categories.add(categoryPortrait);
            categories.add(categoryFood);
            categories.add(categoryLandscape);
            categories.add(categoryOter);
        }
        return categories;
    }

    private static List<FilterGroup> getPortraitGroups() {
        List<FilterGroup> groups = new ArrayList<>();
        FilterGroup portraitGroup1 = new FilterGroup(5016L);
        portraitGroup1.setNumber(5016);
        FilterGroup portraitGroup2 = new FilterGroup(5002L);
        portraitGroup2.setNumber(5002);
        FilterGroup portraitGroup3 = new FilterGroup(6008L);
        portraitGroup3.setNumber(6008);
        groups.add(portraitGroup1);
        groups.add(portraitGroup2);
        groups.add(portraitGroup3);
        return groups;
    }

    private static List<FilterGroup> getLandscapeGroups() {
        List<FilterGroup> groups = new ArrayList<>();
        FilterGroup landscapeGroup1 = new FilterGroup(5023L);
        landscapeGroup1.setNumber(5023);
        groups.add(landscapeGroup1);
        return groups;
    }

    public static String getCategoryLabel(Context context, int type, boolean isChinese) {
        if (context == null) {
            return "";
        }
        String label = "";
        // With isChinese, the label is a fixed Chinese literal; otherwise it comes from resources.
        // Type 4 and any unknown type fall through to the others label.
        switch (type) {
            case 0:
                label = isChinese ? "原图" : context.getString(R.string.ThemeOverlay_AppCompat_Dialog_Alert);
                break;
            case 1:
                label = isChinese ? "人像" : context.getString(com.niuniu.beautycam.R.string.portrait);
                break;
            case 2:
                label = isChinese ? "食物" : context.getString(com.niuniu.beautycam.R.string.food);
                break;
            case 3:
                label = isChinese ? "风景" : context.getString(com.niuniu.beautycam.R.string.landscape);
                break;
            case 5:
                label = isChinese ? "收藏" : context.getString(com.niuniu.beautycam.R.string.collect);
                break;
            default:
                label = isChinese ? "其他" : context.getString(com.niuniu.beautycam.R.string.others);
                break;
        }
        return label;
    }

    /** Drops the cached category list, so the next getCategories builds it in the default order. */
    public static void resetSortList(Context context) {
        categories = null;
        collectCategory = null;
    }

    public static boolean removeCollectCategory(Context context) {
        List<FilterGroupInfo> groups = getCategories(context);
        // getCategories builds the list if needed, so this works before anything else has asked
        // for categories. It returns false when the collect category was never created or is
        // already out of the list.
        if (collectCategory != null && groups.contains(collectCategory)) {
            groups.remove(collectCategory);
            return true;
        }
        return false;
    }

    public static boolean addCollectCategory(Context context) {
        List<FilterGroupInfo> groups = getCategories(context);
        if (collectCategory == null) {
            collectCategory = new FilterGroupInfo();
            collectCategory.setSortOrder(5);
            collectCategory.setName(context.getString(com.niuniu.beautycam.R.string.collect));
            FilterGroup group = new SortFilterGroup();
            group.setNumber(-3);
            group.setId(-3L);
            List<FilterGroup> collectGroups = new ArrayList<>();
            collectGroups.add(group);
            collectCategory.setGroups(collectGroups);
            // Inserted at index 1, right after the original category, so portrait moves from index
            // 1 to 2.
            groups.add(1, collectCategory);
            return true;
        } else {
            // An existing collect category is put back only if it is absent, so repeated calls
            // never add it twice; false means it was already there.
            if (!groups.contains(collectCategory)) {
                groups.add(1, collectCategory);
                return true;
            }
        }
        return false;
    }

    public static String getCurrentCategoryName(Context context) {

        if (context == null) {
            return "";
        }
        String categoryName = "";
        // Only sort orders 1, 2, 3 and 5 have a name here; 0, 4 and any other value give an empty
        // string.
        switch (FilterConfig.getCurrentSort(context)) {
            case 5:
                categoryName = context.getString(com.niuniu.beautycam.R.string.collect);
                break;
            case 1:
                categoryName = context.getString(com.niuniu.beautycam.R.string.portrait);
                break;
            case 2:
                categoryName = context.getString(com.niuniu.beautycam.R.string.food);
                break;
             case 3:
                categoryName = context.getString(com.niuniu.beautycam.R.string.landscape);
                break;
        }
        return categoryName;
    }

    private static List<FilterGroup> getOtherGroups() {
        List<FilterGroup> groups = new ArrayList<>();
        FilterGroup otherGroup1 = new FilterGroup(5024L);
        otherGroup1.setNumber(5024);
        groups.add(otherGroup1);
        return groups;
    }

    public static int indexOfCategory(int sortOrder) {
        // Returns 0 when the list has not been built, just as when no category has this sort
        // order.
        if (categories == null || categories.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < categories.size(); i++) {
            // Example: with the collect category at index 1, sort order 3 (landscape) is found at
            // index 4.
            if (categories.get(i).getSortOrder() == sortOrder) {
                return i;
            }
        }
        return 0;
    }

    public static int categoryTypeOf(int filterGroupNumber) {
        // Mirrors the groups assigned in getCategories. The three portrait numbers give 1, food
        // gives 2, landscape gives 3, the collect group -3 gives 5, and 0 gives 0. Every other
        // number, including 5024, gives 4.
        switch (filterGroupNumber) {
            case 5002:
            case 5016:
            case 6008:
                return 1;
            case 5017:
                return 2;
            case 5023:
                return 3;
            case -3:
                return 5;
            case 0:
                return 0;
            default:
                return 4;
        }
    }


}
