/*
 * Deferred glUniform2fv call: the array is wrapped only when the task runs, so edits made before
 * then are seen, and a count of 1 uses the first two floats.
 */
package com.norsato.beautymain.tune;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class SetVec2UniformTask implements Runnable {
    final GLFilter filter;
    final int uniformLoc;
    final float[] vec;

    SetVec2UniformTask(GLFilter filter, int loc, float[] vec) {
        this.filter = filter;
        this.uniformLoc = loc;
        this.vec = vec;
    }

    @Override
    public void run() {
        GLES20.glUniform2fv(this.uniformLoc, 1, FloatBuffer.wrap(this.vec));
    }
}
