package app.beauty.tune;

import android.content.Context;
import android.graphics.Rect;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.HalationRenderer;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.NativeBitmap;

/**
 * Base of the editor controllers that draw through the AR/makeup renderer (filters, makeup): the
 * renderer is attached to the editor's GL view over the picture being edited, inside the given
 * preview rectangle.
 */
public class ArRenderer extends BeautyController {
    protected final HalationRenderer renderer;
    protected final ImageEditManager imageEditManager;
    protected final MTGLSurfaceView glSurfaceView;
    protected final UpShowView upShowView;
    protected final NativeBitmap sourceBitmap;
    protected boolean active;

    public ArRenderer(Context context, MTGLSurfaceView glSurfaceView, Rect rect, UpShowView upShowView) {
        super(context, new HalationRenderer(context), glSurfaceView);
        this.renderer = (HalationRenderer) tuneGroup;
        this.imageEditManager = nativeController;
        this.glSurfaceView = glSurfaceView;
        this.upShowView = upShowView;
        this.sourceBitmap = bitmap;
        if (rect != null) {
            renderer.setPreviewRect(rect);
        }
    }

    public ImageEditManager getImageEditManager() {
        return imageEditManager;
    }

    /** Hands the picture's faces to the renderer before the first draw. */
    public void init() {
        if (imageEditManager != null) {
            renderer.setFaceData(imageEditManager.getFaceData());
        }
    }

    /** Draws the effect again with the current settings. */
    protected void refreshEffect() {
        active = true;
        renderer.requestDraw();
        glSurfaceView.requestRender();
    }

    public boolean isActive() {
        return active && enabled;
    }

    @Override
    public boolean shouldProcess() {
        return isActive();
    }

    public void showProcessed() {
        showRedrawn();
    }

    public void startCompare() {
        showOriginal();
    }

    public void stopCompare() {
        showRedrawn();
    }

    /** The edit stack changed (undo/redo or a new step). */
    public void onStackUpdated(boolean canUndo, ImageStackModel stackModel) {
        glSurfaceView.requestRender();
    }

    public void release() {
        renderer.release();
    }

    // The AR effect page drives the renderer with these.

    public void resume() {
        glSurfaceView.onResume();
    }

    public void pause() {
        glSurfaceView.onPause();
    }

    public void showEffect() {
        showRedrawn();
    }

    public void hideEffect() {
        showOriginal();
    }

    public boolean isBusy() {
        return renderer.isRendering();
    }
}
