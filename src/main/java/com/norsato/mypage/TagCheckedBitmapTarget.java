/*
 * Glide target for one pager page. It stores the page view and the position that view had when the
 * load began, and applies the loaded bitmap through replaceFilter only if the view still carries
 * that position tag.
 */
package com.norsato.mypage;

import android.graphics.Bitmap;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class TagCheckedBitmapTarget extends SimpleTarget<Bitmap> {
    final View view;
    final RealtimeFilterImageView imageView;
    final int position;
    final BigPhotoViewPager.PhotoPagerAdapter photoPagerAdapter;

    TagCheckedBitmapTarget(BigPhotoViewPager.PhotoPagerAdapter photoPagerAdapter,View view, int position, RealtimeFilterImageView imageView) {
        this.photoPagerAdapter = photoPagerAdapter;
        this.view = view;
        this.position = position;
        this.imageView = imageView;
    }

    /**
     * The tag is cast to int, so this relies on the adapter tagging each page view with its
     * Integer position before the load starts.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Skip if the page view has been recycled for another position meanwhile
        if ((int)view.getTag() == position) {
            imageView.replaceFilter(resource, false);
        }
    }

}
