/*
 * Common base for the home banner types: each subclass reports an integer view type and handles
 * its own click. All of them share an enabled flag and a helper that appends a width limit to
 * image URLs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.util.Log;

import com.renvozo.library.h.c.ScreenDensityHelper;

public abstract class BannerBase {
    /**
     * Starts false until setEnabled is called.
     */
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract int getViewType();

    public abstract void onClick(Activity activity);

    /**
     * 重新处理图片链接，限定图片宽度
     *
     * @param url 原链接
     * @return 处理过的链接
     */
    public static String resizeImageUrl(String url) {
        // Only URLs that contain this host marker are changed; any other URL is returned as given.
        // url must not be null because contains is called on it.
        if (url.contains("cdn-images.example")) {
            int width = ScreenDensityHelper.getScreenWidth();

            // Screens wider than 1080 pixels get no width parameter. Example: a width of 720
            // selects ratio 2, so 320 × 2 = 640 and the URL gains ?imageView2/2/w/640; a width of
            // 540 gives 480, and 1080 gives 960.
            if (width <= 1080) {
                int baseWidth = 320;

                float ratio;
                if (width <= 540) {
                    ratio = 1.5f;
                } else if (width <= 720) {
                    ratio = 2;
                } else {
                    ratio = 3;
                }

                width = Math.round(baseWidth * ratio);
                url = url + "?imageView2/2/w/" + width;
            }
            Log.v("BannerPictureUrl", url);
        }
        return url;
    }
}
