// Stand-in for the maker's SDK class com.renvozo.library.ui.util.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.ui.util;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
