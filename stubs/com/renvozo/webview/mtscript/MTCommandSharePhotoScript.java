// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): keeps the image
// (base64 or URL) a page offers for sharing until the share screen takes it.
package com.renvozo.webview.mtscript;

public class MTCommandSharePhotoScript {
    public static volatile String shareImage;

    public static void saveShareImage(String image) {
        shareImage = image;
    }
}
