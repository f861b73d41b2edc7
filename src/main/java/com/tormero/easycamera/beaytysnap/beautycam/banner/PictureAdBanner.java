/*
 * Home banner for a server ad shown as a picture, with a video URL that can be set later. The
 * constructor maps the ad's type and style to a view type and computes the image size from the
 * screen width. It then builds a center-cropped image request of that size. The picture URL goes
 * through BannerBase's resizing before loading. A click sends the ad's link through openLink,
 * which applies the same deep-link, network and mode rules as AdBanner.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.backend.bean.TopBannerAd;
import com.norsato.util.ImageLoader;
import com.norsato.util.common.ToastUtil;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.zenraria.ZenraRiaManager;

public class PictureAdBanner extends BannerBase {

    private TopBannerAd ad;
    private String pictureUrl;
    private String videoUrl;
    private RequestOptions imageRequest;
    private int viewType;


    public PictureAdBanner(TopBannerAd topBannerAd) {
        // Taken from pictureB; getResizedPictureUrl calls contains on it, so it must be non-null
        // by then.
        this.pictureUrl = topBannerAd.pictureB;

        ad = topBannerAd;
        // styleType only matters when adType is not 1.
        int dataType = ad.DataTestB.styleType;
        int screenWidth = ScreenDensityHelper.getScreenWidth();
        int imgWidth;
        // 根据广告类型和样式确定视图类型与图片尺寸
        int height;
        // adType 1 always selects view type 10 with a shorter image; otherwise style 2 gives 8,
        // style 3 gives 7, style 4 gives 5, style 5 gives 6, and any other style gives 9.
        if (ad.adType == 1) {
            viewType = 10;
            imgWidth = screenWidth * 335 / 375;
            // Example at 1080 pixels: 1080 × 335 / 375 = 964 wide; 1080 × 309.2 / 375 truncates to
            // 890, and 890 × 279.2 / 309.2 truncates to 803 high.
            height = (int) ((int) (screenWidth * 309.2f / 375.0f) * 279.2f / 309.2f);

        } else {
            if (dataType == 2) {
                viewType = 8;
                imgWidth = screenWidth * 335 / 375;
                // At 1080 pixels, 1080 × 361.5 / 375 truncates to 1041, then 1041 × 331.5 / 361.5
                // truncates to 954, giving 964 × 954 for styles 2 to 5.
                height = (int) ((int) (screenWidth * 361.5f / 375.0f) * 331.5f / 361.5f);

            } else if (dataType == 3) {
                viewType = 7;
                imgWidth = screenWidth * 335 / 375;
                height = (int) ((int) (screenWidth * 361.5f / 375.0f) * 331.5f / 361.5f);
            } else if (dataType == 4) {
                viewType = 5;
                imgWidth = screenWidth * 335 / 375;
                height = (int) ((int) (screenWidth * 361.5f / 375.0f) * 331.5f / 361.5f);
            } else if (dataType == 5) {
                viewType = 6;
                imgWidth = screenWidth * 335 / 375;
                height = (int) ((int) (screenWidth * 361.5f / 375.0f) * 331.5f / 361.5f);
            } else {
                viewType = 9;
                imgWidth = screenWidth * 335 / 375;
                // The fallback style uses 339 instead of 331.5, so at 1080 pixels the height is
                // 976 rather than 954.
                height = (int) ((int) (screenWidth * 361.5f / 375.0f) * 339 / 361.5f);
            }
        }


        imageRequest = ImageLoader.getInstance().getBannerOptions()
                .centerCrop()
                .override(imgWidth, height);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * videoUrl stays null until this is called; getVideoUrl returns the value last set.
     */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    public String getResizedPictureUrl() {
        return resizeImageUrl(pictureUrl);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public RequestOptions getImageRequest() {
        return imageRequest;
    }

    public TopBannerAd getAd() {
        return ad;
    }

    @Override
    public void onClick(Activity activity) {
        // The null title means WebActivity receives no title extra.
        openLink(activity, ad.getLinkTarget(), null, ad.getLink(), ad.getId(), "home_ad4");

    }

    public void openLink(Activity activity, int mode, String title, String url, int id, String fromT) {
        // An empty or null link makes the click do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Deep links are opened before the network check, so they work even when the network type
        // is not 1.
        if (ZenraRiaManager.isDeepLink(url)) {
            WebLinkHandler.openUriFromBanner(activity, Uri.parse(url), true);
            return;
        }

        int type = NetworkAvailability.getNetworkType(activity);
        // Any other network type shows an error without a retry option and starts no intent.
        if (type != 1) {
            NetworkUtils.showNetworkErrorWithoutRetry(activity, type);
            return;
        }

        Intent intent = new Intent();
        // Mode 1 opens WebActivity with url, id and source extras; modes 2 and 3 use an
        // ACTION_VIEW intent; other modes start nothing.
        switch (mode) {
            case 1:
                intent.setClass(activity, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", id);
                intent.putExtra("from", fromT);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                activity.startActivity(intent);
                break;

            case 2:// 系统浏览器
            case 3:
                // A missing handler for the view intent is logged and reported with an open-failed
                // toast instead of propagating.
                try {
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri LinkUri = Uri.parse(url);
                    intent.setData(LinkUri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Debug.c(e);
                    ToastUtil.showTipWithDuration(activity, R.string.open_failed, 1);
                }
                break;
        }
    }
}
