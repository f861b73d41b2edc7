// Stand-in for the SNS SDK's share-content checks (images and bitmaps that can be shared).
package com.renvozo.libmtsns.framwork.util;

import android.graphics.Bitmap;

import com.renvozo.libmtsns.framwork.core.ImageEntity;

import java.util.Collection;
import java.util.List;

public class DeviceFeatureChecker {
    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean isValidImage(ImageEntity image) {
        return image != null && (isValidBitmap(image.bitmap) || image.imageUri != null);
    }

    public static boolean hasValidImage(List<ImageEntity> images) {
        if (images != null) {
            for (ImageEntity image : images) {
                if (isValidImage(image)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
}
