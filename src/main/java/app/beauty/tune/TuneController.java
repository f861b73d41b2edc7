package app.beauty.tune;

import android.app.Activity;

import com.norsato.beautymain.data.FaceKeyPoints;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLBaseListener;
import com.norsato.beautymain.opengl.ImageRenderer;
import com.norsato.beautymain.tune.MatrixGlFilter;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.opengl.TouchGestureListener;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * The main editor's controller of the picture on the GL view: it shows the edited bitmap (or the
 * original while pressed), moves the view (back to the whole picture, or zoomed on a tapped face
 * area) and keeps the face hot areas in step with the view. Without a hot-area view (tap editing
 * off) the face-area calls do nothing.
 */
public class TuneController {
    private final MTGLSurfaceView glView;
    private final FaceHotAreaView hotAreaView;
    private final TouchGestureListener controller;
    private NativeBitmap bitmap;
    private FaceKeyPoints points;
    /** Told when a zoom to a face area has finished. */
    private MTGLSurfaceView.AnimationCallback animationCallback;
    private boolean enabled = true;

    public TuneController(Activity activity, MTGLSurfaceView glView, FaceHotAreaView hotAreaView) {
        this.glView = glView;
        this.hotAreaView = hotAreaView;
        // The picture is drawn by the view's renderer, plain (texture only) until a tool sets its filter.
        if (glView.getMTGLRenderer() == null) {
            glView.setMTGLRenderer(new ImageRenderer(new MatrixGlFilter(activity)));
        }
        this.controller = new TouchGestureListener(activity, glView);
        // Hot areas are switched on only when a hot-area view was given.
        controller.setHotArea(hotAreaView, hotAreaView != null);
        glView.setGLViewListener(controller);
        ImageEditManager.getInstance().setFaceAreaListener(this);
    }

    /** The touch listener that moves the picture; the edit modules render through it. */
    public MTGLBaseListener getController() {
        return controller;
    }

    /** Shows bitmap and keeps it as the edited picture. */
    public void showBitmap(NativeBitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setBitmap(NativeBitmap bitmap) {
        // Kept even when it cannot be drawn, so showEffect and updateFaceData can use it later.
        this.bitmap = bitmap;
        draw(bitmap);
    }

    /** While pressed: the picture as loaded. */
    public void showOriginal() {
        NativeBitmap original = ImageEditManager.getInstance().getOriginalBitmap();
        // Falls back to the edited picture when the manager holds no original.
        draw(original != null ? original : bitmap);
    }

    /** Released: the edited picture again. */
    public void showEffect() {
        draw(bitmap);
    }

    private void draw(NativeBitmap nativeBitmap) {
        // Without an image or a renderer nothing is drawn and the view keeps what it showed.
        if (nativeBitmap == null || nativeBitmap.getImage() == null || glView.getMTGLRenderer() == null) {
            return;
        }
        glView.getMTGLRenderer().setImageBitmap(nativeBitmap.getImage(), false);
        glView.requestRender();
    }

    public void setEnabled(boolean enabled) {
        // Also decides whether zoomToFaceArea does anything.
        this.enabled = enabled;
        glView.setEnabled(enabled);
    }

    /** The face key points of the intuitive-edit guide (the first face's). */
    public void setPoints(FaceKeyPoints points) {
        this.points = points;
    }

    public FaceKeyPoints getPoints() {
        return points;
    }

    public void setAnimationCallback(MTGLSurfaceView.AnimationCallback callback) {
        this.animationCallback = callback;
    }

    /**
     * Moves the view back to the whole picture and then runs callback (at once when it is already
     * there). A null callback only moves the view back.
     */
    public void setCompletionCallback(MTGLSurfaceView.AnimationCallback callback) {
        controller.resetTransform(callback);
    }

    public void resetTransform() {
        // The cast picks the callback overload of resetTransform for the null argument.
        controller.resetTransform((MTGLSurfaceView.AnimationCallback) null);
    }

    /** Zooms the view on face faceIndex; the animation callback is told when it is there. */
    public void zoomToFaceArea(int faceIndex, @FaceHotAreaView.FaceAreaType int faceArea, float[] points) {
        // Does nothing without hot areas or while disabled; no face is selected then.
        if (hotAreaView == null || !enabled) {
            return;
        }
        // The selection and points are stored first and stay stored even when no matrix comes back
        // below.
        ImageEditManager.getInstance().setSelectedFace(faceIndex);
        ImageEditManager.getInstance().setFaceAreaPoints(points);
        float[] matrix = hotAreaView.computeFaceMatrix(faceIndex);
        if (matrix == null) {
            // With no matrix for that face the view does not move and the animation callback is
            // not told.
            return;
        }
        // The callback set through setAnimationCallback at this moment is the one passed.
        controller.animateToMatrix(matrix, animationCallback);
    }

    public void showFaceAreas() {
        if (hotAreaView != null) {
            hotAreaView.startFadeIn();
        }
    }

    public void clearFaceSelection() {
        if (hotAreaView != null) {
            hotAreaView.stopAnimations();
            hotAreaView.resetSelection();
        }
    }

    /** New face data (a new picture or face detection done): the hot areas follow it. */
    public void updateFaceData(FaceData faceData) {
        if (hotAreaView != null) {
            hotAreaView.setFaceData(faceData);
            // The image size comes from the held bitmap; before one is set the hot areas get only
            // the face data.
            if (bitmap != null) {
                hotAreaView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /** The gesture view went back to its first position: the face areas show again. */
    public void onRestoreIntuitive() {
        // The view goes back to the whole picture first, then the face areas fade in.
        resetTransform();
        showFaceAreas();
    }

    /** The editor starts over: whole picture, no face selected. */
    public void reset() {
        clearFaceSelection();
        resetTransform();
    }
}
