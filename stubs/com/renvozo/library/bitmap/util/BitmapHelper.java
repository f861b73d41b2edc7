// Stand-in for the maker's SDK class com.renvozo.library.bitmap.util.BitmapHelper: the same helpers as com.renvozo.library.util.bitmap.BitmapHelper.
package com.renvozo.library.bitmap.util;

public class BitmapHelper extends com.renvozo.library.util.bitmap.BitmapHelper {
}
