// Stand-in for the maker's SDK class com.renvozo.library.h.a.ResourceLookup (the resource helper):
// c = resources or a color, d = a dimension, e = a drawable, h = a string.
package com.renvozo.library.h.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceLookup extends com.renvozo.library.util.res.ResourceUtils {
    public static Resources c() {
        return getResources();
    }

    public static int c(int id) {
        return getColor(id);
    }

    public static float d(int id) {
        return getDimension(id);
    }

    public static Drawable e(int id) {
        return getDrawable(id);
    }

    public static String h(int id) {
        return getString(id);
    }
}
