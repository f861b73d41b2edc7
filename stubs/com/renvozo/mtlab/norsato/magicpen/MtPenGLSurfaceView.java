// Stand-in for the maker's GL magic-pen/mosaic view: shows the image fitted in the view; the pen paints nothing,
// but each finished stroke counts as a change (undo/redo move strokes back and forth) as the engine's history would.
package com.renvozo.mtlab.norsato.magicpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renvozo.core.types.NativeBitmap;

public class MtPenGLSurfaceView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private NativeBitmap image;
    private ScaleGestureDetector scaleGestureDetector;
    private MagicPenEventListener callback;
    private float density = 1f;
    private float penSize;
    private boolean penEnabled = true;
    private int strokes;
    private int undone;

    public MtPenGLSurfaceView(Context context) {
        super(context);
    }

    public MtPenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleGestureDetector(ScaleGestureDetector detector) {
        scaleGestureDetector = detector;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    /** Background colour around the image (r, g, b, a). */
    public void a(int r, int g, int b, int a) {
        setBackgroundColor(Color.argb(a, r, g, b));
    }

    /** Takes a copy of the image; done is told when the caller's bitmap is no longer needed. */
    public void a(NativeBitmap bitmap, f_2 done) {
        image = bitmap == null ? null : bitmap.copy();
        if (done != null) done.a();
        if (callback != null) callback.onEngineReady();
        invalidate();
    }

    public void setCallback(MagicPenEventListener callback) {
        this.callback = callback;
    }

    public void setMtPenSize(float size) {
        penSize = size;
    }

    public void setPenColor(int r, int g, int b, int a) {
    }

    public void setPenMaterial(String materialPath, boolean fromAssets, String maskPath, PenStateListener listener) {
        if (listener != null) listener.onPenSetFinished();
    }

    public void setColorMaterial(String materialPath, boolean fromAssets, String maskPath, PenStateListener listener) {
        if (listener != null) listener.onPenSetFinished();
    }

    /** Mosaic material: the pen keeps drawing nothing; ready is told at once. */
    public void a(MosaicType type, String configPath, boolean builtIn, String materialPath, String maskPath, e_2 ready) {
        if (ready != null) ready.a();
    }

    public void a(boolean enabled) {
        penEnabled = enabled;
    }

    public void queueAction(Runnable action) {
        post(action);
    }

    public boolean canUndo() {
        return strokes > 0;
    }

    public boolean canRedo() {
        return undone > 0;
    }

    public boolean c() {
        return canUndo();
    }

    public boolean d() {
        return canRedo();
    }

    /** Undo. */
    public void a(a_2 done) {
        if (strokes > 0) {
            strokes--;
            undone++;
        }
        if (done != null) post(done::a);
    }

    /** Redo. */
    public void a(g_2 done) {
        if (undone > 0) {
            undone--;
            strokes++;
        }
        if (done != null) post(done::a);
    }

    public boolean hasChanges() {
        return strokes > 0;
    }

    public boolean a() {
        return hasChanges();
    }

    /** The result is the image as it was set: strokes are not painted here. */
    public void getResult(ResultCallback callback) {
        if (callback != null) callback.onResult(image == null ? null : image.copy());
    }

    public void a(c_2 callback) {
        if (callback != null) callback.a(image == null ? null : image.copy());
    }

    public void b() {
        release();
    }

    public void release() {
        if (image != null) image.recycle();
        image = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = image == null ? null : image.getImage();
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) return;
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleGestureDetector != null) scaleGestureDetector.onTouchEvent(event);
        if (penEnabled && event.getActionMasked() == MotionEvent.ACTION_UP) {
            strokes++;
            undone = 0;
        }
        if (penEnabled && callback != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) callback.onDrawBegin();
            if (action == MotionEvent.ACTION_UP) callback.onStrokeFinished();
        }
        return true;
    }

    public enum MosaicType {
        MOSAIC_VIVA(0), MOSAIC_IMAGE(1), MOSAIC_ALGORITHM(2), MOSAIC_ERASE(3), MOSAIC_TRANSPARENT_IMAGE(4);

        public final int type;

        MosaicType(int type) {
            this.type = type;
        }
    }

    public abstract static class MaterialListener {
        public void onMaterialSet() {
        }
    }

    public interface PenStateListener {
        void onPenSetFinished();
    }

    public interface ResultCallback {
        void onResult(NativeBitmap result);
    }

    public interface a_2 {
        void a();
    }

    public interface c_2 {
        void a(NativeBitmap result);
    }

    public interface e_2 {
        void a();
    }

    public interface f_2 {
        void a();
    }

    public interface g_2 {
        void a();
    }

    /** Pinch zoom listener bounded by the given scales (zoom is not applied by this stand-in). */
    public class h_2 extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        protected final float minScale;
        protected final float maxScale;
        protected final float initScale;
        protected final float maxRecoveryScale;

        public h_2(float minScale, float maxScale, float initScale, float maxRecoveryScale) {
            this.minScale = minScale;
            this.maxScale = maxScale;
            this.initScale = initScale;
            this.maxRecoveryScale = maxRecoveryScale;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
