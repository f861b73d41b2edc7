/*
 * Sets up the eyes brighten tool on a worker thread. It builds a fresh editor on the fragment's
 * surface views, makes it the controller and sets its starting intensity, then picks the next UI
 * step. Without a real bitmap the menu is cancelled. A ready editor gets the saved level in
 * preview and EyesBrightenUpdater runs; otherwise preview stays off and EyesBrightenRunnable runs.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import app.beauty.tune.EyesBrightenEditor;

class EyesBrightenTask extends NamedTask {
    final EyesBrightenFragment fragment;
    EyesBrightenTask(EyesBrightenFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        Activity activity = fragment.activity;
        // Stops early, with no editor built, if the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //初始化编辑器
        fragment.effect = new EyesBrightenEditor(fragment.getActivity(), fragment.glSurfaceView, fragment.upShowView);
        //设置控制器
        fragment.setController(fragment.effect);
        fragment.effect.setRenderCallback(fragment.renderer);
        // Sets the pen size for the starting thumb position, without preview, on the new editor.
        fragment.applyIntensity(EyesBrightenFragment.INITIAL_POSITION / 4f, false);
        if (ImageEditManager.getInstance().getRealBitmap() == null) {
            ThreadUtils.runOnUiThread(() -> {
                fragment.dismissWaitingDialog();
                fragment.cancelMenu();
            });
            return;
        }


        if (fragment.effect.isReady()) {
            fragment.effect.setPreview(true);
            fragment.handValue = BeautyModuleConfig.getEyesBrightenLevel();
            // The stored level is a percentage, so 60 becomes a scale of 0.6.
            fragment.effect.applyScale(fragment.handValue / 100f);
            ThreadUtils.runOnUiThread(new EyesBrightenUpdater(this));
        } else {
            fragment.effect.setPreview(false);
            ThreadUtils.runOnUiThread(new EyesBrightenRunnable(this));
        }
    }
}
