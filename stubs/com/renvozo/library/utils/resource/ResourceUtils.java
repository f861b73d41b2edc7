// Stand-in for the maker's SDK class com.renvozo.library.utils.resource.ResourceUtils: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.utils.resource;

public class ResourceUtils extends com.renvozo.library.util.res.ResourceUtils {
}
