/*
 * Keeps typed key-value settings in SharedPreferences through two paths. Static helpers open the
 * named file on every call and read or commit synchronously. Instance methods write into one of
 * five per-type caches and return at once; each newly pending key posts a message to a shared
 * background thread, where SpCommitHandler calls Cache.flush to commit the value and drop the
 * entry unless a newer value arrived meanwhile. Instance reads check the cache before the file, so
 * unwritten values are visible immediately, and remove and clear empty the caches before editing
 * the file.
 */
package com.norsato.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.util.concurrent.ConcurrentHashMap;

public class SpManager {
	/**
	 * Message what codes, one per Cache, decoded by SpCommitHandler.
	 */
	private static final int WHAT_INT = 0x1;
	private static final int WHAT_FLOAT = 0x2;
	private static final int WHAT_LONG = 0x3;
	private static final int WHAT_STRING = 0x4;
	private static final int WHAT_BOOLEAN = 0x5;

	/**
	 * One thread for every instance, started when the class loads, so all cached commits run one
	 * after another off the caller's thread.
	 */
	private static HandlerThread commitThread = new HandlerThread("SpCommitThread");

	static {
		commitThread.start();
	}

	private SharedPreferences prefs;

	/**
	 * Package-visible because SpCommitHandler flushes them directly; each holds only values not
	 * yet committed.
	 */
	Cache<Integer> intCache = new Cache<>(WHAT_INT);
	Cache<Float> floatCache = new Cache<>(WHAT_FLOAT);
	Cache<Boolean> booleanCache = new Cache<>(WHAT_BOOLEAN);
	Cache<String> stringCache = new Cache<>(WHAT_STRING);
	Cache<Long> longCache = new Cache<>(WHAT_LONG);

	private Handler handler;

    public SpManager(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Each instance posts to its own Handler bound to the shared thread's looper, and that
        // handler keeps a reference back to this manager.
        handler = new SpCommitHandler(this, commitThread.getLooper());
    }

    /**
     * Per-type write-behind buffer holding the newest unwritten value for each key until flush,
     * remove or clear drops it.
     */
    class Cache<V> {
    	/**
    	 * The message what code this cache posts for its keys.
    	 */
    	@Tagged
        private int type;
    	private volatile ConcurrentHashMap<String, Entry<V>> entries = new ConcurrentHashMap<>();

    	public Cache(int type) {
    		this.type = type;
    	}

        class Entry<V> {
            private final String key;
            /**
             * Volatile so a value set by put on a caller thread is seen by flush on the commit
             * thread without taking the lock.
             */
            private volatile V value;

            Entry(String key, V value) {
                this.key = key;
                this.value = value;
            }
        }

        /**
         * Synchronized with discard and with flush's final check. A missing entry, or one whose
         * value was nulled, gets a new entry and posts one flush message; otherwise only the value
         * changes, and the queued or running flush picks it up.
         */
        public synchronized void put(String key, V value) {
        	if(TextUtils.isEmpty(key)) {
        		return;
            }
            Entry<V> entry = entries.get(key);
            if(entry == null || entry.key == null || entry.value == null) {
        		entries.put(key, new Entry<>(key, value));
        		handler.sendMessage(Message.obtain(handler, type, key));
            } else {
        		entry.value = value;
            }
        }

        /**
         * Unsynchronized read; null means nothing is pending, which makes callers fall back to the
         * preferences file.
         */
        public V get(String key) {
        	Entry<V> entry = entries.get(key);
			return (entry == null) ? null : entry.value;
        }

        /**
         * Nulling the value makes a flush already past its lookup see a change at its final check;
         * it re-posts, and that message then finds no entry.
         */
        private synchronized void discard(String key) {
            Entry<V> entry = entries.remove(key);
            if(entry != null) {
                entry.value = null;
            }
        }

        private synchronized void discardAll() {
            for(Entry<V> entry : entries.values()) {
                entry.value = null;
            }
            entries.clear();
        }

