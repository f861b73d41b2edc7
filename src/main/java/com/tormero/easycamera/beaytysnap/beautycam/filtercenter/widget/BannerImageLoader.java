package com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a Banner page's picture with Glide into a center-cropped ImageView, showing the given
 * drawable while it loads and when it fails.
 */
public class BannerImageLoader implements ImageLoaderInterface<ImageView> {

    private final int placeholderRes;

    public BannerImageLoader(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Center crop fills the page and cuts off what overflows, keeping the picture's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The same drawable is used as placeholder and error image, so a failed load looks like
        // one still in progress.
        Glide.with(context).load(path)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
