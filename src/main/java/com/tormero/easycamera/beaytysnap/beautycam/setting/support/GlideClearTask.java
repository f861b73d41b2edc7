/*
 * Background task that clears Glide's disk cache for the context it holds. CacheManager creates it
 * when a disk clear is requested on the main thread.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.support;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.norsato.util.task.NamedTask;

final class GlideClearTask extends NamedTask {

    final Context context;

    /**
     * threadName goes to NamedTask, and the context is kept until execute runs.
     */
    GlideClearTask(String threadName, Context context) {
        super(threadName);
        this.context = context;
    }

    @Override
    public void execute() {
        Glide.get(context).clearDiskCache();
    }
}
