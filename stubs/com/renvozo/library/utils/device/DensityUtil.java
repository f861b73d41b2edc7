// Stand-in for the maker's SDK class com.renvozo.library.utils.device.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.utils.device;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
