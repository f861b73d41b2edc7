// Stand-in for the maker's SDK class com.renvozo.library.h.a.AppVersionHelper (the app-version helper):
// the helpers of com.renvozo.library.common.app.AppVersion (version code and name, open another app).
package com.renvozo.library.h.a;

public class AppVersionHelper extends com.renvozo.library.common.app.AppVersion {
}
