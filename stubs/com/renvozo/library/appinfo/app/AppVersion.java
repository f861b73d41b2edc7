// Stand-in for the maker's SDK class com.renvozo.library.appinfo.app.AppVersion: the same helpers as com.renvozo.library.common.app.AppVersion.
package com.renvozo.library.appinfo.app;

public class AppVersion extends com.renvozo.library.common.app.AppVersion {
}
