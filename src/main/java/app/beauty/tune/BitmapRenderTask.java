package app.beauty.tune;

import com.renvozo.core.types.NativeBitmap;

import java.util.concurrent.Semaphore;

/**
 * Runs on the GL thread after a frame was drawn: copies the tune group's rendered result into the
 * bitmap and then lets the waiting caller of processBitmap go on.
 */
class BitmapRenderTask implements Runnable {
    final BeautyController controller;
    final NativeBitmap bitmap;
    final Semaphore semaphore;

    BitmapRenderTask(BeautyController controller, NativeBitmap bitmap, Semaphore semaphore) {
        this.controller = controller;
        this.bitmap = bitmap;
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        try {
            // Runs on the GL thread, where the tune group's result can be read.
            controller.tuneGroup.saveToBitmap(bitmap);
        } finally {
            // Released in finally so that the waiting caller goes on even when saving throws;
            // otherwise it would block for good.
            semaphore.release();
        }
    }
}
