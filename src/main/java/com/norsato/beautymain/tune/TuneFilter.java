/*
 * Coordinates a multi-stage image adjustment built from a detail lookup group, a clarity filter, a
 * list of effect groups read from the glEffectParams.plist asset, a halation program and a
 * highlight dodge program. Public setters keep each level in a field and forward it to the
 * matching stage. Deferred work is queued with runOnDraw as small Runnable tasks that read this
 * object's textures, buffers and outputTexture when they run. GroupPassTask chains the effect
 * groups in list order, and requestUpdate queues a TuneRenderRunnable unless the request is not
 * forced and setInput is mid-render.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.core.processor.ClarityProcessor;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class TuneFilter
        extends TextureTuneGroup {
    ArrayList<EffectTextureTuneGroup> groups = new ArrayList<EffectTextureTuneGroup>();
    LookupTuneGroup detailGroup;
    HalationProgram halationGroup;
    HighlightDodgeProgram highlightGroup;
    float globalLevel = 0.0F;
    float halationLevel = 0.0F;
    float detailLevel = 0.0F;
    float alphaLevel = 0.0F;
    float maskLevel = 0.0F;
    float skinLevel = 0.0F;
    float highlightLevel = 0.0F;
    float halationDegree = 0.0F;
    float halationAlpha = 0.0F;
    float clarityAmount = 0.0F;
    DefinitionFilter clarityGroup;
    int passIndex;
    int outputTexture;
    private boolean rendering = false;

    public TuneFilter(Context context) {
        // The tasks and swapPassIndex use texture indices 0 to 2.
        super(context, 3);
        this.detailGroup = new LookupTuneGroup(context);
        addGroup(this.detailGroup);
        this.clarityGroup = new DefinitionFilter(context);
        addGroup(this.clarityGroup);
        MtePlistParser parser = new MtePlistParser();
        // Takes the first top-level object of the parsed plist, then the sub-dictionary stored
        // under a fixed key, whose entries define the effect groups.
        MteDict dict = (MteDict) parser.parse("glEffectParams.plist", context.getAssets()).objectForIndex(0);
        dict = (MteDict) dict.objectForKey("\u589e\u5f3a");
        loadGroups(context, dict);
        // Effect groups are added after the detail and clarity stages and before halation and
        // highlight, in plist order.
        for (EffectTextureTuneGroup g : this.groups) {
            addGroup(g);
        }
        this.halationGroup = new HalationProgram(context);
        addGroup(this.halationGroup);
        this.highlightGroup = new HighlightDodgeProgram(context);
        addGroup(this.highlightGroup);
    }

    private void scheduleGroupPass() {
        runOnDraw(new GroupPassTask(this));
    }

    // Alternates between the two offscreen textures
    final void swapPassIndex() {
        // Publishes the current index's texture as outputTexture before flipping; from the initial
        // 0 the sequence is textures[0] with the index becoming 1, then textures[1] with 2, then
        // textures[2] with 1, and so on between 1 and 2.
        if (this.passIndex == 1) {
            this.outputTexture = this.textures[this.passIndex];
            this.passIndex = 2;
        } else {
            this.outputTexture = this.textures[this.passIndex];
            this.passIndex = 1;
        }
    }

    public void resetTune() {
        this.detailGroup.loadLookup(this.context);
        setFilterPass(0);
        setAlphaThree(0.0F);
        setAlphaOne(0.0F);
        setAlphaFour(0.0F);
        setAlphaTwo(0.0F);
        loadHalationCurve(this.context);
        this.highlightGroup.loadDodgeLut(this.context);
    }

    protected void schedulePassOne() {
        runOnDraw(new SecondPassDrawTask(this));
    }

    protected void schedulePassTwo() {
        runOnDraw(new FirstPassDrawTask(this));
    }

    protected void schedulePassThree() {
        runOnDraw(new HalationPassTask(this));
    }

    protected void schedulePassFour() {
        runOnDraw(new HighlightPassTask(this));
    }

    /**
     * All four alpha setters send the same alpha uniform to pass 0 of groups whose effect name is
     * empty, so setAlphaLevel, setSkinLevel and setMaskLevel overwrite one another and the last
     * call wins.
     */
    private void setAlphaOne(float alpha) {
        setGroupAlpha(new ShaderParamGroup.FloatUniform(alpha, "alpha"), "", 0);
    }

    private void setAlphaTwo(float alpha) {
        setGroupAlpha(new ShaderParamGroup.FloatUniform(alpha, "alpha"), "", 0);
    }

    private void setAlphaThree(float alpha) {
        setGroupAlpha(new ShaderParamGroup.FloatUniform(alpha, "alpha"), "", 0);
    }

    private void setAlphaFour(float alpha) {
        setGroupAlpha(new ShaderParamGroup.FloatUniform(alpha, "alpha"), "", 0);
    }

    public void setHalationDegreeLevel(float level) {
        this.halationLevel = level;
        // This level drives the detail lookup group, not the halation program; setHalationDegree
        // drives the program.
        this.detailGroup.setDegreeLevel(level);
    }

    public void setClarityLevel(float level) {
        this.clarityAmount = level;
        this.clarityGroup.setSharpenStrength(level);
        this.clarityGroup.setStructureStrength(level);
    }

    public void setSkinLevel(float level) {
        this.skinLevel = level;
        setAlphaTwo(level);
    }

    public void setHighlightLevel(float level) {
        this.highlightLevel = level;
        this.highlightGroup.setDegree(level);
    }

    public void setHalationAlphaLevel(float level) {
        this.halationAlpha = level;
        this.halationGroup.setInLight(level);
    }

    public void setHalationDegree(float level) {
        this.halationDegree = level;
        this.halationGroup.setLightAdjust(level);
    }

    public void setDetailLevel(float level) {
        this.detailLevel = level;
        this.detailGroup.setDetailLevel(level);
    }

    public void setMaskLevel(float level) {
        this.maskLevel = level;
        setAlphaThree(level);
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // The flag is set only for the length of the inherited render, which lets requestUpdate
        // drop non-forced requests that arrive during it.
        this.rendering = true;
        super.setInput(texture, vertexBuffer, texCoordBuffer);
        this.rendering = false;
    }

    public void setAlphaLevel(float level) {
        this.alphaLevel = level;
        setAlphaOne(level);
    }

    public byte[] getGrayBlurData(NativeBitmap src) {
        return ClarityProcessor.getGrayBlurData(src, 3);
    }

    public void requestUpdate(boolean force) {
        // Forced requests are always queued; other requests are dropped while setInput is
        // rendering.
        if ((!force) &&
                (this.rendering)) {
            return;
        }
        runOnDraw(new TuneRenderRunnable(this));
    }

    public void setFilterPass(int passNum) {
        // Clamps to 0..3, so 5 becomes 3 and -2 becomes 0; every nonzero value then behaves the
        // same and sets alpha to 1, 0 sets it to 0, and both branches clear the texture array.
        int num = Math.max(0, Math.min(passNum, 3));
        if (num == 0) {
            setGroupArray(new int[0], "", 0);
            setGroupAlpha(new ShaderParamGroup.FloatUniform(0.0F, "alpha"), "", 0);
        } else {
            setGroupAlpha(new ShaderParamGroup.FloatUniform(1.0F, "alpha"), "", 0);
            setGroupArray(new int[0], "", 0);
        }
    }

    public void setGlobalLevel(float level) {
        this.globalLevel = level;
        this.detailGroup.setGlobalLevel(level);
    }

    public void applyClarity(NativeBitmap src, int width, int height) {
        // The caller's width and height size only the blur data; the histogram call fills histData
        // with its own two dimensions, which size the structure histogram and the image.
        byte[] blur = getGrayBlurData(src);
        this.clarityGroup.setGrayBlurData(blur, width, height);
        int[] histData = new int[2];
        byte[] data = computeHistogram(histData, src);
        this.clarityGroup.setStructHistogramData(data, histData[0], histData[1]);
        this.clarityGroup.setImageSize(histData[0], histData[1]);
    }

    public byte[] computeHistogram(int[] rect, NativeBitmap bitmap) {
        return ClarityProcessor.getHistongramData(bitmap, rect, 25);
    }

    public void applyShadowMask(MTGLSurfaceView view, NativeBitmap bitmap) {
        NativeBitmap mask = EnhanceProcessor.getShadowHighLightMask(bitmap, 30);
        // The mask is uploaded on the view's renderer at the end of a draw, while the group pass
        // is queued on this filter's own draw queue.
        uploadBitmap(view, mask.getImage());
        scheduleGroupPass();
    }

    private void loadGroups(Context context, MteDict dict) {
        for (int i = 0; i < dict.size(); i++) {
            MteDict groupDict = (MteDict) dict.objectForIndex(i);
            // Null children are skipped, and the remaining groups keep plist order, which is the
            // chain order GroupPassTask uses.
            if (groupDict != null) {
                EffectTextureTuneGroup group = new EffectTextureTuneGroup(context, groupDict);

                this.groups.add(group);
            }
        }
    }

    @Override
    public void setShowMode(BaseTuneGroup.ShowMode mode) {
        super.setShowMode(mode);
        for (EffectTextureTuneGroup g : this.groups) {
            g.setShowMode(mode);
        }
    }

    public void uploadBitmap(MTGLSurfaceView view, Bitmap bitmap) {
        view.getMTGLRenderer().runOnDrawEnd(new BitmapUploadTask(this, bitmap));
    }

    public void setGroupAlpha(ShaderParamGroup.FloatUniform uniform, String effectName, int passNum) {
        // Matching is by exact effect name, with equals called on each group's name, so that name
        // must be non-null; if nothing matches, nothing changes. The same holds for the two
        // methods below.
        for (EffectTextureTuneGroup g : this.groups) {
            if (g.getEffectName().equals(effectName)) {
                g.setPassFloat(uniform, passNum);
            }
        }
    }

    public void setGroupEffect(ShaderParamGroup.TextureEntry entry, String effectName, int passNum) {
        for (EffectTextureTuneGroup g : this.groups) {
            if (g.getEffectName().equals(effectName)) {
                g.setPassMaterial(entry, passNum);
            }
        }
    }

    public void setGroupArray(int[] levels, String effectName, int passNum) {
        for (EffectTextureTuneGroup g : this.groups) {
            if (g.getEffectName().equals(effectName)) {
                g.setPassTextures(levels, passNum);
            }
        }
    }

    public void loadHalationCurve(Context context) {
        this.halationGroup.loadCurve(context);
    }
}
