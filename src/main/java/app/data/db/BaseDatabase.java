package app.data.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.paging.PagedCache;

/**
 * Holds one PagedCache per entity class and runs the generic reads and writes through the one
 * registered for the class asked for.
 */
public class BaseDatabase {
    private final Map<Class<?>, PagedCache<?, ?>> daos = new HashMap<>();

    public BaseDatabase() {
    }

    protected <T> void registerDao(Class<T> entityClass, PagedCache<T, ?> dao) {
        // A second registration for the same class replaces the first.
        daos.put(entityClass, dao);
    }

    @SuppressWarnings("unchecked")
    public <T, ID> PagedCache<T, ID> getDao(Class<T> entityClass) {
        // The cast is unchecked: a wrong ID type is not caught here.
        PagedCache<T, ID> dao = (PagedCache<T, ID>) daos.get(entityClass);
        if (dao == null) {
            // An unregistered class throws instead of returning null, so every method below fails
            // fast for it.
            throw new IllegalArgumentException("no table for " + entityClass.getName());
        }
        return dao;
    }

    public <T> List<T> loadAll(Class<T> entityClass) {
        return getDao(entityClass).loadAll();
    }

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityClass, Object id) {
        // The id is passed as Object, so a mismatched id type is not caught at compile time.
        return ((PagedCache<T, Object>) getDao(entityClass)).findById(id);
    }

    public <T> List<Object> loadIds(Class<T> entityClass) {
        // Returns a new list, so callers can change it without touching the cache's own list.
        return new ArrayList<Object>(getDao(entityClass).loadIds());
    }

    public <T> void insert(Class<T> entityClass, T item) {
        getDao(entityClass).insert(item);
    }

    public <T> void insertAll(Class<T> entityClass, Iterable<T> items) {
        getDao(entityClass).insertAll(items);
    }

    public <T> void update(Class<T> entityClass, T item) {
        getDao(entityClass).update(item);
    }

    public <T> void updateAll(Class<T> entityClass, Iterable<T> items) {
        getDao(entityClass).updateAll(items);
    }

    public <T> void delete(Class<T> entityClass, T item) {
        getDao(entityClass).delete(item);
    }

    public <T> void deleteAll(Class<T> entityClass, Iterable<T> items) {
        getDao(entityClass).deleteAll(items);
    }

    public <T> void deleteAll(Class<T> entityClass) {
        getDao(entityClass).deleteAll();
    }
}
