// Stand-in for the maker's SDK class com.renvozo.library.helper.bitmap.BitmapUtils: the same helpers as com.renvozo.library.util.bitmap.BitmapHelper.
package com.renvozo.library.helper.bitmap;

public class BitmapUtils extends com.renvozo.library.util.bitmap.BitmapHelper {
}
