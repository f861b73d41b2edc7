// Stand-in for the maker's SDK class com.renvozo.library.tools.res.ResourcesHelper: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.tools.res;

public class ResourcesHelper extends com.renvozo.library.util.res.ResourceUtils {
}
