package com.norsato.beautymain.tune;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Queued upload of a float array to an array uniform. The count is values.length, so the whole
 * array goes to the program in use when the task runs.
 */
class Uniform1fvTask implements Runnable {

    final GLFilter filter;
    final int location;
    final float[] values;

    Uniform1fvTask(GLFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    @Override
    public void run() {
        GLES20.glUniform1fv(location, values.length, FloatBuffer.wrap(values));
    }
}
