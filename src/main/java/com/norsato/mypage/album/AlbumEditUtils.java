/*
 * Static entry points used before editing an album image, plus shared date helpers. Each edit
 * entry point answers an empty path at once with RESULT_DAMAGED. Any other path goes to a
 * background task (face and aspect check, basic check, or bitmap validation), which reports
 * through a callback. The helpers convert timestamps between seconds and milliseconds, format
 * dates as relative day names or month labels, and sort images newest first. PermissionRequester
 * asks for write-storage access and runs a supplied action once it is granted.
 */
package com.norsato.mypage.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.GooglePlayUtils;
import com.norsato.util.LanguageHelper;
import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;
import com.renvozo.core.types.FaceData;
import com.niuniu.beautycam.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AlbumEditUtils {
    /**
     * RESULT_WARNING is what ImageAspectCheckTask reports for an extreme aspect ratio;
     * RESULT_DAMAGED covers empty paths and unreadable images.
     */
    @IntDef({RESULT_OK, RESULT_WARNING, RESULT_DAMAGED})
    @interface ResultCode{}
    public static final int RESULT_OK = 0;
    public static final int RESULT_WARNING = 1;
    public static final int RESULT_DAMAGED = 2;

    /**
     * Only MODE_FULL gives day-relative text; MODE_MONTH_ONLY always omits the year; MODE_SHORT
     * and MODE_DATE_ONLY add the year for dates outside the current year.
     */
    @IntDef({MODE_SHORT, MODE_FULL, MODE_DATE_ONLY, MODE_MONTH_ONLY})
    public @interface DateMode{}
    public static final int MODE_SHORT = 0;
    public static final int MODE_FULL = 1;
    public static final int MODE_DATE_ONLY = 2;
    public static final int MODE_MONTH_ONLY = 3;

    public static void editImageWithFace(Activity activity, String originalPath, @NonNull FaceCheckCallback callback){
        if(TextUtils.isEmpty(originalPath)){
            // An empty or null path is answered synchronously on the calling thread, with no face
            // data and a zero size; ImageAspectCheckTask answers on the UI thread instead.
            callback.onFaceCheckResult(RESULT_DAMAGED, originalPath, null, 0, 0);
            return;
        }
        ImageAspectCheckTask editImageTask = new ImageAspectCheckTask(
                "AlbumEditImageTask", originalPath, activity, callback);
        TaskExecutor.executeFast(editImageTask);
    }

    public static void editImageBasic(Activity activity, String originalPath, @NonNull ValidateCallback callback){
        if(TextUtils.isEmpty(originalPath)){
            callback.onValidateResult(RESULT_DAMAGED, originalPath);
            return;
        }
        BasicImageCheckTask task2 = new BasicImageCheckTask(
                "AlbumEditImageTask", originalPath, activity, callback);
        TaskExecutor.executeFast(task2);
    }

    public static void validateImageForEdit(Activity activity, String originalPath, @NonNull ValidateCallback callback){
        if(TextUtils.isEmpty(originalPath)){
            callback.onValidateResult(RESULT_DAMAGED, originalPath);
            return;
        }
        // An empty or null path is answered on the calling thread; BitmapValidateTask answers on
        // the UI thread.
        TaskExecutor.executeFast(new BitmapValidateTask(
                "AlbumEditImageTask", originalPath, activity, callback));
    }

    /**
     * Values above 10^10 are treated as milliseconds: 1_700_000_000_000 becomes 1_700_000_000,
     * while 1_700_000_000 is returned unchanged.
     */
    public static long normalizeToSeconds(long timestampDate) {
        if (timestampDate > 10_000_000_000L) {
            return timestampDate / 1000;
        }
        return timestampDate;
    }

    /**
     * The inverse of normalizeToSeconds, using the same threshold: 1_700_000_000 becomes
     * 1_700_000_000_000; exactly 10^10 counts as seconds in both methods.
     */
    public static long normalizeToMillis(long timestampDate) {
        if (timestampDate <= 10_000_000_000L) {
            return timestampDate * 1000;
        }
        return timestampDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatWorkDate(Context context, @DateMode int dateMode, long timeMillis) {
        String targetText = null;
        if (dateMode == MODE_FULL) {
            if (AppCommonUtils.isSameDay(System.currentTimeMillis(), timeMillis)) {
                targetText = context.getString(R.string.my_work_date_today);
            } else if (AppCommonUtils.isSameDay(System.currentTimeMillis() - 86400000, timeMillis)) {
                targetText = context.getString(R.string.my_work_date_yesterday);
            } else if (System.currentTimeMillis() - timeMillis < 7 * 86400000) {
                SimpleDateFormat formatter = new SimpleDateFormat("EEEE");//星期全名，例如星期三
                targetText = formatter.format(timeMillis);
            } else {
                // Vietnamese text is built from separate month and day fields; every other
                // language takes its pattern from a string resource.
                if (LanguageHelper.isVietnamese(context)) {
                    SimpleDateFormat monthFormatter = new SimpleDateFormat("MM");
                    String month = monthFormatter.format(timeMillis);
                    SimpleDateFormat dayFormatter = new SimpleDateFormat("dd");
                    String day = dayFormatter.format(timeMillis);
                    targetText = "Ngày " + day + "tháng " + month;
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.my_work_date_format));
                    targetText = formatter.format(timeMillis);
                }
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            // The calendar first reads the year of timeMillis, then is reused to read the current
            // year for comparison.
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(System.currentTimeMillis());
            // A date in the current year, or any date in MODE_MONTH_ONLY, shows only the month
            // name; an older date in the other modes adds the four-digit year.
            if (thisYear == calendar.get(Calendar.YEAR) || dateMode == MODE_MONTH_ONLY) {
                SimpleDateFormat margin = new SimpleDateFormat("MMMM");
                targetText = margin.format(timeMillis);
            } else {
                SimpleDateFormat margin = new SimpleDateFormat("MMMM yyyy");
                targetText = margin.format(timeMillis);
            }
        }
        return targetText;
    }

    /**
     * Sorts in place by date, newest first, breaking ties by reversed path, the same order
     * ImageSelectAdapter uses within its base-list groups.
     */
    public static void sortByDateDesc(List<CAImageInfo> images){
        if(images == null || images.isEmpty()){
            return;
        }
        Collections.sort(images, (o1, o2) -> {
            if (o1.getImageDate() == o2.getImageDate()) {
                return -o1.getImagePath().compareTo(o2.getImagePath());
            } else {
                return o1.getImageDate() > o2.getImageDate() ? -1 : 1;
            }
        });
    }

    public interface FaceCheckCallback {
        void onFaceCheckResult(@ResultCode int result,  String imagePath, FaceData faceData, int width, int height);
    }

    public interface ValidateCallback{
        void onValidateResult(@ResultCode int result, String imagePath);
    }

    /**
     * The host activity must pass its permission results to onPermissionResult; the request always
     * uses code 1.
     */
    public static class PermissionRequester{
        private Activity activity;
        private Runnable onGranted;

        public PermissionRequester(Activity activity, @NonNull Runnable onGranted) {
            this.activity = activity;
            this.onGranted = onGranted;
        }

        public void requestWritePermission(){
            if (PermissionHelper.checkPermission(
                    activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // onPermissionResult does not look at requestCode, so any result forwarded to it
                // is treated as the answer to this request.
                ActivityCompat.requestPermissions(activity,
                        new String[]{WRITE_EXTERNAL_STORAGE},
                        1);
            }else {
                onGranted.run();
            }
        }

        public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Only the first result is checked for the grant, which matches the single permission
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGranted.run();
            } else {
                // Without the Play services check passing, or below API 23 where runtime
                // permission rationale does not exist, a home redirect dialog is shown instead of
                // per-permission handling.
                if (!GooglePlayUtils.isGooglePlayServicesAvailable(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppCommonUtils.showHomeRedirectDialog(activity);
                } else {
                    for (int i = 0; i < permissions.length; i++) {
                        // A denial with no rationale to show leads write storage to the settings
                        // dialog; every other entry shows the storage-denied dialog.
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            if (WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                AppCommonUtils.showGoSettingsDialog(activity);
                            }
                        } else {
                            AppCommonUtils.showStorageDeniedDialog(activity, 1);
                        }
                    }
                }
            }
        }
    }

}
