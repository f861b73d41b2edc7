package com.elrovio.camera.face;

import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;

/**
 * Sets the face data on a realtime-effect renderer before it draws (the editor's filter pass).
 */
public final class RtEffectConfigurator {

    private RtEffectConfigurator() {
    }

    public static void applyFaceConfig(FaceData faceData, MTRtEffectRender render) {
        // A new MTRtEffectFaceData is made per call. With null face data or a null renderer,
        // nothing happens.
        RtEffectFaceBinder.bind(faceData, render);
    }
}
