// Stand-in for the maker's camera SDK class com.renvozo.library.camera.util.ParamUtils: whether a camera parameter
// value is among the values the camera offers.
package com.renvozo.library.camera.util;

import java.util.Collection;

public class ParamUtils {
    public static boolean isSupported(String value, Object supported) {
        return value != null && supported instanceof Collection && ((Collection<?>) supported).contains(value);
    }
}
