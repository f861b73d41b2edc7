package com.renvozo.room.database;

import android.content.Context;

import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.Filter;

import java.util.List;

/**
 * FilterDatabase's short-named access (d = the AR material groups, j = the filters): d(context).a() lists the
 * stored AR material groups, j(context).c(filterId) finds a filter by its FILTER_ID.
 */
public class FilterDatabaseAccess {
    private final FilterDatabase database;

    private FilterDatabaseAccess(FilterDatabase database) {
        this.database = database;
    }

    public static FilterDatabaseAccess d(Context context) {
        return new FilterDatabaseAccess(FilterDatabase.getInstance(context));
    }

    public static FilterDatabaseAccess j(Context context) {
        return new FilterDatabaseAccess(FilterDatabase.getInstance(context));
    }

    public List<ArMaterialGroup> a() {
        return database.loadArMaterialGroups();
    }

    public Filter c(Integer filterId) {
        return database.findFilter(filterId);
    }
}
