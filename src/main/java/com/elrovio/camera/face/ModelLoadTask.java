/*
 * Builds the 3D and 2D face interfaces and loads the five 3D model files into the shared
 * Face3DReconstructor, storing the load result in its loaded flag. If ImageSegmentExecutor reports
 * the model as not ready, face3D, face2D and loaded are left as they were. The file names are
 * joined directly onto getModelDir(), so that directory string must end with a separator.
 */
package com.elrovio.camera.face;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.task.NamedTask;
import com.renvozo.libmt3dface.MTFace2DInterface;
import com.renvozo.libmt3dface.MTFace3DInterface;
import com.renvozo.library.application.BaseApplication;

class ModelLoadTask extends NamedTask {
    final Face3DReconstructor holder;

    ModelLoadTask(Face3DReconstructor holder,String name) {
        super(name);
        this.holder = holder;
    }

    @Override
    public void execute() {
        if (ImageSegmentExecutor.isModelReady()) {
            this.holder.face3D = new MTFace3DInterface(BaseApplication.getApplication());
            this.holder.face2D = new MTFace2DInterface(BaseApplication.getApplication());
            String modelPath = ImageSegmentExecutor.getModelDir();
            this.holder.loaded = this.holder.face3D.LoadModelFromFile(modelPath + "LibMT3DFace_new.bundle/ModelCore.bin",
                    modelPath + "LibMT3DFace_new.bundle/ContourVertex.bin",
                    modelPath + "LibMT3DFace_new.bundle/Lanmark.bin",
                    modelPath + "LibMT3DFace_new.bundle/UVmap_3DObj.bin",
                    modelPath + "LibMT3DFace_new.bundle/ExpressMat_InitParam.bin");
        }
    }
}
