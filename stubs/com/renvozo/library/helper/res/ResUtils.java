// Stand-in for the maker's SDK class com.renvozo.library.helper.res.ResUtils: the same helpers as com.renvozo.library.util.res.ResourceUtils.
package com.renvozo.library.helper.res;

public class ResUtils extends com.renvozo.library.util.res.ResourceUtils {
}
