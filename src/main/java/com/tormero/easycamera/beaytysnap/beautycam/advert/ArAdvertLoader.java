/*
 * Fetches AR business advert data and downloads popup pictures for AR materials, leaving storage,
 * URL and timestamps to subclasses. load() checks read-storage permission and builds a
 * FaceDataConverter over a cache backed by readCachedData/writeCachedData. It then tries the
 * picture for the material from cached data, and requests the network only when an hour has passed
 * since the stored download time. A response with code 0 and a new update tag is filtered, stored
 * through the converter, and the picture download is tried again.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.config.ArDownloadConfig;

import com.norsato.util.PermissionHelper;
import com.elrovio.camera.ardata.ArBaseRequest;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertData;
import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertResponse;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ArAdvertLoader implements FilterPolicy {

    /**
     * One hour in seconds. It is compared against seconds because the download time is stored as
     * now / 1000.
     */
    private static final int CACHE_EXPIRE_SECONDS = 60 * 60;

    private ArBusinessRepository repository = new ArBusinessRepository();
    /**
     * Created anew on every load(). handleResponse and downloadPopupPicture use it, so load() must
     * run before a response is handled.
     */
    private FaceDataConverter popWindowManager;
    private ArBusinessRequestTask requestTask;

    public void fetchAdvert(Context context, int manualChoice) {
        requestAdvert(context, manualChoice, getRequestUrl());
    }

    abstract String getRequestUrl();

    @Override
    public void load(Context context, int manualChoice) {
        // Without read permission the download time is reset to 0, so the next load that has
        // permission passes the expiry check at once and fetches.
        if (PermissionHelper.checkPermission(BaseApplication.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            setDownloadTime(0);
            return;
        }
        popWindowManager = new FaceDataConverter(context, new ArBusinessCache(context));
        // The picture for this material is tried from cached data before the expiry check, so it
        // happens even when no request is made.
        downloadPopupPicture(manualChoice);
        long now = System.currentTimeMillis();
        // Example: stored time 1,000,000 s and now 1,002,000 s gives 2,000 < 3,600, so no request.
        // At 1,003,600 s the request goes out.
        if (now / 1000 - getDownloadTime() < CACHE_EXPIRE_SECONDS) {
            return;
        }
        // The time is stored before the request is sent, so a second load within the hour is
        // throttled even while the first request is in flight. onError resets it to 0.
        setDownloadTime(now / 1000);
        fetchAdvert(context, manualChoice);
    }

    void requestAdvert(Context context, int manualChoice, String url) {
        requestTask = new ArBusinessRequestTask(context, url, manualChoice);
        requestTask.execute3();
    }

    abstract void setDownloadTime(long downloadTime);

    abstract int getDownloadTime();

    private void handleResponse(int manualChoice, ArAdvertResponse response) {
        // A null response, a non-zero code or missing data leaves the cache and the update tag
        // untouched.
        if (response == null || response.getCode() != 0) {
            return;
        }
        ArAdvertData data = response.getData();
        if (data == null) {
            return;
        }
        String tag = getUpdateTag();
        boolean tagValid = tag != null && !tag.isEmpty();
        boolean hasUpdateInfo = data.getUpdate() != null && !data.getUpdate().isEmpty();
        // A response whose update value equals the stored non-empty tag is treated as unchanged
        // and skipped. An empty or missing update value never matches, so such a response is
        // always processed.
        boolean sameTag = tagValid && hasUpdateInfo && tag.equals(data.getUpdate());
        if (sameTag) {
            return;
        }
        // The new tag is stored even when it is null or empty; an empty stored tag makes the next
        // comparison fail as well.
        setUpdateTag(data.getUpdate());
        filterPopWindows(data);
        // Only a non-empty popup list replaces the cached data. If filtering emptied the list, the
        // previous cache stays.
        if (data.getPopupGuide() != null && !data.getPopupGuide().isEmpty() && popWindowManager != null) {
            popWindowManager.setAdvertData(data);
        }
        // Tries the requested material's picture again against whatever the converter now holds.
        downloadPopupPicture(manualChoice);
    }

    abstract void setUpdateTag(String tag);

    abstract String getUpdateTag();

    class ArBusinessCache extends JsonCache<ArAdvertData> {

        public ArBusinessCache(Context context) {
            super(context);
        }

        @Override
        String readFromStorage(Context context) {
            return readCachedData(context);
        }

        @Override
        void writeToStorage(Context context, String data) {
            writeCachedData(context, data);
        }
    }

    abstract String readCachedData(Context context);

    abstract void writeCachedData(Context context, String data);

    /**
     * material is a material number. The popup that lists it has its picture downloaded only when
     * a file path can be formed, no file exists there yet and the picture URL is non-empty.
     */
    private void downloadPopupPicture(int material) {
        ArPopWindowBean popBean = popWindowManager.getPopWindowByMaterialNumber(material);
        if (popBean != null) {
            String picture = popBean.getPopupPicture();
            String filePath = StoragePaths.getFileDirByName(popBean.getId(), picture);
            if (!TextUtils.isEmpty(filePath)
                    && !FileUtils.existsOnStorage(filePath)
                    && !TextUtils.isEmpty(picture)) {
                repository.downloadArImage(popBean.getId(), picture);
                Debug.b("ARBusiness", "开始下载弹窗ID为" + popBean.getId() + "的图片");
            }
        }
    }

    private void filterPopWindows(ArAdvertData data) {
        if (data.getPopupGuide() == null) {
            return;
        }
        // Works on a copy of the list and then sets the copy back on data, removing null entries
        // and entries that fail the version check.
        List<ArPopWindowBean> advertPopWindows = new ArrayList<>(data.getPopupGuide());
        Iterator<ArPopWindowBean> it = advertPopWindows.iterator();
        while (it.hasNext()) {
            ArPopWindowBean bean = it.next();
            if (bean == null) {
                it.remove();
            } else {
                // Show counts are reset before the version check, so materials of popups that are
                // then dropped are also set to 0.
                resetMaterialShowTimes(bean);
                if (!VersionFilter.isVersionMatch(bean.getVersionControl(), bean.getMinVersion())) {
                    it.remove();
                }
            }
        }
        data.setPopupGuide(advertPopWindows);
    }

    /**
     * Sets the stored show count to 0 for each non-null material in the popup, keyed by material
     * number.
     */
    private void resetMaterialShowTimes(ArPopWindowBean bean) {
        List<ArBusinessBean> materials = bean.getMaterialList();
        if (materials != null && !materials.isEmpty()) {
            for (int counter = 0; counter < materials.size(); counter++) {
                ArBusinessBean material = materials.get(counter);
                if (material != null) {
                    ArDownloadConfig.setShowTimes(material.getMaterialNumber(), 0);
                }
            }
        }
    }

    /**
     * Request for one URL. type carries the material number from load(), so handleResponse can
     * download the matching picture.
     */
    class ArBusinessRequestTask extends ArBaseRequest<ArAdvertResponse> {
        private String url;
        private int type;

        public ArBusinessRequestTask(Context context, String url, int type) {
            super(context);
            this.url = url;
            this.type = type;
        }

        @Override
        protected String buildUrl(Context context) {
            return url;
        }

        @Override
        protected void onData(Context context, @NonNull ArAdvertResponse data) {
            super.onData(context, data);
            handleResponse(type, data);
        }

        @Override
        protected void onError(HttpRequest request, Exception ex) {
            super.onError(request, ex);
            // Resetting the download time to 0 lets the next load() retry at once instead of
            // waiting out the hour.
            setDownloadTime(0);
        }

        @NonNull
        @Override
        protected String getKey() {
            return "RequestArBusinessTask";
        }
    }
}