        public void flush(String key) {
			Entry<V> entry = entries.get(key);
        	if(entry != null && entry.value != null && entry.key != null) {
        		// The entry stays readable until its value is committed, so a read never falls back
        		// to the older stored value; a put arriving meanwhile posts the flush again.
        		V value = entry.value;
        		// commit blocks the commit thread until the write completes, so flushes for all
        		// instances proceed strictly in order.
        		SharedPreferences.Editor editor = prefs.edit();
				if (value instanceof Integer) {
					editor.putInt(key, (Integer) value);
					editor.commit();
				} else if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean) value);
					editor.commit();
				} else if (value instanceof Long) {
					editor.putLong(key, (Long) value);
					editor.commit();
				} else if (value instanceof Float) {
					editor.putFloat(key, (Float) value);
					editor.commit();
				} else if (value instanceof String) {
					editor.putString(key, (String) value);
					editor.commit();
				}
				synchronized (this) {
					// Compared by identity: put 1, flush reads 1, put 2 arrives during the commit,
					// so the entry is kept and re-posted; an equal value boxed to the same object
					// counts as unchanged, which stores the same thing.
					if (entry.value == value) {
						entries.remove(key);
					} else {
						handler.sendMessage(Message.obtain(handler, type, key));
					}
				}
            }
        }
    }

	public static boolean getBoolean2(Context pContext, String fileName, String key) {
		return getBoolean3(pContext, fileName, key, false);
	}

	/**
	 * A null context or empty key returns the default without opening the file; mode 0 equals
	 * MODE_PRIVATE. The other static getters follow the same pattern.
	 */
	public static boolean getBoolean3(Context pContext, String fileName, String key,
			boolean defaultValue) {
		if (pContext == null) {
			return defaultValue;
		}

		if (TextUtils.isEmpty(key)) {
			return defaultValue;
		}
		SharedPreferences settings = pContext.getSharedPreferences(fileName, 0);
		return settings.getBoolean(key, defaultValue);
	}

	public static int getInt2(Context pContext, String fileName, String key) {
		return getInt4(pContext, fileName, key, 0);
	}

	public static int getInt4(Context pContext, String fileName, String key, int defaultValue) {
		if (pContext == null) {
			return defaultValue;
		}

		if (TextUtils.isEmpty(key)) {
			return defaultValue;
		}
		SharedPreferences settings = pContext.getSharedPreferences(fileName, 0);
		return settings.getInt(key, defaultValue);
	}

	public static long getLong2(Context pContext, String fileName, String key) {
		return getLong4(pContext, fileName, key, 0);
	}

	public static long getLong4(Context pContext, String fileName, String key, long defaultValue) {
		if (pContext == null) {
			return defaultValue;
		}

		if (TextUtils.isEmpty(key)) {
			return defaultValue;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, 0);
		return settings.getLong(key, defaultValue);
	}

	public static float getFloat2(Context pContext, String fileName, String key) {
		return getFloat4(pContext, fileName, key, 0);
	}

	public static float getFloat4(Context pContext, String fileName, String key,
			float defaultValue) {
		if (pContext == null) {
			return defaultValue;
		}

		if (TextUtils.isEmpty(key)) {
			return defaultValue;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, 0);
		return settings.getFloat(key, defaultValue);
	}

	public static String getString2(Context pContext, String fileName, String key) {
		return getString4(pContext, fileName, key, null);
	}

	public static String getString4(Context pContext, String fileName, String key,
			String defaultValue) {
		if (pContext == null) {
			return defaultValue;
		}

		if (TextUtils.isEmpty(key)) {
			return defaultValue;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, 0);
		return settings.getString(key, defaultValue);
	}

	/**
	 * Static puts bypass the caches and commit synchronously on the calling thread, returning
	 * commit's result, or false for a null context or empty key; a value still cached by an
	 * SpManager on the same file may later overwrite it.
	 */
	public static boolean putInt3(Context pContext, String fileName, String key, int value) {
		if (pContext == null) {
			return false;
		}

		if (TextUtils.isEmpty(key)) {
			return false;
		}
		SharedPreferences settings = pContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static boolean putLong3(Context pContext, String fileName, String key, long value) {
		if (pContext == null) {
			return false;
		}

		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean putFloat3(Context pContext, String fileName, String key, float value) {
		if (pContext == null) {
			return false;
		}

		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public static boolean putString3(Context pContext, String fileName, String key, String value) {
		if (pContext == null) {
			return false;
		}

		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static boolean putBoolean3(Context pContext, String fileName, String key, boolean value) {
		if (pContext == null) {
			return false;
		}

		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferences settings = pContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * Reads the unwritten cached value first, then the file. Any exception, such as the
	 * ClassCastException SharedPreferences throws when the key holds another type, is logged and
	 * the key is removed everywhere before the default is returned.
	 */
	public boolean getBoolean2Alt(String key, boolean defaultValue) {
		if(TextUtils.isEmpty(key)) {
			return defaultValue;
		}
		try {
			Boolean o = booleanCache.get(key);

			if(o != null) {
				return o;
			}

			return prefs.getBoolean(key, defaultValue);
		} catch (Exception ex) {
			Debug.c(ex);
			remove(key);
			return defaultValue;
		}
	}

    /**
     * Same cache-then-file lookup and removal on error as getBoolean2Alt.
     */
    public long getLong3(String key, long defaultValue) {
        if(TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
        	Long o = longCache.get(key);

			if(o != null) {
				return o;
            }

			return prefs.getLong(key, defaultValue);
        } catch (Exception ex) {
            Debug.c(ex);
            remove(key);
            return defaultValue;
        }
    }

    /**
     * Returns true once the value is cached, before anything is committed; the write happens later
     * on the commit thread.
     */
    public boolean putLong2(String key, long value) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        longCache.put(key, value);
        return true;
    }

    public boolean putInt2(String key, int value) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        intCache.put(key, value);
        return true;
    }

    public boolean putString2(String key, String value) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        // A null value would count as absent in the cache, so it is stored as an empty string and
        // later reads return that instead of the default.
        if(value == null) {
			value = "";
        }
        stringCache.put(key, value);
        return true;
    }

    public int getInt3(String key, int defaultValue) {
        if(TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            Integer o = intCache.get(key);

			if(o != null) {
				return o;
            }

            return prefs.getInt(key, defaultValue);
        } catch (Exception ex) {
            Debug.c(ex);
            remove(key);
            return defaultValue;
        }
    }

    public boolean putBoolean2(String key, boolean value) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        booleanCache.put(key, value);
        return true;
    }

    public boolean putFloat2(String key, float value) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        floatCache.put(key, value);
        return true;
    }

    /**
     * The key is dropped from all five caches because it may have been put under any type, then
     * removed from the file with a synchronous commit whose result is returned.
     */
    public boolean remove(String key) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        intCache.discard(key);
        floatCache.discard(key);
        booleanCache.discard(key);
        stringCache.discard(key);
        longCache.discard(key);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Values cached by putString2 are never null, so a pending empty string is returned here
     * rather than the default.
     */
    public String getString3(String key, String defaultValue) {
        if(TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            String o = stringCache.get(key);

			if(o != null) {
				return o;
            }

            return prefs.getString(key, defaultValue);
        } catch (Exception ex) {
            Debug.c(ex);
            remove(key);
            return defaultValue;
        }
    }

    /**
     * A key whose file value was written as another type, such as an int, throws
     * ClassCastException in prefs.getFloat and is then removed.
     */
    public float getFloat3(String key, float defaultValue) {
        if(TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            Float o = floatCache.get(key);

			if(o != null) {
				return o;
            }

            return prefs.getFloat(key, defaultValue);
        } catch (Exception ex) {
            Debug.c(ex);
            remove(key);
            return defaultValue;
        }
    }

    /**
     * Caches are emptied before the file so queued flush messages find nothing to write; the
     * commit runs on the calling thread.
     */
    public void clear() {
        intCache.discardAll();
        floatCache.discardAll();
        booleanCache.discardAll();
        stringCache.discardAll();
        longCache.discardAll();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Checks only the file, so a key put through the caches but not yet flushed reports false.
     */
    public boolean contains(String key) {
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        return prefs.contains(key);
    }

    // The plain names callers use for the helpers above (same behaviour).
    public static boolean getBoolean(Context c, String file, String key) { return getBoolean2(c, file, key); }
    public static boolean getBoolean(Context c, String file, String key, boolean def) { return getBoolean3(c, file, key, def); }
    public static int getInt(Context c, String file, String key) { return getInt2(c, file, key); }
    public static int getInt(Context c, String file, String key, int def) { return getInt4(c, file, key, def); }
    public static long getLong(Context c, String file, String key) { return getLong2(c, file, key); }
    public static long getLong(Context c, String file, String key, long def) { return getLong4(c, file, key, def); }
    public static float getFloat(Context c, String file, String key, float def) { return getFloat4(c, file, key, def); }
    public static String getString(Context c, String file, String key) { return getString2(c, file, key); }
    public static String getString(Context c, String file, String key, String def) { return getString4(c, file, key, def); }
    public static boolean putInt(Context c, String file, String key, int value) { return putInt3(c, file, key, value); }
    public static boolean putLong(Context c, String file, String key, long value) { return putLong3(c, file, key, value); }
    public static boolean putFloat(Context c, String file, String key, float value) { return putFloat3(c, file, key, value); }
    public static boolean putString(Context c, String file, String key, String value) { return putString3(c, file, key, value); }
    public static boolean putBoolean(Context c, String file, String key, boolean value) { return putBoolean3(c, file, key, value); }
    public boolean getBoolean(String key, boolean def) { return getBoolean2Alt(key, def); }
    public boolean getBoolean2(String key, boolean def) { return getBoolean2Alt(key, def); }
    public int getInt(String key, int def) { return getInt3(key, def); }
    public long getLong(String key, long def) { return getLong3(key, def); }
    public float getFloat(String key, float def) { return getFloat3(key, def); }
    public String getString(String key, String def) { return getString3(key, def); }
    public boolean putBoolean(String key, boolean value) { return putBoolean2(key, value); }
    public boolean putInt(String key, int value) { return putInt2(key, value); }
    public boolean putLong(String key, long value) { return putLong2(key, value); }
    public boolean putFloat(String key, float value) { return putFloat2(key, value); }
    public boolean putString(String key, String value) { return putString2(key, value); }

    /**
     * Marker annotation with no members, applied to Cache.type; it keeps the default class
     * retention.
     */
    @interface Tagged {
	}
}
