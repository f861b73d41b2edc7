/*
 * Renders the eye effect as a GL tune group. setEyeParams queues an EyeTask on the draw queue,
 * which rebuilds two textures when the enlarge or dark-circle strength changed, then mixes them
 * through zoomRenderer using the brighten ratio as its progress. The group owns brightenedTexture
 * and zoomedTexture, uses -1 to mean none, and deletes them on release. setFaceData must supply
 * the source bitmap before the first task runs, because EyeTask copies it.
 */
package com.norsato.beautymain.fragment.eye;

import android.content.Context;

import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.beautymain.tune.ChannelMixFilter;
import com.norsato.beautymain.tune.ProgressMixTuneGroup;
import com.norsato.beautymain.tune.TextureTuneGroup;
import com.norsato.beautymain.utils.TextureUtils;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class EyeProcessor extends TextureTuneGroup {

    public static final int EYE_TYPE = 2;
    EyeParams eyeParams;
    int brightenedTexture = -1;
    int zoomedTexture = -1;
    FaceData faceData;
    ProgressMixTuneGroup zoomRenderer;
    NativeBitmap sourceBitmap;
    ActionCallback callback;
    private InterPoint interPoint;
    /**
     * Starting at -1 makes the first hasParamChanged call report a change even when every ratio is
     * zero.
     */
    private float lastEnlargeRatio = -1f;
    private float lastDarkRatio = -1f;
    private ChannelMixFilter smoothProcessor;

    public EyeProcessor(Context context) {
        super(context, EYE_TYPE);
        zoomRenderer = new ProgressMixTuneGroup(context);
        addGroup(zoomRenderer);
        smoothProcessor = new ChannelMixFilter(context);
        addGroup(smoothProcessor);
    }

    /**
     * Compares and records in one step, so a second call with the same values returns false. The
     * bright ratio is left out because brightness is applied by mixing, not by rebuilding
     * textures.
     */
    final boolean hasParamChanged() {
        boolean zoomChange = false;
        if (eyeParams.getEnlargeRatio() != lastEnlargeRatio
                || eyeParams.getDarkRatio() != lastDarkRatio) {
            zoomChange = true;
            lastEnlargeRatio = eyeParams.getEnlargeRatio();
            lastDarkRatio = eyeParams.getDarkRatio();
        }
        return zoomChange;
    }

    /**
     * Reuses a single InterPoint and reruns it on every call when a bitmap and at least one face
     * exist; with no face, it returns the object unchanged.
     */
    final InterPoint getInterPoint() {
        if (interPoint == null) {
            interPoint = new InterPoint();
        }

        if (sourceBitmap != null && faceData != null && faceData.getFaceCount() > 0) {
            interPoint.run(sourceBitmap, faceData);
        }
        return interPoint;
    }

    private void runEyeTask() {
        runOnDraw(new EyeTask(this));
    }

    public boolean isEyeActive() {
        return eyeParams.isActive();
    }

    @Override
    public void release() {
        super.release();

        if (brightenedTexture != -1) {
            TextureUtils.deleteTexture(brightenedTexture);
        }

        if (zoomedTexture != -1) {
            TextureUtils.deleteTexture(zoomedTexture);
        }
    }

    public void setEyeParams(EyeParams eyeParams) {
        this.eyeParams = eyeParams;
        // The bright ratio becomes the mix progress directly, so a brightness-only change needs no
        // texture rebuild.
        zoomRenderer.setProgress(this.eyeParams.getBrightRatio());
        runEyeTask();
    }

    public void setFaceData(FaceData faceData, NativeBitmap sourceBitmap) {
        this.faceData = faceData;
        this.sourceBitmap = sourceBitmap;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }
}
