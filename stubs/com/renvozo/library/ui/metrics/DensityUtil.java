// Stand-in for the maker's SDK class com.renvozo.library.ui.metrics.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.ui.metrics;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
