// Stand-in for the maker's SDK class com.renvozo.library.tools.device.DeviceInfoHelper: the same helpers as
// com.renvozo.library.common.device.DeviceInfoUtil.
package com.renvozo.library.tools.device;

public class DeviceInfoHelper extends com.renvozo.library.common.device.DeviceInfoUtil {
}
