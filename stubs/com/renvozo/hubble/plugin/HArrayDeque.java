// Stand-in for the maker's SDK class com.renvozo.hubble.plugin.HArrayDeque: a copy of the connections an OkHttp
// connection pool holds (read from the pool's internal list; empty when it cannot be read).
package com.renvozo.hubble.plugin;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collection;

import okhttp3.ConnectionPool;

public class HArrayDeque<E> extends ArrayDeque<E> {
    @SuppressWarnings("unchecked")
    public HArrayDeque(ConnectionPool pool) {
        try {
            Field f = ConnectionPool.class.getDeclaredField("connections");
            f.setAccessible(true);
            synchronized (pool) {
                addAll((Collection<E>) f.get(pool));
            }
        } catch (Exception ignored) {
        }
    }
}
