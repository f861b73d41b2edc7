// Stand-in for the maker's SDK class com.renvozo.library.camera.ui.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.camera.ui;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
