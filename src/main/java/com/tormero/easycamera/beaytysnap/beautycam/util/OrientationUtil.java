/*
 * Sorts angles into four orientation buckets. quadrantOf and quadrantOfAngle use different bucket
 * numbers and boundaries, so their results must not be compared with each other. isSameOrientation
 * compares two values only through quadrantOf. getOrientationName turns the result of
 * quadrantOfAngle into a label.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

public class OrientationUtil {
    public final static int ANGLE_LOW = 45;
    public final static int ANGLE_MID_LOW = 135;
    public final static int ANGLE_MID_HIGH = 225;
    public final static int ANGLE_HIGH = 315;
    private static final String NORMAL_LABEL = "Normal";
    private static final String LEFT_LABEL = "Left";
    private static final String RIGHT_LABEL = "Right";
    private static final String UPSIDE_DOWN_LABEL = "Upsidedown";

    public static boolean isSameOrientation(float x, float y) {
        // For example, 60 and 120 both fall in bucket 1 and count as the same, while 135 and 136
        // fall in buckets 1 and 4 and do not.
        return quadrantOf(x) == quadrantOf(y);
    }

    public static final String getOrientationName(int orientation) {
        switch (quadrantOfAngle(orientation)) {
            case 1:
                return NORMAL_LABEL;
            case 2:
                return LEFT_LABEL;
            case 3:
                return UPSIDE_DOWN_LABEL;
            case 4:
            default:
                return RIGHT_LABEL;
        }
    }

    /**
     * [45, 135] gives 1, [225, 315] gives 2, (135, 225) gives 4, and every other value, including
     * negatives and values of 360 or more, gives 3.
     */
    private static int quadrantOf(float arc) {
        if (arc >= ANGLE_LOW && arc <= ANGLE_MID_LOW) {
            return 1;
        } else if (arc >= ANGLE_MID_HIGH && arc <= ANGLE_HIGH) {
            return 2;
        } else if (arc > ANGLE_MID_LOW && arc < ANGLE_MID_HIGH) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * [0, 45) and (315, 360) give 1 (Normal), (45, 135) gives 4 (Right) and (135, 225) gives 3
     * (Upside down). The exact values 45, 135, 225 and 315, the range (225, 315) and anything
     * outside [0, 360) give 2 (Left); for example, 45 gives Left while 90 gives Right.
     */
    private static int quadrantOfAngle(int angle) {
        if ((angle >= 0 && angle < ANGLE_LOW) || (angle > 315 && angle < 360)) {
            return 1;
        } else if (angle > 45 && angle < 135) {
            return 4;
        } else if (angle > 135 && angle < 225) {
            return 3;
        } else {
            return 2;
        }
    }

}
