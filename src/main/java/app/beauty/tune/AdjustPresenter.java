/*
 * Drives a TuneFilter effect from the adjustment panel's sliders. setAdjust divides a slider
 * position by 100 and routes it by AdjustTypeEnum to one setter. Each setter remembers the value
 * in its own field and pushes it to one filter parameter; setAdjust then asks the filter to update
 * and the GL view to redraw. The remembered fields feed isModified, so the panel reports a change
 * whenever any slider is off zero. init dereferences bitmap, so it needs the bitmap set before it
 * is called.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.data.AdjustItemBean;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.TuneFilter;
import com.norsato.beautymain.widget.UpShowView;

/**
 * 调节模块控制器
 */
public class AdjustPresenter extends BaseEffectController {

    /**
     * Same object as the base class's effect, cast once in the constructor so the filter-specific
     * setters can be called on it.
     */
    private TuneFilter adjustModel;
    private float light = 0;//亮度
    private float contrast = 0;//对比度
    private float saturation = 0;//饱和度
    private float temperature = 0;//色温
    private float shadow = 0;//阴影
    private float fade = 0;//褪色
    private float highlight = 0;//高光
    private float dark = 0;//暗角
    private float fillLight = 0;//补光
    private float sharpen = 0;//锐化

    public AdjustPresenter(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, new TuneFilter(context), glView, upShowView);
        this.adjustModel = (TuneFilter) effect;
        adjustModel.resetTune();
    }

    public void setAdjust(AdjustItemBean.AdjustTypeEnum type, float progress, boolean isFinished) {
        // For example, a slider at 50 becomes 0.5, and that is the value the field and the filter
        // both receive.
        progress /= 100;
        // Each listed type maps to exactly one setter; a type with no case here leaves every field
        // unchanged but still triggers the update and redraw below.
        switch (type) {
            case Type_Fade:
                setFade(progress);
                break;
            case Type_HightLight:
                setHighlight(progress);
                break;
            case Type_Light:
                setLight(progress);
                break;
            case Type_Dark:
                setDark(progress);
                break;
            case Type_Contrast:
                setContrast(progress);
                break;
            case Type_Saturation:
                setSaturation(progress);
                break;
            case Type_Sharpen:
                setSharpen(progress);
                break;
            case Type_Temperature:
                setTemperature(progress);
                break;
            case Type_Shadow:
                setShadow(progress);
                break;
            case Type_FillLight:
                setFillLight(progress);
                break;
        }
        // Runs after the setter so the filter updates with the new value; isFinished is passed on
        // unchanged, and the render request makes the change show.
        adjustModel.requestUpdate(isFinished);
        glView.requestRender();
    }

    /**
     * The filter method each setter calls is fixed here and does not follow the field's name, e.g.
     * light drives setGlobalLevel and contrast drives setHalationDegreeLevel; keep each pairing
     * when adding types.
     */
    public void setLight(float light) {
        this.light = light;
        adjustModel.setGlobalLevel(light);
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
        adjustModel.setAlphaLevel(temperature);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        adjustModel.setHalationDegreeLevel(contrast);
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
        adjustModel.setClarityLevel(sharpen);
    }

    public void setFade(float fade) {
        this.fade = fade;
        adjustModel.setSkinLevel(fade);
    }

    public void setHighlight(float highlight) {
        this.highlight = highlight;
        adjustModel.setHighlightLevel(highlight);
    }

    public void setFillLight(float fillLight) {
        // Unlike most setters, this one and setDark pass the value to updateAdjustment before
        // storing it.
        updateAdjustment(fillLight);
        this.fillLight = fillLight;
        adjustModel.setHalationAlphaLevel(fillLight);
    }

    public void setDark(float dark) {
        updateAdjustment(dark);
        this.dark = dark;
        adjustModel.setHalationDegree(dark);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        adjustModel.setDetailLevel(saturation);
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
        adjustModel.setMaskLevel(shadow);
    }

    @Override
    public boolean isModified() {
        // Recomputed on every call from all ten fields, so any one non-zero value, e.g. sharpen at
        // 0.2, sets modified to true; the base class then decides what is returned.
        modified = light != 0 || contrast != 0 || saturation != 0 || temperature != 0
                || shadow != 0 || fade != 0 || highlight != 0 || dark != 0 || fillLight != 0 || sharpen != 0;
        return super.isModified();
    }

    public void init() {
        // The bitmap's own width and height are passed alongside it.
        adjustModel.applyClarity(bitmap, bitmap.getWidth(), bitmap.getHeight());
        adjustModel.applyShadowMask(glView, nativeController.getRealBitmap());
    }
}
