/*
 * Reads scale, rotation and translation from the nine values of an Android Matrix and finds the
 * turn needed to snap an angle to a multiple of 90 degrees. Overloads taking a Matrix copy its
 * values into a new array first; the float[] overloads read the caller's array.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.graphics.Matrix;
import android.support.annotation.NonNull;

public class MatrixMath {
    private static final String TAG = "x";
    
    /*
    [ ScaleX  SkewX  TransX ] [ x ] = [ x' ]
    [ SkewY ScaleY  TransY ] [ y ] = [ y' ]
    [ Persp0   Persp1 Persp2] [ 1 ] = [ 1 ]
    */
    
    public static float getScale(@NonNull Matrix transform) {
        float[] values = new float[9];
        transform.getValues(values);
        // The length of the first column, so rotation does not change it: scale 2 turned 90
        // degrees has values 0 and 2, giving 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }
    
    public static float getScale(@NonNull float[] values) {
        // Returns 0 for an array that is not exactly nine values long.
        if (values.length != 9) {
            return 0;
        }
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }
    
    public static float getRotation(@NonNull Matrix transform) {
        float[] values = new float[9];
        transform.getValues(values);
        // Atan2 of skew and scale, turned into degrees, with the sign flipped by the -180/π
        // factor. For a 90 degree turn MSKEW_X is -1 and MSCALE_X is 0, giving atan2(-1, 0) =
        // -π/2, which becomes 90.
        return (float) (Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (-180 / Math.PI));
    }
    
    public static float getRotation(@NonNull float[] values) {
        return (float) (Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (-180 / Math.PI));
    }
    
    public static boolean isRightAngle(float rotation) {
        // Rounds to the nearest degree, so 89.6 passes but 89.4 does not; 270 fails because only
        // -180 through 180 are listed.
        return Math.round(rotation) == 0
                || Math.round(rotation) == 90
                || Math.round(rotation) == 180
                || Math.round(rotation) == -90
                || Math.round(rotation) == -180;
    }
    
    public static float getRotationDelta(float angle) {
        // Outside ±180 the result only moves the angle to the nearer end: 200 gives -20, reaching
        // 180.
        if (angle < -180.0f) {
            return -180.0f - angle;
        } else if (angle > 180.0f) {
            return 180.0f - angle;
        }
        float delta1 = -angle;
        float delta2 = 90 - angle;
        float delta3 = 180 - angle;
        float delta4 = -90 - angle;
        float delta5 = -180 - angle;
        
        // Ties resolve in the order 0, 90, 180, -90, -180: 45 is equally far from 0 and 90, and
        // -45 is returned.
        float smallestDelta = Math.min(Math.min(Math.min(Math.min(Math.abs(delta1), Math.abs(delta2)), Math.abs(delta3)), Math.abs(delta4)), Math.abs(delta5));
        if (smallestDelta == Math.abs(delta1)) {
            return delta1;
        }
        if (smallestDelta == Math.abs(delta2)) {
            return delta2;
        }
        if (smallestDelta == Math.abs(delta3)) {
            return delta3;
        }
        if (smallestDelta == Math.abs(delta4)) {
            return delta4;
        }
        if (smallestDelta == Math.abs(delta5)) {
            return delta5;
        }
        
        // Reached only when angle is NaN, which makes every comparison above false.
        return delta1;
    }

    public static float getAngleRemainder(float angle, boolean keepRemain) {
        if(angle < -180f || angle > 180f){
            float target = angle < -180f ? -180f : 180f;
            // Java's % keeps the sign of the dividend: 200 gives (180 - 200) % 90 = -20, and -100
            // without the branch would give -10.
            return (target - angle) % 90f;
        }
        return (angle % 90f);
    }
    
    public static float getTranslateX(@NonNull Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }
    
    public static float getTranslateY(@NonNull Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }
}
