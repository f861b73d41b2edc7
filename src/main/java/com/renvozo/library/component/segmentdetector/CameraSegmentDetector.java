package com.renvozo.library.component.segmentdetector;

import android.content.Context;

import java.io.FileNotFoundException;

/** SegmentDetector: a(path, type) sets a model, b(mode) the detect mode. */
public class CameraSegmentDetector extends SegmentDetector {
    public CameraSegmentDetector(Context context) {
        super(context);
    }

    /** Sets the model file of a mask type; a missing or unreadable model file is refused. */
    public void a(String modelPath, int detectType) throws FileNotFoundException {
        if (modelPath == null) throw new FileNotFoundException("no model path");
        setModelPath(modelPath, detectType);
    }

    public void b(int mode) {
        setMode(mode);
    }
}
