// Stand-in for the maker's SNS SDK utilities (not served): scale(bitmap, maxWidth, maxHeight)
// is BitmapScaleUtil.scale.
package com.renvozo.libmtsns.framwork.util;

public class BitmapDownscaler extends BitmapScaleUtil {
}
