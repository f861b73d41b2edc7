package app.beauty.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.EffectTextureTuneGroup;
import com.norsato.beautymain.tune.ShaderParamGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NativeBitmap;

/**
 * 补偿 (colour temperature, shadows, fade): the passes of the plist effect dict, fed the picture's
 * shadow/highlight mask; each slider sets one uniform of the first pass.
 */
public class Compensator extends BaseEffectController {

    private final EffectTextureTuneGroup group;
    private float colorTemp;
    private float shadows;
    private float fade;

    public Compensator(Context context, MteDict effectDict, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, new EffectTextureTuneGroup(context, effectDict), glView, upShowView);
        group = (EffectTextureTuneGroup) tuneGroup;
    }

    public NativeBitmap getSourceBitmap() {
        return bitmap;
    }

    public void setMaskImage(Bitmap mask) {
        // The mask goes to pass 0 as maskTexture; this name and the uniform names below must match
        // the pass's shader.
        group.setPassMaterial(new ShaderParamGroup.TextureEntry(mask, "maskTexture"), 0);
    }

    public void setColorTemp(float value) {
        colorTemp = value;
        group.setPassFloat(new ShaderParamGroup.FloatUniform(value, "temperature"), 0);
        update();
    }

    public void setShadows(float value) {
        shadows = value;
        group.setPassFloat(new ShaderParamGroup.FloatUniform(value, "shadows"), 0);
        update();
    }

    public void setFade(float value) {
        fade = value;
        group.setPassFloat(new ShaderParamGroup.FloatUniform(value, "fade"), 0);
        update();
    }

    private void update() {
        // Strength is only 1 or 0 and never the slider value: fade alone at 0.3 gives 1, and all
        // three at 0 give 0 and turn the effect off.
        applyStrength(colorTemp != 0 || shadows != 0 || fade != 0 ? 1f : 0f);
        apply();
    }

    /** Draws the passes with the current values. */
    public void apply() {
        // The passes are scheduled before the render request so that the frame it triggers draws
        // them.
        group.scheduleDrawPasses();
        glSurfaceView.requestRender();
    }
}
