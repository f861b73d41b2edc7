/*
 * Process-wide map from string keys to PersistentList instances, reached through a lazily created
 * singleton so that separate components can share one filter by key. Registering an existing key
 * replaces the earlier list.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建全局的一个广告过滤器
 */
public class AdFilterRegistry {

    public static AdFilterRegistry instance;

    /**
     * 在初始化过程，可以通过该方法直接获取对应
     */
    private ConcurrentHashMap<String, PersistentList> filters = new ConcurrentHashMap<>();

    /**
     * The second null check inside the class lock stops two racing first callers from each
     * creating an instance.
     */
    public static AdFilterRegistry getInstance() {

        if (null == instance) {
            synchronized (AdFilterRegistry.class) {
                if (null == instance) {
                    instance = new AdFilterRegistry();
                }
            }
        }
        return instance;

    }

    public void unregister(String key) {
        filters.remove(key);
    }

    public void register(String key, PersistentList persistentList) {
        filters.put(key, persistentList);
    }

    public PersistentList get(String key) {
        return filters.get(key);
    }


}
