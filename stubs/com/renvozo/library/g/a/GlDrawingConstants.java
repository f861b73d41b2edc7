// Stand-in for the maker's render SDK class com.renvozo.library.g.a.GlDrawingConstants (the GL drawing constants under their short
// names): d = the full-screen quad's vertices, e = its texture coordinates, i = the identity matrix, r = the
// vertical flip, x/s/t/v = texture rotations by 0/90/180/270 degrees (4x4 column-major).
package com.renvozo.library.g.a;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlDrawingConstants {
    public static final FloatBuffer d = buffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    public static final FloatBuffer e = buffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
    public static final float[] i = rotation(0);
    public static final float[] r = flip();
    public static final float[] x = rotation(0);
    public static final float[] s = rotation(90);
    public static final float[] t = rotation(180);
    public static final float[] v = rotation(270);

    private GlDrawingConstants() {
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }

    private static float[] rotation(int degrees) {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        if (degrees != 0) {
            Matrix.translateM(m, 0, 0.5f, 0.5f, 0f);
            Matrix.rotateM(m, 0, degrees, 0f, 0f, 1f);
            Matrix.translateM(m, 0, -0.5f, -0.5f, 0f);
        }
        return m;
    }

    private static float[] flip() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, 0f, 1f, 0f);
        Matrix.scaleM(m, 0, 1f, -1f, 1f);
        return m;
    }
}
