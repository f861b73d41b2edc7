package com.norsato.beautymain.tune;

import android.opengl.GLES20;

/**
 * Queued upload of one 3x3 matrix from nine floats of values. Transpose is false, as OpenGL ES 2.0
 * requires, so the array is column-major.
 */
class UniformMatrix3fvTask implements Runnable {

    final GLFilter filter;
    final int location;
    final float[] values;

    UniformMatrix3fvTask(GLFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    @Override
    public void run() {
        GLES20.glUniformMatrix3fv(location, 1, false, values, 0);
    }
}
