// Stand-in for the maker's camera SDK class com.renvozo.library.camera.b.a.SegmentationModels (the segmentation model node),
// made from the app's assets: a(size, path) sets the model file for one input size. The
// segmentation detector is native and not part of this build, so the models are only kept.
package com.renvozo.library.camera.b.a;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

public class SegmentationModels {
    private final AssetManager assets;
    private final Map<Integer, String> models = new HashMap<>();

    public SegmentationModels(AssetManager assets) {
        this.assets = assets;
    }

    public void a(int size, String modelPath) {
        models.put(size, modelPath);
    }
}
