// Stands in for ARCore's com.google.ar.core.AugmentedFace. The AR session stand-in never tracks, so no instance
// is ever handed out; a face made here has an empty mesh at the identity pose.
package com.google.ar.core;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class AugmentedFace {
    public FloatBuffer getMeshVertices() {
        return FloatBuffer.allocate(0);
    }

    public FloatBuffer getMeshTextureCoordinates() {
        return FloatBuffer.allocate(0);
    }

    public FloatBuffer getMeshNormals() {
        return FloatBuffer.allocate(0);
    }

    public ShortBuffer getMeshTriangleIndices() {
        return ShortBuffer.allocate(0);
    }

    public Pose getCenterPose() {
        return Pose.IDENTITY;
    }

    public TrackingState getTrackingState() {
        return TrackingState.STOPPED;
    }
}
