// Stand-in for the maker's SDK class com.renvozo.library.graphics.bitmap.BitmapHelper: the same helpers as com.renvozo.library.util.bitmap.BitmapHelper.
package com.renvozo.library.graphics.bitmap;

public class BitmapHelper extends com.renvozo.library.util.bitmap.BitmapHelper {
}
