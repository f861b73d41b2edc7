package com.tormero.easycamera.beaytysnap.beautycam.util;

/**
 * Switches of the photo editor's tap-to-edit modes (eyes enlarge, teeth whiten). Both belong to the
 * intuitive-UI A/B test: a user in any of its test groups edits by tapping the face.
 */
public class FeatureSwitch {

    /**
     * Both modes follow the same test group, so they always switch on and off together.
     */
    public static boolean isEyesTapMode() {
        return ABTestUtils.isIntuitiveUiAny();
    }

    public static boolean isTeethTapMode() {
        return ABTestUtils.isIntuitiveUiAny();
    }
}
