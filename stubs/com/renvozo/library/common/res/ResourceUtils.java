// Stand-in for the maker's SDK class com.renvozo.library.common.res.ResourceUtils: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.common.res;

public class ResourceUtils extends com.renvozo.library.util.res.ResourceUtils {
}
