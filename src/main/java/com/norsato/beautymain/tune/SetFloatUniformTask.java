/*
 * Deferred glUniform1f call: it stores a location and a value and sets them, when run, on
 * whichever program is current on the GL thread.
 */
package com.norsato.beautymain.tune;

import android.opengl.GLES20;

class SetFloatUniformTask implements Runnable {
    final GLFilter filter;
    final int uniformLoc;
    final float value;

    SetFloatUniformTask(GLFilter filter, int loc, float val) {
        this.filter = filter;
        this.uniformLoc = loc;
        this.value = val;
    }

    @Override
    public void run() {
        GLES20.glUniform1f(this.uniformLoc, this.value);
    }
}
