// Stand-in for the maker's SDK class com.renvozo.library.util.app.AppInfoUtils: the same helpers as com.renvozo.library.common.app.AppVersion.
package com.renvozo.library.util.app;

public class AppInfoUtils extends com.renvozo.library.common.app.AppVersion {
}
