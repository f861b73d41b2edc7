// Stand-in for the maker's native CPU segmentation engine (see Detector): detect finds nothing.
package com.renvozo.library.component.segmentdetector;

import android.content.Context;
import android.content.res.AssetManager;

/** The CPU segmentation engine (native, not available; see Detector). */
final class CpuDetector extends Detector {
    /**
     * The arguments go to Detector unchanged, and this class adds no state of its own.
     */
    CpuDetector(AssetManager assets, String modelPath, Context context) {
        super(assets, modelPath, context);
    }
}
