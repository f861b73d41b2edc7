// Stand-in for the maker's SDK class com.renvozo.library.device.info.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.device.info;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
