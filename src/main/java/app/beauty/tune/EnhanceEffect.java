package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.TuneFilter;
import com.norsato.beautymain.widget.UpShowView;

/**
 * 增强 (brightness, contrast, saturation) on the adjust filter, with the same levels as
 * AdjustPresenter: brightness is the global level, contrast the halation degree level, saturation
 * the detail level.
 */
public class EnhanceEffect extends BaseEffectController {

    private final TuneFilter filter;
    private float brightness;
    private float contrast;
    private float saturation;

    public EnhanceEffect(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, new TuneFilter(context), glView, upShowView);
        filter = (TuneFilter) effect;
        // The levels are reset once, before any slider is used.
        filter.resetTune();
    }

    public void setBrightness(float value) {
        brightness = value;
        filter.setGlobalLevel(value);
        update();
    }

    public void setContrast(float value) {
        contrast = value;
        filter.setHalationDegreeLevel(value);
        update();
    }

    public void setSaturation(float value) {
        saturation = value;
        filter.setDetailLevel(value);
        update();
    }

    private void update() {
        // Strength is 1 while any of the three is non-zero and 0 when all are; the slider values
        // themselves are kept in the fields.
        applyStrength(brightness != 0 || contrast != 0 || saturation != 0 ? 1f : 0f);
        filter.requestUpdate(true);
        glSurfaceView.requestRender();
    }
}
