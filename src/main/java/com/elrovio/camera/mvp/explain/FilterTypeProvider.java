/*
 * Derives explain info for a filter group from a built-in table instead of server data. Each entry
 * maps a group number to a FilterType holding a category and a style. getFilterInfo looks the
 * number up, then turns the category into a localized name and a hex color and the style into a
 * localized description. Unknown numbers fall back to category other and style default, giving the
 * "other" name, color #97b1cf and an empty description.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;
import android.util.SparseArray;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.TemplateBean;
import com.niuniu.beautycam.R;

public class FilterTypeProvider implements FilterInfoSource {

    /**
     * Keyed by group number; filled only in initTypeTable during construction.
     */
    private SparseArray<FilterType> filterTypes;
    /**
     * Returned by getType for every unknown number, so it is shared across lookups.
     */
    private FilterType defaultType;
    //滤镜 style
    private static final int STYLE_NATURE_BEAUTY = 0;
    private static final int STYLE_PINK_SUNSET = 1;
    private static final int STYLE_IDEAL_PEOPLE = 2;
    private static final int STYLE_IDEAL_BARE = 3;
    private static final int STYLE_BEST_FOOD = 4;
    private static final int STYLE_NOSTALGIC = 5;
    private static final int STYLE_VINTAGE_FILM = 6;
    private static final int STYLE_7 = 7;
    private static final int STYLE_ART = 8;
    private static final int STYLE_DEFAULT = 9;

    //滤镜 category
    private static final int CATEGORY_PEOPLE = 0;
    private static final int CATEGORY_MAKEUP = 1;
    private static final int CATEGORY_FOOD = 2;
    private static final int CATEGORY_VINTAGE = 3;
    private static final int CATEGORY_FILM = 4;
    private static final int CATEGORY_STYLIZE = 5;
    private static final int CATEGORY_OTHER = 6;


    public FilterTypeProvider() {
        filterTypes = new SparseArray<>(32);
        initTypeTable();
        defaultType = new FilterType(CATEGORY_OTHER, STYLE_DEFAULT);
    }

    /**
     * 滤镜类别目前定为6种
     * 人像、萌颜、食物、复古、胶片、风格化
     */
    private void initTypeTable() {
        // Group number → (category, style). Each key appears once, so no put replaces another; for
        // example 5017 and 6014 are food with best food style, while 5025 is food with art style.
        filterTypes.put(6015, new FilterType(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        filterTypes.put(5002, new FilterType(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        filterTypes.put(5016, new FilterType(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        filterTypes.put(5008, new FilterType(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        filterTypes.put(5007, new FilterType(CATEGORY_PEOPLE, STYLE_PINK_SUNSET));
        filterTypes.put(5019, new FilterType(CATEGORY_PEOPLE, STYLE_PINK_SUNSET));
        filterTypes.put(5021, new FilterType(CATEGORY_PEOPLE, STYLE_PINK_SUNSET));
        filterTypes.put(6013, new FilterType(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        filterTypes.put(5018, new FilterType(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        filterTypes.put(5004, new FilterType(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        filterTypes.put(5023, new FilterType(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        // 8000 is the only makeup entry.
        filterTypes.put(8000, new FilterType(CATEGORY_MAKEUP, STYLE_IDEAL_BARE));
        filterTypes.put(5017, new FilterType(CATEGORY_FOOD, STYLE_BEST_FOOD));
        filterTypes.put(6014, new FilterType(CATEGORY_FOOD, STYLE_BEST_FOOD));
        filterTypes.put(5025, new FilterType(CATEGORY_FOOD, STYLE_ART));
        filterTypes.put(6010, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(6012, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5013, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5015, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5005, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5010, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5003, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5027, new FilterType(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        filterTypes.put(5024, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(6008, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(6009, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(5020, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(6001, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(5006, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(6006, new FilterType(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        filterTypes.put(5012, new FilterType(CATEGORY_STYLIZE, STYLE_7));
        filterTypes.put(6002, new FilterType(CATEGORY_STYLIZE, STYLE_7));
        filterTypes.put(6004, new FilterType(CATEGORY_STYLIZE, STYLE_7));
        filterTypes.put(6005, new FilterType(CATEGORY_STYLIZE, STYLE_7));
        filterTypes.put(5022, new FilterType(CATEGORY_STYLIZE, STYLE_7));
        filterTypes.put(6007, new FilterType(CATEGORY_STYLIZE, STYLE_7));
        filterTypes.put(5026, new FilterType(CATEGORY_STYLIZE, STYLE_7));
    }

    public FilterType getType(int number) {
        Debug.b("sam","id="+number);
        // A missing key returns the shared default type, so getType never returns null.
        FilterType type = filterTypes.get(number);
        if (type == null) {
            return defaultType;
        }
        return type;
    }

    /**
     * A null context gives "". Unknown categories share the "other" string with CATEGORY_OTHER.
     */
    public String getCategoryName(Context context, int category) {
        if (context == null) {
            return "";
        }
        switch (category) {
            case CATEGORY_PEOPLE:
                return context.getString(R.string.filter_people);
            case CATEGORY_MAKEUP:
                return context.getString(R.string.filter_makeup);
            case CATEGORY_FOOD:
                return context.getString(R.string.filter_food);
            case CATEGORY_VINTAGE:
                return context.getString(R.string.filter_vintage);
            case CATEGORY_FILM:
                return context.getString(R.string.filter_film);
            case CATEGORY_STYLIZE:
                return context.getString(R.string.filter_stylize);
            case CATEGORY_OTHER:
            default:
                return context.getString(R.string.filter_other);
        }
    }

    /**
     * A null context gives "". STYLE_DEFAULT and unknown styles give "", so the default type
     * yields an empty description.
     */
    public String getStyleName(Context context, int style) {
        if (context == null) {
            return "";
        }
        switch (style) {
            case STYLE_NATURE_BEAUTY:
                return context.getString(R.string.nature_beauty);
            case STYLE_PINK_SUNSET:
                return context.getString(R.string.pink_suset);
            case STYLE_IDEAL_PEOPLE:
                return context.getString(R.string.ideal_people);
            case STYLE_IDEAL_BARE:
                return context.getString(R.string.ideal_bare);
            case STYLE_BEST_FOOD:
                return context.getString(R.string.best_food);
            case STYLE_NOSTALGIC:
                return context.getString(R.string.nostalgic);
            case STYLE_VINTAGE_FILM:
                return context.getString(R.string.vintage_film);
            case STYLE_7:
                return context.getString(android.support.v7.appcompat.R.string.AlertDialog_AppCompat_Light);
            case STYLE_ART:
                return context.getString(R.string.v7_art);
            case STYLE_DEFAULT:
            default:
                return "";

        }
    }

    @Override
    public TemplateBean getFilterInfo(Context context, FilterGroup group, Filter filter) {
        // A null group returns null, unlike ExplainFilterProvider, which returns its default.
        if (group == null) {
            return null;
        }
        // A new bean is built on each call. Example: group 5017 gets the filter_food name, color
        // "#FFBB00" and the best_food description; unknown group 1234 gets the other name,
        // "#97b1cf" and "".
        TemplateBean filterBean = new TemplateBean();
        FilterType type = getType(group.getNumber());
        if (type != null) {
            filterBean.setName(getCategoryName(context, type.getCategory()));
            filterBean.setColor(getCategoryColor(type.getCategory()));
            filterBean.setDescription(getStyleName(context, type.getStyle()));
            return filterBean;
        } else {
            return null;
        }
    }

    /**
     * Needs no context; CATEGORY_OTHER and unknown categories give "#97b1cf", the same color as
     * the ExplainFilterProvider default.
     */
    public String getCategoryColor(int category) {
        switch (category) {
            case CATEGORY_PEOPLE:
                return "#95BCED";
            case CATEGORY_MAKEUP:
                return "#FFB0B0";
            case CATEGORY_FOOD:
                return "#FFBB00";
            case CATEGORY_VINTAGE:
                return "#D4B79C";
            case CATEGORY_FILM:
                return "#74A6A6";
            case CATEGORY_STYLIZE:
                return "#cdb8ee";
            case CATEGORY_OTHER:
            default:
                return "#97b1cf";
        }
    }

}
