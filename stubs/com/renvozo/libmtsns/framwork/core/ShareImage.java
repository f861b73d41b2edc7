// Stand-in for the SNS SDK's ShareImage: one image to share, as a bitmap or an address.
package com.renvozo.libmtsns.framwork.core;

import android.graphics.Bitmap;
import android.net.Uri;

public class ShareImage {
    public Bitmap bitmap;
    public Uri uri;

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImage(Uri uri) {
        this.uri = uri;
    }
}
