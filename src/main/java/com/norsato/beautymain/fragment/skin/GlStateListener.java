/*
 * Tap handler for the GL view, reaching the fragment through GlInitRunnable and InitGlTask. While
 * a controller exists, its face is selectable and the preference is on, a single tap closes the
 * menu through cancelMenuDirectly, then calls trackSkinAction with its own label; long presses do
 * nothing.
 */
package com.norsato.beautymain.fragment.skin;

import com.norsato.beautymain.opengl.MTGLBaseListener;

import app.config.BeautyPrefs;

class GlStateListener implements MTGLBaseListener.GestureCallback {

    final GlInitRunnable runnable;

    GlStateListener(GlInitRunnable runnable) {
        this.runnable = runnable;
    }


    @Override
    public void onSingleTap() {
        BeautySkinFragment fragment = runnable.initTask.fragment;
        if (fragment.skinController != null && fragment.skinController.getNativeController().isFaceSelectable()
                && BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            fragment.cancelMenuDirectly();
            fragment.trackSkinAction("其他");
        }
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onLongPressRelease() {

    }
}
