/*
 * Logs the number of images in the media store as an analytics event, at most once per time
 * interval kept in AppPrefs. It needs the write-external-storage permission and a context, which
 * AlbumStatParam holds through a weak reference. It never calls its callback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.content.Context;

import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.PermissionHelper;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import app.config.AppPrefs;

import java.lang.ref.WeakReference;

public class AlbumStatTask extends UseCase<AlbumStatTask.AlbumStatParam, AlbumStatTask.AlbumStatResult> {
    @Override
    protected void executeUseCase(AlbumStatParam param) {
        if (null != param.getContext()) {
            // PermissionHelper returns 0 for a granted permission; any other result ends the run
            // without logging.
            if (PermissionHelper.checkPermission(param.getContext().get(), "android.permission.WRITE_EXTERNAL_STORAGE")
                    != 0) {
                return;
            }
            long lastTime = AppPrefs.getTimeLastAnalyticsAlbum(param.getContext().get());
            long now = System.currentTimeMillis();
            // The difference is in milliseconds, so 5184000 means 86.4 minutes. The stored time is
            // updated only when the event is actually logged.
            if (now - lastTime > 5184000) {
                AnalyticsAgent.logEventKeyValue("systemalbum_photocnt", "照片张数", MediaStoreHelper.getImageCount(param.getContext().get()) + "");
                AppPrefs.setTimeLastAnalyticsAlbum(param.getContext().get(), now);
            }
        }
    }

    public static class AlbumStatParam implements UseCase.RequestValues {
        /**
         * A weak reference, so a pending task does not keep the context alive.
         */
        private WeakReference<Context> context;

        public AlbumStatParam(Context context) {
            this.context = new WeakReference<Context>(context);
        }

        public WeakReference<Context> getContext() {
            return context;
        }

    }

    /**
     * 数据操作得到的结果
     */
    public static class AlbumStatResult implements UseCase.ResponseValue {

    }
}
