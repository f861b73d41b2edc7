package com.norsato.beautymain.tune;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.core.parse.MteDict;

import java.util.ArrayList;
import java.util.List;

/**
 * One effect of the tune config (glEffectParams.plist): its name is the dict's key, and each entry
 * of the dict that is itself a dict is one shader pass ("vertex" and "fragment" name the shaders;
 * a dict without passes gets one plain pass). The passes draw in turn, ping-ponging between
 * framebuffers 1 and 2, and the last one draws into textures[0], the group's output. Uniforms and
 * textures are set per pass.
 */
public class EffectTextureTuneGroup extends TextureTuneGroup {

    private final String effectName;
    private final List<ShaderParamGroup> passes = new ArrayList<>();

    public EffectTextureTuneGroup(Context context, MteDict dict) {
        super(context, 2);
        // keyValue is preferred, then the "Name" entry; if both are missing the name is "".
        String name = dict.keyValue != null ? dict.keyValue.toString() : dict.stringValueForKey("Name");
        this.effectName = name != null ? name : "";
        for (int i = 0; i < dict.size(); i++) {
            Object entry = dict.objectForIndex(i);
            // Entries that are not dicts are skipped; the passes keep the dict's order.
            if (entry instanceof MteDict) {
                MteDict pass = (MteDict) entry;
                String vertex = pass.stringValueForKey("vertex");
                String fragment = pass.stringValueForKey("fragment");
                // A missing or empty shader name falls back to "texture_v" or "texture_f".
                passes.add(new ShaderParamGroup(context,
                        TextUtils.isEmpty(vertex) ? "texture_v" : vertex,
                        TextUtils.isEmpty(fragment) ? "texture_f" : fragment));
            }
        }
        // There is always at least one pass, so drawPassesPingPong always writes textures[0].
        if (passes.isEmpty()) {
            passes.add(new ShaderParamGroup(context));
        }
        for (ShaderParamGroup pass : passes) {
            addGroup(pass);
        }
    }

    public String getEffectName() {
        return effectName;
    }

    public int[] getTextures() {
        return textures;
    }

    private ShaderParamGroup pass(int index) {
        // An out-of-range pass index gives null, and the setters then do nothing.
        return index >= 0 && index < passes.size() ? passes.get(index) : null;
    }

    public void setPassFloat(ShaderParamGroup.FloatUniform uniform, int passIndex) {
        ShaderParamGroup p = pass(passIndex);
        if (p != null) p.addFloatUniform(uniform, false);
    }

    public void setPassInt(ShaderParamGroup.IntUniform uniform, int passIndex) {
        ShaderParamGroup p = pass(passIndex);
        if (p != null) p.addIntUniform(uniform, false);
    }

    public void setPassFloatArray(ShaderParamGroup.FloatArrayUniform uniform, int passIndex) {
        ShaderParamGroup p = pass(passIndex);
        if (p != null) p.addFloatArrayUniform(uniform, false);
    }

    public void setPassMaterial(ShaderParamGroup.TextureEntry entry, int passIndex) {
        ShaderParamGroup p = pass(passIndex);
        if (p != null) p.addTexture(entry, false);
    }

    /** The order in which the pass binds its textures (null: list order). */
    public void setPassTextures(int[] indices, int passIndex) {
        ShaderParamGroup p = pass(passIndex);
        if (p != null) p.setTextureIndices(indices);
    }

    /** The effect's strength: the "alpha" uniform of every pass. */
    public void setIntensity(float value) {
        for (ShaderParamGroup p : passes) {
            p.addFloatUniform(new ShaderParamGroup.FloatUniform(value, "alpha"), false);
        }
    }

    /** Queues the passes to draw with the next input. */
    public void scheduleDrawPasses() {
        postTask(new EffectRefreshTask(this));
    }

    /** Draws the passes on the GL thread; the output ends in textures[0]. */
    void drawPassesPingPong() {
        if (textures == null) {
            return;
        }
        int input = inputTexture;
        for (int i = 0; i < passes.size(); i++) {
            // Example with 3 passes: 1, then 2, then 0; with 4 passes: 1, 2, 1, 0; a single pass
            // draws straight into 0. No pass reads the texture it writes.
            int target = i == passes.size() - 1 ? 0 : (i % 2 == 0 ? 1 : 2);
            bindFramebuffer(target);
            passes.get(i).drawTexture(input, vertexBuffer, defaultTexCoordBuffer, true);
            input = textures[target];
        }
        // The screen is bound again so later drawing goes on screen at the surface size.
        bindScreen();
    }
}
