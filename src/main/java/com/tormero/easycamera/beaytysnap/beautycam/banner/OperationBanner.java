/*
 * Built-in operation banner that links to the beauty screen, the selfie camera or the AR sticker
 * screen. The constructor fills in the link, icon, title, description and button text from the
 * mode. For beauty and camera modes it also prepares an image request sized from the screen width.
 * A click parses the stored link and hands it to WebLinkHandler.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

public class OperationBanner extends BannerBase {
    // default banners
    public static final String BEAUTY_URL = "norsato://meiyan";
    public static final String CAMERA_URL = "norsato://zipai";
    public static final String ARUrl = "norsato://zipai?mode=ar&item=500016";

    @interface OperationMode {
    }

    /**
     * Any mode other than MODE_BEAUTY or MODE_CAMERA, not only MODE_AR, takes the AR branch in the
     * constructor.
     */
    public static final int MODE_CAMERA = 1;
    public static final int MODE_BEAUTY = 2;
    public static final int MODE_AR = 3;

    @OperationMode
    private int mode;

    private String url;

    @DrawableRes
    private int iconRes;

    @StringRes
    private int titleRes;

    @StringRes
    private int descRes;

    @StringRes
    private int buttonTextRes;

    private RequestOptions imageRequest;

    public OperationBanner(@OperationMode int mode, boolean enableGold) {
        this.mode = mode;
        int screenWidth = ScreenDensityHelper.getScreenWidth();
        if (mode == MODE_BEAUTY) {
            url = BEAUTY_URL;
            iconRes = R.drawable.home_operation_groupb2;
            titleRes = R.string.operation_beauty_title;
            descRes = R.string.operation_beauty_content;
            buttonTextRes = R.string.go_beauty_people;

            // Width is 335/375 of the screen. Height takes 369/375 of the screen, truncates it,
            // then takes 338.6/369 of that. Example at 1080 pixels: width 964, height 1062 × 338.6
            // / 369, which truncates to 974.
            int width = screenWidth * 335 / 375;
            int height = (int) ((int) (screenWidth * 369.0f / 375.0f) * 338.6f / 369.0f);

            // centerCrop with override decodes the picture at exactly these pixel dimensions and
            // crops whatever does not fit that aspect ratio.
            imageRequest = ImageLoader.getInstance().getBannerOptions()
                    .centerCrop()
                    .override(width, height);
        } else if (mode == MODE_CAMERA) {
            url = CAMERA_URL;
            iconRes = R.drawable.home_operation_groupb1;
            titleRes = R.string.operation_skin_camera;
            descRes = R.string.operation_camera_content;
            buttonTextRes = R.string.go_take_pic;

            int width = screenWidth * 335 / 375;
            int height = (int) ((int) (screenWidth * 369.0f / 375.0f) * 338.6f / 369.0f);
            imageRequest = ImageLoader.getInstance().getBannerOptions()
                    .centerCrop()
                    .override(width, height);
        } else {
            // The AR branch sets no image request, so getImageRequest returns null for this mode;
            // enableGold only chooses between two default drawables.
            url = ARUrl;
            titleRes = R.string.dynamic_sticker;
            descRes = R.string.fun_start_now;
            buttonTextRes = R.string.go_take_pic;
            if (enableGold) {
                iconRes = R.drawable.home_default;
            } else {
                iconRes = R.drawable.home_banner_default;
            }
        }
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @StringRes
    public int getDescRes() {
        return descRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns null for AR-mode banners, so callers need to check before using it.
     */
    public RequestOptions getImageRequest() {
        return imageRequest;
    }

    @StringRes
    public int getButtonTextRes() {
        return buttonTextRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @OperationMode
    public int getMode() {
        return mode;
    }

    @Override
    public void onClick(Activity activity) {
        Uri uri = Uri.parse(url);
        WebLinkHandler.openUriFromBanner(activity, uri, true);
    }

    /**
     * Replaces the icon chosen in the constructor, so the drawable can change after creation.
     */
    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }
}
