/*
 * Base for an in-memory list mirrored into shared preferences under a file and key, with
 * subclasses supplying the string format. init() loads the stored string once. put() is ignored
 * before that; after it, put() queues an AddIdTask that adds and saves under the write lock.
 * getAll() returns a snapshot, and clear() empties both memory and the stored string.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.TaskExecutor;
import com.norsato.util.common.SpManager;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class PersistentList<T> {

    List<T> items = new ArrayList<>();

    /**
     * Set after the first load so that repeated init() calls do not append the stored items a
     * second time.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Shared with AddIdTask, which takes the write lock around its add-and-save.
     */
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    //存储的文件
    protected String prefFile;

    //存储的key
    protected String prefKey;

    public PersistentList(String prefFile, String prefKey) {
        this.prefFile = prefFile;
        this.prefKey = prefKey;
    }

    /**
     * 从sp获取缓存文件
     */
    private void loadFromPrefs(Context context) {
        String idsString = SpManager.getString(context, prefFile, prefKey);
        if (!TextUtils.isEmpty(idsString)) {
            try {
                lock.readLock().lock();
                List<T> list = deserialize(idsString);
                // A null or empty parse result adds nothing; a parse exception is logged and
                // likewise leaves items as it was.
                if (list != null && !list.isEmpty()) {
                    items.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Debug.a("ADFilter", e);
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    /**
     * 保存缓存信息
     */
    final void saveToPrefs(Context context) {
        try {
            String itemsString = serialize(items);
            // An empty serialization is not written, so the previously stored value stays.
            if (!TextUtils.isEmpty(itemsString)) {

                Debug.b("ADFilter", "更新后ID=" + itemsString);
                SpManager.putString(context, prefFile, prefKey, itemsString);
            }
        } catch (Exception e) {
            Debug.a("ADFilter", e);
            Debug.b(e);
        }
    }

    public void init(Context context) {
        if (!loaded.get()) {
            loadFromPrefs(context);
            loaded.set(true);
        }
    }

    public void put(Context context, T value) {
        // Values put before init() has loaded are dropped, not queued.
        if (!loaded.get()) {
            return;
        }
        TaskExecutor.executeFast(new AddIdTask(this, "put ad Value", value, context));
    }


    public List<T> getAll() {
        lock.readLock().lock();
        try {
            // Returns a copy taken under the read lock; later adds and clears are not reflected.
            return new ArrayList<>(items);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 清理SP的数据
     */
    public void clear(Context context) {
        lock.writeLock().lock();
        try {
            items.clear();
            // Storing an empty string makes the next loadFromPrefs skip parsing entirely.
            SpManager.putString(context, prefFile, prefKey, "");
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 序列化
     */
    abstract String serialize(List<T> items);

    /**
     * 反序列化
     */
    abstract List<T> deserialize(String string);

}
