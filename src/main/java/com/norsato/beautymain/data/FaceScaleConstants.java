/*
 * Holds a 750 reference width and three float ratios as public static constants.
 */
package com.norsato.beautymain.data;

public class FaceScaleConstants {

    public static final float REFERENCE_WIDTH = 750.0F;

    public static final float RATIO_A = 0.32F;

    public static final float RATIO_B = 0.026666667F;

    public static final float RATIO_C = 0.0053333333F;
}
