// Stand-in for the maker's account SDK class com.renvozo.library.account.photocrop.AccountSdkCropExtra: the shape
// of a crop frame (corner radius, margin, aspect ratio width/height, border width), in pixels.
package com.renvozo.library.account.photocrop;

import java.io.Serializable;

public class AccountSdkCropExtra implements Serializable {
    public float cornerRadius;
    public int clipMargin;
    /** width / height of the crop; 1 for a square. */
    public float aspectRatio = 1f;
    public int borderWidth;
}
