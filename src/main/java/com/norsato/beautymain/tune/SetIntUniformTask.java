/*
 * Deferred glUniform1i call: it stores a location and an int value and sets them, when run, on the
 * program current on the GL thread.
 */
package com.norsato.beautymain.tune;

import android.opengl.GLES20;

class SetIntUniformTask implements Runnable {
    final GLFilter filter;
    final int uniformLoc;
    final int value;

    SetIntUniformTask(GLFilter filter, int loc, int val) {
        this.filter = filter;
        this.uniformLoc = loc;
        this.value = val;
    }

    @Override
    public void run() {
        GLES20.glUniform1i(this.uniformLoc, this.value);
    }
}
