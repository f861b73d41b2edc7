// Stand-in for the maker's SDK class com.renvozo.library.util.res.ResourceUtil: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.util.res;

public class ResourceUtil extends com.renvozo.library.util.res.ResourceUtils {
}
