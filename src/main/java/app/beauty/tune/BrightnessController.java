/*
 * Drives a particle tune group from an integer brightness: setBrightness stores the value, passes
 * it on as the particle intensity and requests a redraw of the GL surface.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.ParticleTuneGroup;
import com.norsato.beautymain.widget.UpShowView;

/**
 * 明暗控制器
 */
public class BrightnessController extends BaseEffectController{

    private ParticleTuneGroup brightnessTuner;
    private int brightness;

    public BrightnessController(Context context, MTGLSurfaceView glSurfaceView, UpShowView upShowView){
        super(context, new ParticleTuneGroup(context),glSurfaceView,upShowView);
        brightnessTuner = (ParticleTuneGroup) tuneGroup;
    }

    public void setBrightness(int brightness){
        this.brightness = brightness;
        brightnessTuner.setParticleIntensity(brightness);
        glSurfaceView.requestRender();
    }

    @Override
    public boolean isActive() {
        // Recomputes enabled from the stored value before the base check, so a brightness of zero
        // counts as off.
        enabled = brightness!=0;
        return super.isActive();
    }
}
