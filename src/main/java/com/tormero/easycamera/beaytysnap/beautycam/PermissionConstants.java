/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

public final class PermissionConstants {
    public static final class C2dMessage {

        public static final String C2D_MESSAGE =
                "com.tormero.easycamera.beaytysnap.beautycam.permission.C2D_MESSAGE";
    }

}
