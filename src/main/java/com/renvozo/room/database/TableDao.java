package com.renvozo.room.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.billing.room.BaseDao;

/**
 * Room DAO written out by hand for one table, in the form of Room's generated DAO classes but shared by the
 * entities whose generated DAO is not in the project. The table's columns are read from the database
 * (PRAGMA table_info) and matched to the entity's fields: by @ColumnInfo name (read from the class file, where
 * Room keeps it), otherwise by the field name (case and underscores ignored). Values always travel as bound
 * parameters. Each write runs in its own transaction.
 */
public class TableDao<T, ID> implements BaseDao<T, ID> {
    private final RoomDatabase database;
    private final Class<T> entityClass;
    private final String table;
    private final String idColumn;
    private Map<String, Field> columns;

    public TableDao(RoomDatabase database, Class<T> entityClass, String table, String idColumn) {
        this.database = database;
        this.entityClass = entityClass;
        this.table = table;
        this.idColumn = idColumn;
    }

    /**
     * Drops underscores and lower-cases in Locale.US so column and field names meet, e.g.
     * "IMG_URL" and "imgUrl" both become "imgurl".
     */
    private static String normalize(String name) {
        return name.replace("_", "").toLowerCase(Locale.US);
    }

    /** Column name to entity field, in table order; columns with no field are left out. */
    private synchronized Map<String, Field> columns() {
        // Built once per DAO and then reused, so columns added to the table later are not seen by
        // this instance.
        if (columns != null) return columns;
        Map<String, Field> byName = new LinkedHashMap<>();
        // The subclass is walked first, so with putIfAbsent its field wins over a superclass field
        // of the same name.
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            // @ColumnInfo is kept in the class file only, so its names are read from there.
            Map<String, String> named = ColumnNames.of(c);
            for (Field f : c.getDeclaredFields()) {
                // Static and transient fields never map to a column.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                ColumnInfo info = f.getAnnotation(ColumnInfo.class);
                // A runtime-visible annotation is used first; otherwise the name is taken from the
                // class file.
                String column = info != null ? info.name() : named.get(f.getName());
                // No name, or Room's INHERIT_FIELD_NAME, falls back to the field name.
                String key = column != null && !ColumnInfo.INHERIT_FIELD_NAME.equals(column) ? column : f.getName();
                f.setAccessible(true);
                byName.putIfAbsent(normalize(key), f);
            }
        }
        Map<String, Field> result = new LinkedHashMap<>();
        // A table name cannot be a bound parameter, so it is quoted in backticks and spliced in.
        Cursor c = database.query("PRAGMA table_info(`" + table + "`)", null);
        try {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                String column = c.getString(nameIndex);
                Field f = byName.get(normalize(column));
                // An "IS_" column with no direct match tries the rest of the name, e.g.
                // IS_DOWNLOAD falls back to a field named download.
                if (f == null && column.startsWith("IS_")) f = byName.get(normalize(column.substring(3)));
                if (f != null) result.put(column, f);
            }
        } finally {
            c.close();
        }
        // The cache is only set after the query succeeds, so a failed read is retried on the next
        // call.
        columns = result;
        return result;
    }

    private T read(Cursor cursor) {
        try {
            // Every entity needs a no-argument constructor; without one this throws
            // IllegalStateException.
            java.lang.reflect.Constructor<T> ctor = entityClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T item = ctor.newInstance();
            for (Map.Entry<String, Field> e : columns().entrySet()) {
                // A column missing from the cursor (-1) leaves the field at its constructed value.
                int i = cursor.getColumnIndex(e.getKey());
                if (i < 0) continue;
                Field f = e.getValue();
                Class<?> t = f.getType();
                // NULL into a primitive keeps the default (0 or false); a non-zero integer reads
                // as true; other field types are never set.
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(item, null);
                } else if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(item, cursor.getShort(i));
                else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(i));
                else if (t == byte[].class) f.set(item, cursor.getBlob(i));
                else if (t == String.class) f.set(item, cursor.getString(i));
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityClass.getName(), e);
        }
    }

    /**
     * Booleans go in as 1/0 to match read(); Float and Double as REAL, other numbers as INTEGER,
     * anything else as its toString() text.
     */
    private static void bind(SupportSQLiteStatement s, int index, Object v) {
        if (v == null) s.bindNull(index);
        else if (v instanceof Boolean) s.bindLong(index, ((Boolean) v) ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) s.bindDouble(index, ((Number) v).doubleValue());
        else if (v instanceof Number) s.bindLong(index, ((Number) v).longValue());
        else if (v instanceof byte[]) s.bindBlob(index, (byte[]) v);
        else s.bindString(index, v.toString());
    }

    private Object value(T item, String column) {
        try {
            // A column with no field gives null, so an id column without a field binds NULL and "=
            // NULL" matches no row.
            Field f = columns().get(column);
            return f == null ? null : f.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<T> select(String sql, Object... args) {
        // The query comes from Room's pool and is returned in the finally block; only null,
        // numbers and toString() text are bound.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v == null) q.bindNull(i + 1);
            else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) q.bindLong(i + 1, ((Number) v).longValue());
            else if (v instanceof Number) q.bindDouble(i + 1, ((Number) v).doubleValue());
            else q.bindString(i + 1, v.toString());
        }
        Cursor c = database.query(q);
        try {
            List<T> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) result.add(read(c));
            return result;
        } finally {
            c.close();
            // Released after the cursor is closed so the pooled query is not reused while still
            // open.
            q.release();
        }
    }

    /** Every row, in rowid order. */
    public List<T> loadAll() {
        return select("SELECT * FROM `" + table + "`");
    }

    /** The rows whose column equals the value (the column name is one of the table's own). */
    public List<T> findBy(String column, Object value) {
        // The column name is spliced into the SQL, so only columns mapped to a field are accepted;
        // any other throws.
        if (!columns().containsKey(column)) throw new IllegalArgumentException("No column " + column);
        return select("SELECT * FROM `" + table + "` WHERE `" + column + "` = ?", value);
    }

    @Override
    public T findById(ID key) {
        // Only the first matching row is returned; none gives null.
        List<T> list = select("SELECT * FROM `" + table + "` WHERE `" + idColumn + "` = ?", key);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ID> listIds() {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT `" + idColumn + "` FROM `" + table + "`", 0);
        Cursor c = database.query(q);
        Field f = columns().get(idColumn);
        // An id column without a field is read as long.
        Class<?> t = f != null ? f.getType() : Long.class;
        try {
            List<ID> ids = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                Object v;
                // The cursor type follows the field type, e.g. Chat's float ID uses getFloat;
                // unlisted types fall through to getLong.
                if (c.isNull(0)) v = null;
                else if (t == String.class) v = c.getString(0);
                else if (t == int.class || t == Integer.class) v = c.getInt(0);
                else if (t == double.class || t == Double.class) v = c.getDouble(0);
                else if (t == float.class || t == Float.class) v = c.getFloat(0);
                else v = c.getLong(0);
                // ID must be the field's boxed type; a mismatch only fails where the id is later
                // used.
                ids.add((ID) v);
            }
            return ids;
        } finally {
            c.close();
            q.release();
        }
    }

    private void write(Iterable<T> items, String sql, String[] order) {
        // Writes are refused on the main thread.
        database.assertNotMainThread();
        // The whole batch is one transaction: an exception skips setTransactionSuccessful, so
        // endTransaction rolls every row back.
        database.beginTransaction();
        try {
            SupportSQLiteStatement s = database.compileStatement(sql);
            for (T item : items) {
                // Null items are skipped, not written.
                if (item == null) continue;
                // One compiled statement serves every item; clearing stops one item's values
                // leaking into the next.
                s.clearBindings();
                for (int i = 0; i < order.length; i++) bind(s, i + 1, value(item, order[i]));
                s.executeUpdateDelete();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps one item so single writes take the same batch path.
     */
    private static <E> List<E> one(E item) {
        List<E> l = new ArrayList<>(1);
        l.add(item);
        return l;
    }

    @Override
    public void delete(T value) {
        deleteAll(one(value));
    }

    @Override
    public void deleteAll(Iterable<T> values) {
        // Only the id is bound, so a row is deleted by key whatever its other fields hold.
        write(values, "DELETE FROM `" + table + "` WHERE `" + idColumn + "` = ?", new String[]{idColumn});
    }

    @Override
    public void upsert(T value) {
        upsertAll(one(value));
    }

    @Override
    public void upsertAll(Iterable<T> values) {
        // The same array gives both the column list and the bind order, so the two always line up.
        String[] cols = columns().keySet().toArray(new String[0]);
        StringBuilder names = new StringBuilder(), marks = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            names.append(i == 0 ? "" : ",").append('`').append(cols[i]).append('`');
            marks.append(i == 0 ? "?" : ",?");
        }
        // On a key conflict the stored row is replaced by this item's values.
        write(values, "INSERT OR REPLACE INTO `" + table + "` (" + names + ") VALUES (" + marks + ")", cols);
    }

    @Override
    public void update(T value) {
        updateAll(one(value));
    }

    @Override
    public void updateAll(Iterable<T> values) {
        List<String> cols = new ArrayList<>();
        StringBuilder set = new StringBuilder();
        for (String c : columns().keySet()) {
            // The id is kept out of SET and bound last for the WHERE clause.
            if (c.equals(idColumn)) continue;
            set.append(cols.isEmpty() ? "" : ",").append('`').append(c).append("` = ?");
            cols.add(c);
        }
        // Must come last so its bind index meets the final "?", e.g. [_id, NUMBER, TITLE] gives
        // order [NUMBER, TITLE, _id].
        cols.add(idColumn);
        // A table with only the id column has nothing to set, so no statement runs.
        if (set.length() == 0) return;
        write(values, "UPDATE `" + table + "` SET " + set + " WHERE `" + idColumn + "` = ?", cols.toArray(new String[0]));
    }
}
