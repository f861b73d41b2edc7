package com.elrovio.camera.render;

/**
 * Marks a renderer that runs the AR kernel on the camera preview (the AR render component and
 * its makeup subclasses); the pipeline finds them by this type.
 */
public interface ArRenderNode {
}
