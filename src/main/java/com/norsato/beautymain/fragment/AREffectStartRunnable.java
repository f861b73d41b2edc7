/*
 * Runs on the UI thread after AREffectInitTask: it tells the fragment that OpenGL setup is done,
 * then applies the current material to the new renderer.
 */
package com.norsato.beautymain.fragment;

class AREffectStartRunnable  implements Runnable{
      final AREffectInitTask task;

    AREffectStartRunnable(AREffectInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.onOpenGLInitFinished();
        task.fragment.applyCurrentMaterial();
    }
}
