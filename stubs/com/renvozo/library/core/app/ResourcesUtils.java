// Stand-in for the maker's SDK class com.renvozo.library.core.app.ResourcesUtils: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.core.app;

public class ResourcesUtils extends com.renvozo.library.util.res.ResourceUtils {
}
