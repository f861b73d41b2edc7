/*
 * Keeps one shared instance whose creation and lookup are split. createInstance2 must run first,
 * otherwise getInstance2 throws IllegalStateException. startSync, stopSync and sync return without
 * doing anything.
 */
package com.renvozo.webview.core;

import android.content.Context;

public class CommonCookieSyncManager {

	private CommonCookieSyncManager(Context context) {
	}

    private static CommonCookieSyncManager sInstance;

    synchronized public static CommonCookieSyncManager createInstance2(Context context) {
		if (sInstance == null) {
			// Only the first call creates the instance, so later calls with other contexts get
			// that same instance back.
			sInstance = new CommonCookieSyncManager(context.getApplicationContext());
		}
		return sInstance;
	}

    synchronized public static CommonCookieSyncManager getInstance2() {
        if (sInstance == null) {
            throw new IllegalStateException("CommonCookieSyncManager::createInstance() "
                + "needs to be called before CommonCookieSyncManager::getInstance()");
        }
        return sInstance;
    }

	public void startSync() {
	}

	public void stopSync() {
	}

	public void sync() {
	}
}
