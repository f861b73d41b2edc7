// Stand-in for the maker's SDK class com.renvozo.library.helper.device.DeviceUtils: the same helpers as
// com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.helper.device;

public class DeviceUtils extends com.renvozo.library.util.device.DensityUtil {
}
