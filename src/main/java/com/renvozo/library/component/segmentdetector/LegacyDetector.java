package com.renvozo.library.component.segmentdetector;

import android.content.Context;
import android.content.res.AssetManager;

/** A GPU segmentation engine with its loaded shader file (native; not here, see Detector). */
final class LegacyDetector extends Detector {
    final String shaderFilePath;

    LegacyDetector(AssetManager assets, String modelPath, String shaderFilePath, Context context) {
        super(assets, modelPath, context);
        this.shaderFilePath = shaderFilePath;
    }
}
