/*
 * Sets up teeth whitening off the UI thread. It creates the controller, registers it with the
 * fragment and attaches the magnifier. With no bitmap, it closes the menu and stops. Otherwise it
 * enables the effect at the stored level when a face is found, or disables it and runs
 * TeethWhitenDelayedInit. If tap editing is on, it installs a gesture callback last.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import app.config.BeautyPrefs;
import app.beauty.tune.TeethWhitenController;
import com.norsato.beautymain.data.BeautyModuleConfig;

class TeethWhitenInitTask extends NamedTask {
    final TeethWhitenFragment fragment;

    TeethWhitenInitTask(TeethWhitenFragment fragment, String threadName) {
        super(threadName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.whitenController = new TeethWhitenController(fragment.activity, fragment.glSurfaceView, fragment.upShowView);
        fragment.setController(fragment.whitenController);
        fragment.whitenController.setMagnifier(fragment.magnifierView);
        // Without a real bitmap there is nothing to whiten. The dialog and menu are closed on the
        // UI thread, and the method returns before any gesture callback is installed.
        if (ImageEditManager.getInstance().getRealBitmap() == null) {
            ThreadUtils.runOnUiThread(() -> {
                fragment.dismissWaitingDialog();
                fragment.cancelMenu();
            });
            return;
        }
        // alreadyEdited records that edits were made before this tool opened.
        if (!ImageEditManager.getInstance().isAtStartState()) {
            fragment.alreadyEdited = true;
        }
        if (fragment.whitenController.hasFace()) {
            fragment.whitenController.setEffectEnabled(true);
            fragment.handValue = BeautyModuleConfig.getTeethWhitenLevel();
            // The stored level is an integer percentage, so 60 becomes 0.6f. handValue keeps the
            // integer and is the same field TeethWhitenSeekBarListener updates.
            fragment.whitenController.setLevel(fragment.handValue / 100f);
            ThreadUtils.runOnUiThread(new TeethWhitenRunnable(this));
        } else {
            fragment.whitenController.setEffectEnabled(false);
            ThreadUtils.runOnUiThread(new TeethWhitenDelayedInit(this));
        }
        if (BeautyPrefs.isTapEditEnabled()) {
            fragment.whitenController.setGestureCallback(new TeethWhitenRenderListener(this));
        }
    }
}
