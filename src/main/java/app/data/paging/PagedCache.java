package app.data.paging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.billing.room.BaseDao;

/**
 * A table read through its Room DAO and held in memory by key (getId). With a buffer length of 0
 * every read goes to the database; otherwise the rows are read once, in pages of the buffer
 * length, and every write through this cache updates both the table and the held rows.
 */
public abstract class PagedCache<T, ID> {
    protected final BaseDao<T, ?> dao;
    private final int bufferLength;
    private final int halfBuffer;
    /**
     * Null until the first cached read, and again after refresh. It stays null when bufferLength
     * is 0 or less.
     */
    private Map<ID, T> rows;

    public PagedCache(int bufferLength, int halfBuffer, BaseDao<T, ?> baseDao) {
        this.bufferLength = bufferLength;
        this.halfBuffer = halfBuffer;
        this.dao = baseDao;
    }

    /** The key under which an item is held and looked up. */
    public abstract ID getId(T item);

    public BaseDao<T, ?> getDao() {
        return dao;
    }

    private Map<ID, T> readAll() {
        return readAll(dao);
    }

    /** Reads every row by its table key and holds it under getId. */
    private <K> Map<ID, T> readAll(BaseDao<T, K> table) {
        Map<ID, T> map = new LinkedHashMap<>();
        // All ids are listed first, then each row is read on its own. A null id list yields an
        // empty map.
        List<K> keys = table.listIds();
        if (keys == null) {
            return map;
        }
        // Ids are walked in pages of bufferLength, at least 1. For example, 250 ids with a length
        // of 100 give pages of 100, 100 and 50.
        int page = Math.max(1, bufferLength);
        for (int start = 0; start < keys.size(); start += page) {
            for (K key : keys.subList(start, Math.min(keys.size(), start + page))) {
                T item = table.findById(key);
                // Rows that vanish between listing and reading are skipped. When rows share a
                // getId key, the last one read is kept.
                if (item != null) {
                    map.put(getId(item), item);
                }
            }
        }
        return map;
    }

    /**
     * With a buffer length of 0 or less, nothing is held and every call reads the whole table
     * again.
     */
    private synchronized Map<ID, T> rows() {
        if (bufferLength <= 0) {
            return readAll();
        }
        if (rows == null) {
            rows = readAll();
        }
        return rows;
    }

    public synchronized List<T> loadAll() {
        return new ArrayList<>(rows().values());
    }

    public synchronized List<ID> loadIds() {
        return new ArrayList<>(rows().keySet());
    }

    public synchronized T findById(ID id) {
        if (id == null) {
            return null;
        }
        // An Integer 5 finds a row held under Long 5L through the loop below, at the cost of a
        // scan.
        T item = rows().get(id);
        if (item == null && id instanceof Number) {
            // An int key asked for by a long (or the other way) still finds its row.
            for (Map.Entry<ID, T> entry : rows().entrySet()) {
                if (entry.getKey() instanceof Number
                        && ((Number) entry.getKey()).longValue() == ((Number) id).longValue()) {
                    return entry.getValue();
                }
            }
        }
        return item;
    }

    /**
     * Exact key equality only, with no cross-type numeric match. Missing ids are skipped, so the
     * result can be shorter than ids.
     */
    public synchronized List<T> findByIds(Collection<ID> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        Map<ID, T> all = rows();
        List<T> result = new ArrayList<>();
        for (ID id : ids) {
            T item = all.get(id);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public synchronized int count() {
        return rows().size();
    }

    public synchronized void insert(T item) {
        if (item == null) {
            return;
        }
        // The table is written first. The held rows change only once they have been read;
        // otherwise the next read picks the change up.
        dao.upsert(item);
        if (rows != null) {
            rows.put(getId(item), item);
        }
    }

    public synchronized void insertAll(Iterable<T> items) {
        if (items == null) {
            return;
        }
        // The held rows are updated by iterating items a second time, after the DAO call.
        dao.upsertAll(items);
        if (rows != null) {
            for (T item : items) {
                rows.put(getId(item), item);
            }
        }
    }

    public synchronized void update(T item) {
        if (item == null) {
            return;
        }
        dao.update(item);
        if (rows != null) {
            rows.put(getId(item), item);
        }
    }

    public synchronized void updateAll(Iterable<T> items) {
        if (items == null) {
            return;
        }
        dao.updateAll(items);
        if (rows != null) {
            for (T item : items) {
                rows.put(getId(item), item);
            }
        }
    }

    public synchronized void delete(T item) {
        if (item == null) {
            return;
        }
        dao.delete(item);
        if (rows != null) {
            // The held row is removed by its getId key.
            rows.remove(getId(item));
        }
    }

    public synchronized void deleteAll(Iterable<T> items) {
        if (items == null) {
            return;
        }
        dao.deleteAll(items);
        if (rows != null) {
            for (T item : items) {
                rows.remove(getId(item));
            }
        }
    }

    /**
     * Deletes exactly the rows loadAll returns: the held set when rows are held, otherwise a fresh
     * read.
     */
    public synchronized void deleteAll() {
        deleteAll(loadAll());
    }

    public synchronized void deleteById(ID id) {
        // Uses findById, so the numeric cross-type match applies here too.
        T item = findById(id);
        if (item != null) {
            delete(item);
        }
    }

    // The cache tasks of app.cache name the same writes and reads this way.

    public void save(T item) {
        insert(item);
    }

    public void addAll(Iterable<T> items) {
        insertAll(items);
    }

    public void remove(T item) {
        delete(item);
    }

    public void removeAll(Iterable<T> items) {
        deleteAll(items);
    }

    public void clear(Iterable<T> items) {
        deleteAll(items);
    }

    public T getById(ID id) {
        return findById(id);
    }

    /** Drops the held rows; the next read goes to the table again. */
    public synchronized void refresh() {
        rows = null;
    }

    /** Items of the table that satisfy the filter, in table order. */
    protected List<T> select(Match<T> filter) {
        List<T> result = new ArrayList<>();
        for (T item : loadAll()) {
            if (filter.accept(item)) {
                result.add(item);
            }
        }
        return result;
    }

    protected T first(Match<T> filter) {
        for (T item : loadAll()) {
            if (filter.accept(item)) {
                return item;
            }
        }
        return null;
    }

    protected static <E> List<E> sorted(List<E> list, java.util.Comparator<E> comparator) {
        // Sorts the given list in place and returns it. The sort is stable, so equal keys keep
        // their order.
        Collections.sort(list, comparator);
        return list;
    }

    protected interface Match<T> {
        boolean accept(T item);
    }
}
