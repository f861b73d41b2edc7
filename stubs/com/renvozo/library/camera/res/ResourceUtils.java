// Stand-in for the maker's camera SDK ResourceUtils: the app's resources, as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.camera.res;

public class ResourceUtils extends com.renvozo.library.util.res.ResourceUtils {
}
