// Stand-in for the maker's SDK class com.renvozo.library.helper.resource.ResourceHelper: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.helper.resource;

public class ResourceHelper extends com.renvozo.library.util.res.ResourceUtils {
}
