/*
 * canShow returns true for every panel, null included, without reading it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

public final class MaterialChecker {
    public static boolean canShow(ArMaterialPanel material) {
        return true;
    }
}
