// Stand-in for the maker's native segmentation engines (with CpuDetector, FileGpuDetector, LegacyDetector):
// detect finds nothing.
package com.renvozo.library.component.segmentdetector;

import android.content.res.AssetManager;
import android.content.Context;

import com.renvozo.library.graphics.arch.data.frame.FrameData;
import com.renvozo.library.graphics.gl.fbo.FrameBuffer;

/**
 * A segmentation engine run on each frame. The engines are the maker's native code, which is not available:
 * detect finds nothing, so no mask is produced (detect answers false).
 */
abstract class Detector {
    final AssetManager assets;
    final String modelPath;
    final Context context;

    Detector(AssetManager assets, String modelPath, Context context) {
        this.assets = assets;
        this.modelPath = modelPath;
        this.context = context;
    }

    /**
     * None of the arguments are read, and the frame buffer is left as it was.
     */
    boolean detect(FrameData data, FrameBuffer frame, boolean stop, boolean cameraChanged, int maxFrameCount, float ratio, float threshold) {
        return false;
    }

    /**
     * The body is empty, so repeated calls have no effect.
     */
    void release() {
    }
}
