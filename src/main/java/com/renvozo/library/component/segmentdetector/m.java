package com.renvozo.library.component.segmentdetector;

/** The segmentation node role under its short name (a camera component that can take masks). */
public interface m {
}
