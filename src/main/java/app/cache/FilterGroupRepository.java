package app.cache;

import android.content.Context;

import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.data.paging.FilterDao;
import app.data.paging.FilterGroupDao;

/**
 * The stored filter groups (by group number) and their filters (by filter id), read and written
 * through the FILTER_GROUP and FILTER tables.
 */
public class FilterGroupRepository {
    private final FilterGroupDao groupDao;
    private final FilterDao filterDao;

    public FilterGroupRepository(Context context) {
        groupDao = FilterDatabase.getFilterGroupDao(context);
        filterDao = FilterDatabase.getFilterDao(context);
    }

    public List<FilterGroup> getAllGroups() {
        return groupDao.loadAll();
    }

    public List<FilterGroup> getGroups() {
        return groupDao.loadAll();
    }

    public boolean hasGroups() {
        return groupDao.count() > 0;
    }

    public FilterGroup getGroup(int number) {
        return groupDao.findById(number);
    }

    public FilterGroup getGroupById(int number) {
        return getGroup(number);
    }

    public List<FilterGroup> getGroups(Collection<Integer> numbers) {
        return groupDao.findByIds(numbers);
    }

    /** Groups sold as paid content (bought or not). */
    public List<FilterGroup> getPaidGroups() {
        List<FilterGroup> paid = new ArrayList<>();
        for (FilterGroup group : groupDao.loadAll()) {
            // Any isPaid value above 0 counts as paid.
            if (group.getIsPaid() > 0) {
                paid.add(group);
            }
        }
        return paid;
    }

    public void insertGroup(FilterGroup group) {
        groupDao.insert(group);
    }

    public void updateGroup(FilterGroup group) {
        groupDao.update(group);
    }

    /** Removes the group and its filters. */
    public void deleteGroup(int number) {
        // Filters are removed before their group, so no filter is left with a deleted group
        // number.
        List<Filter> filters = getFiltersByGroup(number);
        // Skips the batch delete when the group has no filters.
        if (!filters.isEmpty()) {
            filterDao.deleteAll(filters);
        }
        groupDao.deleteById(number);
    }

    public Filter getFilter(int filterId) {
        return filterDao.findById(filterId);
    }

    public List<Filter> getFiltersByGroup(int number) {
        List<Filter> filters = new ArrayList<>();
        // Reads the whole FILTER table on every call and picks the group's rows in memory.
        for (Filter filter : filterDao.loadAll()) {
            if (filter.getGroupNumber() == number) {
                filters.add(filter);
            }
        }
        return filters;
    }

    public void insertFilter(Filter filter) {
        filterDao.insert(filter);
    }

    public void updateFilter(Filter filter) {
        filterDao.update(filter);
    }

    public void deleteFilter(int filterId) {
        filterDao.deleteById(filterId);
    }

    /** Empties both tables. */
    public void clear() {
        // Filters go before groups, in the same order as deleteGroup.
        filterDao.deleteAll();
        groupDao.deleteAll();
    }

    // The material manager's pay callback names the same reads and writes this way.

    public List<FilterGroup> findAll() {
        // Same as getAllGroups; these three only rename the reads and writes above.
        return getAllGroups();
    }

    public FilterGroup findById(int number) {
        return getGroup(number);
    }

    public void update(FilterGroup group) {
        updateGroup(group);
    }
}
