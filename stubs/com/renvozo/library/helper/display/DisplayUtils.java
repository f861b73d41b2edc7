// Stand-in for the maker's SDK class com.renvozo.library.helper.display.DisplayUtils: the same helpers as com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.helper.display;

public class DisplayUtils extends com.renvozo.library.util.device.DensityUtil {
}
