package com.norsato.beautymain.tune;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Queued upload of one vec3 uniform with a count of 1, so only values[0] to values[2] are read,
 * into the program in use at run time.
 */
class Uniform3fvTask implements Runnable {

    final GLFilter filter;
    final int location;
    final float[] values;

    Uniform3fvTask(GLFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    @Override
    public void run() {
        GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values));
    }
}
