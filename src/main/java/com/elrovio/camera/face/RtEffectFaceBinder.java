package com.elrovio.camera.face;

import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;

/**
 * Hands the detected faces to a realtime-effect renderer, just before it draws. The camera's
 * beauty pass reuses one MTRtEffectFaceData for every frame; the editor passes build one per call.
 */
public final class RtEffectFaceBinder {

    private RtEffectFaceBinder() {
    }

    /** Fills target from faceData and sets it on the renderer. Null face data or renderer: no-op. */
    public static void bind(FaceData faceData, MTRtEffectFaceData target, MTRtEffectRender render) {
        if (faceData == null || target == null || render == null) {
            return;
        }
        // The target is filled first, so the renderer receives this call's faces.
        target.setFaceData(faceData);
        render.setFaceData(target);
    }

    public static void bind(FaceData faceData, MTRtEffectRender render) {
        // A fresh holder is made per call. The camera path passes its own reused holder to the
        // three-argument bind instead.
        bind(faceData, new MTRtEffectFaceData(), render);
    }

    /**
     * Same as bind(faceData, render).
     */
    public static void bindFace(FaceData faceData, MTRtEffectRender render) {
        bind(faceData, render);
    }

    /**
     * Same as bind(faceData, render).
     */
    public static void bindFaceData(FaceData faceData, MTRtEffectRender render) {
        bind(faceData, render);
    }
}
