// Stand-in for the maker's ArCore camera SDK interface com.renvozo.library.b.b.ArCameraMatricesListener (a node that takes the AR camera's
// view and projection matrices each frame).
package com.renvozo.library.b.b;

public interface ArCameraMatricesListener {
    void a(float[] viewMatrix, float[] projectionMatrix);
}
