// Stand-in for the maker's SDK class com.renvozo.library.display.unit.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.display.unit;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
