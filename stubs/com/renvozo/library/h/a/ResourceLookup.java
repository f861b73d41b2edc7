// Stand-in for the maker's SDK class com.renvozo.library.h.a.ResourceLookup (the resource helper):
// the helpers of com.renvozo.library.util.res.ResourceUtils (resources, a color, a dimension, a drawable, a string).
package com.renvozo.library.h.a;

public class ResourceLookup extends com.renvozo.library.util.res.ResourceUtils {
}
