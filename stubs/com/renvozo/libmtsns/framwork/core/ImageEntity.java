// Stand-in for the SNS SDK's ImageEntity: one image to share, as a bitmap or an address.
package com.renvozo.libmtsns.framwork.core;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageEntity {
    public Bitmap bitmap;
    public Uri imageUri;

    public ImageEntity(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageEntity(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
