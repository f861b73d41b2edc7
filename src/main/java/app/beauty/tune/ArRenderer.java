package app.beauty.tune;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.MakeupParam;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.HalationRenderer;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.NativeBitmap;

import java.util.HashMap;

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
    /** The picture as last drawn into a bitmap (null before the first). */
    private NativeBitmap renderResult;
    private boolean textMode;
    private String text;
    private String country;
    private String city;
    private String weatherCode;
    private String degree;

    public ArRenderer(Context context, MTGLSurfaceView glSurfaceView, Rect rect, UpShowView upShowView) {
        super(context, new HalationRenderer(context), glSurfaceView);
        // The renderer made in the super call is the base's tuneGroup, which is what lets this
        // cast hold.
        this.renderer = (HalationRenderer) tuneGroup;
        this.imageEditManager = nativeController;
        this.glSurfaceView = glSurfaceView;
        this.upShowView = upShowView;
        this.sourceBitmap = bitmap;
        // A null rect leaves the preview rectangle unset here.
        if (rect != null) {
            renderer.setPreviewRect(rect);
        }
    }

    public ImageEditManager getImageEditManager() {
        return imageEditManager;
    }

    /** Hands the picture's faces to the renderer before the first draw. */
    public void init() {
        // Without an edit manager no faces are handed over.
        if (imageEditManager != null) {
            renderer.setFaceData(imageEditManager.getFaceData());
        }
    }

    /** Draws the effect again with the current settings. */
    protected void refreshEffect() {
        // Set before drawing so that shouldProcess lets the next save take the effect.
        active = true;
        renderer.requestDraw();
        glSurfaceView.requestRender();
    }

    public boolean isActive() {
        // Needs both an applied effect and the controller enabled.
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
        // Only redraws; no renderer setting is changed here.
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

    @Override
    public void processBitmap(NativeBitmap bitmap) {
        // The base draws into the bitmap first, so the reference kept below is the processed
        // result.
        super.processBitmap(bitmap);
        renderResult = bitmap;
    }

    /** The controller that draws the result (this one). */
    public ArRenderer getProcessor() {
        return this;
    }

    public NativeBitmap getRenderResult() {
        return renderResult;
    }

    // The AR effect page (AREffectFragment) drives the effect with these.

    /** Told about the frames the effect draws. */
    public void setListener(ArStateCallback callback) {
        renderer.setFpsListener(callback);
    }

    /** Back to no effect on the picture's faces. */
    public void reset() {
        // Cleared so that shouldProcess stays false until the next updateEffect or refresh.
        active = false;
        textMode = false;
        // The faces are handed over again; without an edit manager the renderer gets null.
        renderer.setFaceData(imageEditManager != null ? imageEditManager.getFaceData() : null);
    }

    /** Hands the renderer the picture the effect is drawn on. */
    public void loadEffect() {
        // The one picture serves as both source and face bitmap; without it only a redraw is
        // requested.
        if (sourceBitmap != null) {
            renderer.setSourceBitmap(sourceBitmap);
            renderer.setFaceBitmap(sourceBitmap);
        }
        glSurfaceView.requestRender();
    }

    /**
     * Applies the material's makeup parts (null parts are left out; all null clears the effect)
     * with its filter; a level below 0 keeps the material's own.
     */
    public void updateEffect(MakeupParam param, MakeupParam extraParam, MakeupParam secondParam, MakeupParam defaultParam,
                             FilterSelector.FilterConfig filter, String key, boolean enabled, float makeLevel, float beautyLevel,
                             CameraContract.ArView.ArViewListener listener) {
        HashMap<Integer, MakeupParam> params = new HashMap<>();
        // Map keys are the slot numbers 0 to 3 in argument order, so a missing part leaves a gap
        // and the others keep their keys.
        MakeupParam[] parts = {param, extraParam, secondParam, defaultParam};
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                params.put(i, parts[i]);
            }
        }
        // A makeLevel below 0 goes in as 1f and is not set as the strength below.
        renderer.applyMakeup(params, filter, 0, key, false, 0f, makeLevel < 0 ? 1f : makeLevel, null);
        if (makeLevel >= 0) {
            renderer.setStrength(makeLevel);
        }
        if (beautyLevel >= 0) {
            renderer.setGlobalStrength(beautyLevel);
        }
        // Any part switches the controller on whatever enabled says; with no parts, enabled alone
        // decides.
        setEnabled(enabled || !params.isEmpty());
        // With no parts, shouldProcess turns false and the picture is only redrawn.
        if (params.isEmpty()) {
            active = false;
            glSurfaceView.requestRender();
        } else {
            refreshEffect();
        }
    }

    /** Whether the material shows an editable text (date, place, weather). */
    public void setTextMode(boolean textMode) {
        this.textMode = textMode;
    }

    public void setText(String text) {
        this.text = text;
        // Text, place and weather are only stored outside text mode; in text mode each change
        // redraws.
        if (textMode) {
            refreshEffect();
        }
    }

    public void setLocation(String country, String city) {
        this.country = country;
        this.city = city;
        if (textMode) {
            refreshEffect();
        }
    }

    public void setWeather(String weatherCode, String degree) {
        this.weatherCode = weatherCode;
        this.degree = degree;
        if (textMode) {
            refreshEffect();
        }
    }

    /** A pet material: the animal is looked for in the picture again. */
    public void refreshPet() {
        // Without a picture nothing is detected and only a redraw happens.
        if (sourceBitmap != null) {
            renderer.detectFace(sourceBitmap);
        }
        refreshEffect();
    }

    /** A body material: drawn again over the picture. */
    public void refreshPhysical() {
        refreshEffect();
    }

    /** A hair-dye material: the hair mask is made from the picture again. */
    public void refreshDyeHair() {
        // The mask needs both a bitmap and its image.
        if (sourceBitmap != null && sourceBitmap.getImage() != null) {
            renderer.setSegmentBitmap(sourceBitmap.getImage());
        }
        refreshEffect();
    }

    public boolean handleTouch(MotionEvent event) {
        // Redraws even when the renderer did not handle the touch.
        boolean handled = renderer.onTouch(event);
        glSurfaceView.requestRender();
        return handled;
    }

    /** Makeup strength in percent. */
    public void setMakeupLevel(int level) {
        // Dividing by 100f keeps the fraction: 75 gives 0.75, not 0.
        renderer.setStrength(level / 100f);
        glSurfaceView.requestRender();
    }

    /** Face-shape (beauty) strength in percent. */
    public void setShapeLevel(int level) {
        renderer.setGlobalStrength(level / 100f);
        glSurfaceView.requestRender();
    }
}
