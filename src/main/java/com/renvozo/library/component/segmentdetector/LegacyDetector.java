// Stand-in for the maker's native GPU segmentation engine (see Detector): detect finds nothing.
package com.renvozo.library.component.segmentdetector;

import android.content.Context;
import android.content.res.AssetManager;

/** A GPU segmentation engine with its loaded shader file (native, not available; see Detector). */
final class LegacyDetector extends Detector {
    final String shaderFilePath;

    /**
     * The shader path is stored as given; it is not checked or opened here.
     */
    LegacyDetector(AssetManager assets, String modelPath, String shaderFilePath, Context context) {
        super(assets, modelPath, context);
        this.shaderFilePath = shaderFilePath;
    }
}
