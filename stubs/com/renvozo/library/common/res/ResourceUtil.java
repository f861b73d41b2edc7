// Stand-in for the maker's SDK class com.renvozo.library.common.res.ResourceUtil: the same helpers as
// com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.common.res;

public class ResourceUtil extends com.renvozo.library.util.res.ResourceUtils {
}
