// Stand-in for the maker's SDK class com.renvozo.library.util.display.DisplayUtils: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.util.display;

public class DisplayUtils extends com.renvozo.library.util.device.DensityUtil {
}
