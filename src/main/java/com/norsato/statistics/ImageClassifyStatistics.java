/*
 * Lazy singleton that decides when a photo classification result may be reported and sends
 * per-category counts as the camera_roll_photodata event through MtAnalyticsAgent. Its state lives
 * in a SpManager store named after TAG and holds two values: the start time of the current 30-day
 * window and whether that window's result has been uploaded. canUploadResult opens a new window
 * once more than 30 days have passed and keeps returning true until uploadClassifyResult sets the
 * uploaded flag, so each window sends one result.
 */
package com.norsato.statistics;

import android.content.Context;
import android.text.TextUtils;

import app.data.paging.TemplateGroupDao;
import com.norsato.util.PermissionHelper;
import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.TemplateGroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计相册图片分类数据
 */

public class ImageClassifyStatistics {

    private static final String TAG = "ImageClassifyStatistic";
    private static final String HAS_UPLOAD_RESULT_KEY = "HAS_UPLOAD_RESULT";
    private static final String LAST_CLASSIFY_DATE_KEY = "LAST_CLASSIFY_DATE";
    /**
     * 2,592,000,000 ms. The first factors multiply as int (2,592,000), and the final 1000L makes
     * the product long, because the full value exceeds the int range.
     */
    private static final long ONE_MONTH_MILLIS = 30 * 24 * 60 * 60 * 1000L;
    private static ImageClassifyStatistics instance;
    private SpManager preferences;
    private TemplateGroupDao classifyHelper;
    private boolean hasPendingCheck = false;

    private ImageClassifyStatistics() {
        preferences = new SpManager(BaseApplication.getApplication(), TAG);
    }

    /**
     * Created on the first call with no locking; the constructor opens the preference store with
     * the application context.
     */
    public static ImageClassifyStatistics getInstance() {
        if (instance == null) {
            instance = new ImageClassifyStatistics();
        }
        return instance;
    }

    public void init(Context context) {

    }


    /**
     * 判断是否需要上传分类结果
     *
     * @return 是否需要上传
     */
    private boolean canUploadResult(Context context) {
        // Any permission result other than 0, or a pending check, returns false before the store
        // is read or written.
        if (PermissionHelper.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                || hasPendingCheck) {
            return false;
        }
        long lastClassifyTime = preferences.getLong(LAST_CLASSIFY_DATE_KEY, 0L);
        long currentTime = System.currentTimeMillis();
        // More than 30 days since the stored time opens a new window. A missing time reads as 0,
        // so this also holds on the first run. The current time is saved and the flag cleared
        // before returning true. For example, a window opened on day 0 is reopened on day 31,
        // while on day 20 the result is true only if nothing was uploaded yet.
        if (currentTime - lastClassifyTime > ONE_MONTH_MILLIS) {
            preferences.putLong(LAST_CLASSIFY_DATE_KEY, currentTime);
            preferences.putBoolean(HAS_UPLOAD_RESULT_KEY, false);
            return true;
        } else if (!preferences.getBoolean(HAS_UPLOAD_RESULT_KEY, false)) {
            return true;
        }
        return false;
    }


    /**
     * Reads indexes 1 to 6, so the array needs at least seven entries, and index 0 is never
     * reported. The keys follow the same order as the category codes in
     * MtAnalyticsAgent.logThemeEvent. Setting the flag afterwards makes canUploadResult return
     * false until the next window.
     */
    private void uploadClassifyResult(int[] result) {
        Map<String, String> params = new HashMap<>(16);
        params.put("宠物", "" + result[1]);
        params.put("建筑风景", "" + result[2]);
        params.put("食物", "" + result[3]);
        params.put("自然风景", "" + result[4]);
        params.put("人像", "" + result[5]);
        params.put("其他静物", "" + result[6]);
        MtAnalyticsAgent.logEventWithParams("camera_roll_photodata", params);
        preferences.putBoolean(HAS_UPLOAD_RESULT_KEY, true);
    }

    /**
     * 在给定List中查找name字段等于目标的Item
     *
     * @param groups 数据列表
     * @param target 目标名称
     * @return 查找到的数据
     */
    private TemplateGroupBean findMatchingItem(List<TemplateGroupBean> groups, String target) {
        // A null or empty list, an empty target or no match all give null. The first group whose
        // name equals target wins, and a null group name never matches.
        if (groups == null || groups.isEmpty() || TextUtils.isEmpty(target)) {
            return null;
        }
        for (TemplateGroupBean g : groups) {
            if (target.equals(g.getName())) {
                return g;
            }
        }
        return null;
    }
}
