/*
 * Classifies beauty mode ids and the user's region. The mode ids split into normal ones (0 to 4
 * and 8 to 12) and special ones (5, 6 and 7). Inside the normal set, 8 is the video mode and 9 is
 * the thin-face mode. The region checks group LocationUtils country tests into two fixed sets of
 * four countries.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;

import com.norsato.util.LocationUtils;
import com.elrovio.camera.BeautyConfigHelper;

public class CameraModeHelper {

    /**
     * Holds the same ids that isNormalMode tests one by one; when adding a mode, update both so
     * the array and the method agree.
     */
    public static int[] normalModeIds = {0, 1, 2, 3, 4, 8, 9, 10, 11, 12};

    /**
     * Holds the same ids as isSpecialMode; the two sets do not overlap, so any id is in at most
     * one of them.
     */
    public static int[] specialModeIds = {5, 6, 7};

    public static boolean isJapanKoreaChinaRussia(Context context) {
        return LocationUtils.isJapan(context) || LocationUtils.isKorea(context) || LocationUtils.isChina(context) || LocationUtils.isRussia(context);
    }

    public static boolean isIndiaIndonesiaPhilippinesBrazil(Context context) {
        return LocationUtils.isIndia(context) || LocationUtils.isIndonesia(context)|| LocationUtils.isPhilippines(context) || LocationUtils.isBrazil(context);
    }

    /**
     * 判断是否属于特殊模式
     */
    public static boolean isSpecialMode(@BeautyConfigHelper.BeautyType int type) {
        return type == 5 || type == 6
                || type == 7;
    }

    public static boolean isThinFaceMode(int mode) {
        return mode == 9;
    }


    /**
     * 判断是否属于普通模式
     */
    public static boolean isNormalMode(@BeautyConfigHelper.BeautyType int mode) {
        return mode == 0 || mode == 1 || mode == 2 || mode == 3 || mode == 4
                || mode == 8 || mode == 9 || mode == 10 || mode == 11 || mode == 12;
    }

    public static boolean isVideoMode(@BeautyConfigHelper.BeautyType int mode) {
        return mode == 8;
    }

    /**
     * 是否为编辑界面的美颜模式
     */
    public static boolean isEditBeautyMode(int mode) {
        // The normal modes minus 8 (video) and 9 (thin face); for example, isEditBeautyMode(9) is
        // false although isNormalMode(9) is true.
        return mode == 0
                || mode == 1
                || mode == 2
                || mode == 3
                || mode == 4
                || mode == 10
                || mode == 11
                || mode == 12;
    }

    /** Beauty types the face-lift and beauty configurations take (the normal modes). */
    public static boolean isFacePartType(int type) {
        return isNormalMode(type);
    }

    /** Beauty types the head configuration takes (the special modes). */
    public static boolean isHeadPartType(int type) {
        return isSpecialMode(type);
    }
}
