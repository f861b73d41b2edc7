// Stand-in for the maker's SDK class com.renvozo.library.app.info.AppVersion: the same helpers as com.renvozo.library.common.app.AppVersion.
package com.renvozo.library.app.info;

public class AppVersion extends com.renvozo.library.common.app.AppVersion {
}
