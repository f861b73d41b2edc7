/*
 * Reads and writes scale and translation entries of a 16-float 4x4 matrix in column-major order,
 * with scale on the diagonal at 0 and 5 and translation at 12 and 13. Only those single entries
 * are touched; arrays shorter than 14 throw ArrayIndexOutOfBoundsException.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

/**
 * 读写 4x4 矩阵数组中的缩放与平移分量
 */
public class Matrix4Accessor {
    
    public static float getScaleX(float[] matrixTemp) {
        return matrixTemp[0];
    }
    
    public static float getScaleY(float[] matrixTemp) {
        return matrixTemp[5];
    }
    
    public static float getTranslateX(float[] matrixTemp) {
        return matrixTemp[12];
    }
    
    public static float getTranslateY(float[] matrixTemp) {
        return matrixTemp[13];
    }
    
    public static void setScaleX(float[] matrixTemp, float scaleX) {
        matrixTemp[0] = scaleX;
    }
    
    public static void setScaleY(float[] matrixTemp, float scaleY) {
        matrixTemp[5] = scaleY;
    }
    
    public static void setTranslateX(float[] matrixTemp, float translateX) {
        matrixTemp[12] = translateX;
    }
    
    public static void setTranslateY(float[] matrixTemp, float translateY) {
        matrixTemp[13] = translateY;
    }
}
