package com.norsato.beautymain.tune;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Queued upload of a point to a vec2 uniform. x and y are read from the PointF when the task runs,
 * so changes made before then are sent.
 */
class Uniform2fvTask implements Runnable {

    final GLFilter filter;
    final PointF point;
    final int location;

    Uniform2fvTask(GLFilter filter, PointF point, int location) {
        this.filter = filter;
        this.point = point;
        this.location = location;
    }

    @Override
    public void run() {
        GLES20.glUniform2fv(location, 1, new float[] { point.x, point.y }, 0);
    }
}
