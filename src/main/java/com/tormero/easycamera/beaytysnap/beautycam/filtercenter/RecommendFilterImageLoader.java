/*
 * Supplies banner views that center-crop and loads each banner path into them through the shared
 * image loader, using Glide options built once in the constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.content.Context;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.common.screen.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.ImageLoaderInterface;

public class RecommendFilterImageLoader implements ImageLoaderInterface<BannerImage> {

    private RequestOptions mRequestOptions;

    public RecommendFilterImageLoader(int placeHolder) {
        // The target width is 80% of the screen width, e.g. 1080 px gives 864 px.
        int width = (int) (DensityUtil.getScreenWidth() * 0.8f);
        // Keeps the original data in the disk cache, shows the same drawable while loading, on
        // error and for null paths, and turns off the fade-in; Glide's single-argument override
        // requests a square of that width.
        mRequestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.home_banner_loading_bg).error(R.drawable.home_banner_loading_bg).fallback(R.drawable.home_banner_loading_bg).dontAnimate().override(width);
    }

    @Override
    public BannerImage createImageView(Context context) {
        BannerImage bannerImage = new BannerImage(context);
        bannerImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        return bannerImage;
    }

    @Override
    public void displayImage(Context context, Object path, BannerImage imageView) {
        if (mRequestOptions != null) {
            // The path must be a String; any other type throws ClassCastException on this cast.
            ImageLoader.getInstance().loadImage(context, imageView.getImageView(), (String) path, mRequestOptions);
        }
    }
}
