/*
 * Decides what the AR camera button shows. showIcon reads a remote config item and either loads an
 * http(s) image URL through ImageLoader (type 4), starts an ApngIconLoadTask that builds a frame
 * animation from downloaded files (type 5), or sets a bundled default icon. That task stores the
 * animation in this controller's package-visible field and sets the ImageView itself. The
 * constructor separately works out a material group id from the same config and the filter
 * database.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.norsato.push.bean.ConfigItem;
import com.norsato.push.bean.StringConfigItem;
import com.norsato.util.ImageLoader;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.MathUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.renvozo.library.helper.FileNameUtils;
import com.renvozo.library.helper.display.DensityUtil;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterialGroup;
import com.niuniu.beautycam.R;
import app.config.ArMaterialConfig;

import java.io.File;

public class ArIconController {
    ImageView imageView;
    /**
     * Stays -1 unless the constructor accepts a group number.
     */
    private int materialId = -1;

    AnimationDrawable animation;

    private Handler handler = new Handler(Looper.getMainLooper());

    public ArIconController(ImageView imageView) {
        this.imageView = imageView;
        // A group number is kept only if it is positive, differs from the stored AR icon group
        // number and exists in FilterDatabase; "12" with a stored 7 and a matching row gives 12,
        // while "abc" parses to -1 and is dropped.
        ConfigItem bean = ArMaterialConfig.getArButtonPictureBean(this.imageView.getContext());
        if (bean == null || TextUtils.isEmpty(bean.groupNumber)) {
            return;
        }
        int groupNumber = MathUtils.parseIntOrDefault(bean.groupNumber, -1);
        if (groupNumber <= 0 || groupNumber == ArMaterialConfig.getArIconGroupNumber(this.imageView.getContext())) {
            return;
        }
        ArMaterialGroup materialGroup = (ArMaterialGroup) FilterDatabase.getInstance(this.imageView.getContext()).findById(groupNumber);
        if (materialGroup != null)
            materialId = groupNumber;
    }

    public void cancelPendingCallbacks() {
        // Clears anything queued on the main-thread handler.
        handler.removeCallbacksAndMessages(null);
    }

    public int getMaterialId() {
        return materialId;
    }

    void showDefaultIcon(CameraParamsModel model) {
        // Picture ratio 3 picks the full-screen icon variant; a null model gets the regular one.
        if (null != model && model.getPictureRatio() == 3) {
            imageView.setImageResource(R.drawable.camera_ar_full_iv_ic_in_b_sel);
        } else {
            imageView.setImageResource(R.drawable.camera_ar_iv_ic_in_b_sel);
        }
    }

    public void showIcon(Context context, CameraParamsModel cameraParams) {
        if (this.imageView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        StringConfigItem configItem = ArMaterialConfig.getArButtonPictureBean(context);
        if (configItem == null) {
            showDefaultIcon(cameraParams);
        } else {
            // A non-numeric valueType parses to 0 and ends in the default icon.
            int type = MathUtils.parseIntOrDefault(configItem.valueType, 0);
            if (type == 4) {
                // Type 4 needs a non-empty http or https URL; anything else shows the default
                // icon.
                if (!TextUtils.isEmpty(configItem.value) && (URLUtil.isHttpUrl(configItem.value) || URLUtil.isHttpsUrl(configItem.value))) {
                    loadRemoteIcon(context, configItem.value, cameraParams);
                } else {
                    showDefaultIcon(cameraParams);
                }
            } else if (type == 5) {
                // The config value also names the download folder that the task reads from.
                loadApngIcon(context, configItem, cameraParams);
            } else {
                showDefaultIcon(cameraParams);
            }
        }
    }

    private void loadRemoteIcon(Context context, String url, CameraParamsModel cameraParams) {
        int defaultPlaceHolder;
        if (null != cameraParams && cameraParams.getPictureRatio() == 3) {
            defaultPlaceHolder = R.drawable.camera_ar_full_iv_ic_in_b_sel;
        } else {
            defaultPlaceHolder = R.drawable.camera_ar_iv_ic_in_b_sel;
        }
        // Keeps the memory cache, caches only the source data on disk, turns off animations, sizes
        // to 35 dp and shows the default icon on error.
        RequestOptions options = new RequestOptions().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate()
                .override(DensityUtil.dipToPx(context, 35f))
                .error(defaultPlaceHolder);
        ImageLoader.getInstance().loadImage(context, imageView, url, options);
    }

    private void loadApngIcon(Context context, StringConfigItem configItem, CameraParamsModel model) {
        ApngIconLoadTask task = new ApngIconLoadTask(this, "LoadApngDrawables", context, configItem, model);
        // The task posts its result back with runOnUiThread, so it may be run off the main thread.
        TaskExecutor.executeFast(task);
    }

    public static String getArIconDir(@NonNull Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so a fixed path
        // is used instead.
        File file = context.getExternalFilesDir("ar_icon");
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.example.cameraapp/ar_icon");
        }
        return file.getPath();
    }

    public static String getArIconPath(Context context, StringConfigItem configItem) {
        // The folder name comes from FileNameUtils.fromUrl of the config value, so the same URL
        // always maps to the same folder.
        return getArIconDir(context) + "/" + FileNameUtils.fromUrl(configItem.value);
    }
}
