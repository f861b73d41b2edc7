/*
 * Runnable that releases the surface view's renderer filter and then marks that view as destroyed.
 */
package com.norsato.beautymain.opengl;

class DelayedRenderTask implements Runnable {
    final MTGLSurfaceView surfaceView;

    DelayedRenderTask(MTGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        surfaceView.renderer.releaseFilter();
        surfaceView.isDestroyed = true;
    }
}
