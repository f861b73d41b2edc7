/*
 * Queued on the GL thread by applyMatrixAsync, this task hands the listener's live transform array
 * to the renderer, requests a frame and mirrors the array to the hot-area overlay.
 */
package com.norsato.beautymain.opengl;

/**
 * 矩阵更新任务，用于在 GL 线程中应用矩阵
 */
class MatrixUpdateTask implements Runnable {
    final MTGLBaseListener listener;

    MatrixUpdateTask(MTGLBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.renderer.setMatrix(listener.transformMatrix);
        listener.surfaceView.requestRender();
        if (listener.hotAreaView != null) {
            listener.hotAreaView.updateDisplayMatrix(listener.transformMatrix);
        }
    }
}
