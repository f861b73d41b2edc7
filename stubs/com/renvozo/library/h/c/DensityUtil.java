// Stand-in for the maker's SDK class com.renvozo.library.h.c.DensityUtil: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.h.c;

public class DensityUtil extends com.renvozo.library.util.device.DensityUtil {
}
