// Stand-in for the maker's SDK class com.renvozo.library.common.screen.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.common.screen;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
