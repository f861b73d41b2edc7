/*
 * Loads an animated AR button icon on a background task. It reads a plist that lists frame file
 * names in the material's downloaded folder, builds a looping AnimationDrawable on the owning
 * ArIconController, and posts it to the owner's ImageView on the UI thread. A missing config, an
 * empty frame list or any thrown error falls back to the owner's default icon, which is also
 * posted to the UI thread. The animation is kept on the owner, so a later run reuses frames that
 * were already built instead of reading the files again.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.norsato.push.bean.StringConfigItem;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

class ApngIconLoadTask extends NamedTask {
    final ArIconController owner;
    final Context context;
    final StringConfigItem material;
    final CameraParamsModel model;

    ApngIconLoadTask(ArIconController owner, String tag, Context context, StringConfigItem material, CameraParamsModel model) {
        super(tag);
        this.owner = owner;
        this.context = context;
        this.material = material;
        this.model = model;
    }

    @Override
    public void run() {
        // Only a CameraActivity can post to the UI thread here, so any other context returns
        // without even showing the default icon.
        if (!(context instanceof CameraActivity))
            return;
        CameraActivity activity = (CameraActivity) context;
        // Stays false unless the animation was handed to the UI thread; the finally block reads
        // it, so missing files, empty lists and exceptions all end in the default icon.
        boolean isComplete = false;
        try {
            String dir = ArIconController.getArIconPath(context, material);
            // For example, if getArIconPath returns "X/abc", the frames are read from
            // "X/abc/ar_icon" and the config from "X/abc/ar_icon/ar_icon_config.plist".
            String mPicturePath = dir + "/ar_icon";
            String plPath = mPicturePath + "/ar_icon_config.plist";
            //读apng plist配置，成功则读取多帧图片成AnimationDrawable动画,否则显示默认图标
            if (FileUtils.existsOnStorage(plPath)) {
                MtePlistParser parser = new MtePlistParser();
                MteDict plistDict = parser.parse(plPath, null);
                List<String> picName = new ArrayList<>();
                if (plistDict != null && plistDict.size() > 0) {
                    for (int i = 0; i < plistDict.size(); i++) {
                        // Each value is cast to String as a frame file name; a non-String value
                        // throws ClassCastException, which the catch logs and the finally turns
                        // into the default icon.
                        picName.add((String) plistDict.objectForIndex(i));
                    }
                }
                if (!picName.isEmpty()) {
                    // Frames are built once per owner; later runs skip loading and only restart
                    // the existing drawable.
                    if (owner.animation == null) {
                        owner.animation = new AnimationDrawable();
                        int mDration = 0;
                        for (int j = 0; j < picName.size(); j++) {
                            Drawable mDrawable = Drawable.createFromPath(mPicturePath + "/" + picName.get(j));
                            // Every frame shows for 50 ms except the last, which holds for 3000 ms
                            // before the loop repeats; 10 frames give 9 × 50 + 3000 = 3450 ms per
                            // cycle. Files that fail to decode are skipped, so the animation can
                            // have fewer frames than names.
                            mDration = j == picName.size() - 1 ? 3 * 1000 : 50;
                            if (mDrawable != null) {
                                owner.animation.addFrame(mDrawable, mDration);
                            }
                        }
                    }
                    owner.animation.setOneShot(false);
                    isComplete = true;
                    activity.runOnUiThread(() -> {
                        // Clearing first makes the ImageView take the drawable again even when the
                        // same instance is already set.
                        owner.imageView.setImageDrawable(null);
                        owner.imageView.setImageDrawable(owner.animation);
                        // Starting only when stopped avoids restarting a loop that is already
                        // running.
                        if (!owner.animation.isRunning()) {
                            owner.animation.start();
                        }
                    });
                }
            }
        } catch (Throwable e) {
            Debug.logThrowable(e);
        } finally {
            if (!isComplete) {
                activity.runOnUiThread(() -> {
                    owner.showDefaultIcon(model);
                });
            }
        }
    }
}
