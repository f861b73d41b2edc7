/*
 * Runnable that stores new face data on the owning group. It refills the shared
 * Face3DReconstructor singleton with that data at the group's texture size. When the data is
 * non-null and the AR renderer is ready, it also sets the renderer's parameter index to -3.
 */
package com.norsato.beautymain.tune;

import com.elrovio.camera.face.Face3DReconstructor;
import com.renvozo.core.types.FaceData;

class FaceDataUpdateTask implements Runnable {
        final ArBeautyGroup owner;
        final FaceData faceData;

        FaceDataUpdateTask(ArBeautyGroup owner, FaceData faceData) {
            this.owner = owner;
            this.faceData = faceData;
        }

        public void run() {
            owner.faceData = faceData;
            Face3DReconstructor.getInstance().resetFaceData();
            Face3DReconstructor.getInstance().fillFaceData(owner.faceData, owner.textureWidth, owner.textureHeight, false);
            if (faceData != null && owner.arRenderer.isReady()) {
                owner.arRenderer.setParamIndex(-3);
            }
        }
    }
