package app.billing.room;

import java.util.List;

/**
 * The Room DAO operations every table offers: rows by primary key, all keys, and batch writes.
 * PagedCache and the app.data.paging wrappers build their queries on these.
 */
public interface BaseDao<T, ID> {
    T findById(ID key);

    List<ID> listIds();

    void delete(T value);

    void deleteAll(Iterable<T> values);

    /**
     * Inserts value, or replaces the row with the same primary key.
     */
    void upsert(T value);

    void upsertAll(Iterable<T> values);

    void update(T value);

    void updateAll(Iterable<T> values);
}
