/*
 * Background task, run through NamedTask, that calls AdvertisingIdLookup.a with the stored context
 * and saves the result's a() value with AppPrefs.setAdid when it is non-empty.
 */
package com.norsato.statistics;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppPrefs;
import com.norsato.util.task.NamedTask;
import com.renvozo.countrylocation.a.AdvertisingIdLookup;
import com.renvozo.library.util.Debug.Debug;

/**
 * 获取AD_ID的异步任务
 */
final class CountryLocationTask extends NamedTask {

    /**
     * Held from construction until execute() runs, which may be later than the caller that queued
     * the task.
     */
    final Context appContext;

    CountryLocationTask(String name, Context c) {
        super(name);
        appContext = c;
    }

    @Override
    public void execute() {
        // Any exception from the lookup or the preference write is caught and passed to Debug.c,
        // so execute() never throws to the executor.
        try {
            AdvertisingIdLookup.a_2 ai = AdvertisingIdLookup.a(appContext);
            if (!TextUtils.isEmpty(ai.a())) {
                AppPrefs.setAdid(appContext, ai.a());
                Debug.b("lsc", ai.a());
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
