/*
 * Enlarges eyes in one of two ways. The automatic way uses one strength value and the face's
 * interpolated points. The manual way uses an EyeZoomParam carrying a centre point, a scale and a
 * mode. needUnlock combines the effectEnabled flag, which callers set through setEffectEnabled,
 * with the inherited modified state.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.PointF;

import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.TuneType;
import com.renvozo.core.processor.EyeZoomProcessor;

import java.util.List;

/**
 * 大眼处理器。
 */
public class EyesEnlargeProcessor extends MultiFaceEditController<Float, EyesEnlargeProcessor.EyeZoomParam> {

    private static final String FOLDER_NAME = ".EyesEnlarge";
    private static final int PRIORITY = 5;

    /** Whether the enlarge result counts as shown (off once the screen has taken it). */
    private boolean effectEnabled = true;

    public EyesEnlargeProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }

    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }

    /** True while a shown enlarge result is on the picture: the tool's reward has to unlock it. */
    public boolean needUnlock() {
        // With effectEnabled false this returns false even after edits, and with no edits it
        // returns false whatever the flag says.
        return effectEnabled && isModified();
    }

    @Override
    protected boolean autoProcess(Float... params) {
        intensity = params[0];
        return EyeZoomProcessor.autoZoomEye(originBitmap, getInterPoint(), params[0]);
    }

    @Override
    protected boolean manualProcess(EyeZoomParam... params) {
        // Only the first element of the varargs is read; extra params are ignored, and an empty
        // array throws an index exception.
        EyeZoomParam param = params[0];
        return EyeZoomProcessor.renderProc(originBitmap,
                param.getCenter(),
                param.getScale(),
                param.getMode());
    }

    @Override
    protected void onRecord(List<TuneRecord> activeTunes) {
        TuneType.keepFirstActive(activeTunes, "EYES_ENLARGE");
    }

    /**
     * Holds one manual zoom request with no setters; the PointF is kept by reference, so later
     * changes the caller makes to it show through getCenter.
     */
    public static class EyeZoomParam {
        private PointF center;
        private float scale;
        private int mode;

        public EyeZoomParam(PointF center, float scale, int mode) {
            this.center = center;
            this.scale = scale;
            this.mode = mode;
        }

        public PointF getCenter() {
            return center;
        }

        public int getMode() {
            return mode;
        }

        public float getScale() {
            return scale;
        }
    }
}
