/*
 * Glide target that puts a loaded bitmap into a pager page's image view only if that page still
 * stands for the requested position. The caller stores the position in tagView's tag, and if the
 * view has been bound to another position before loading finishes, the bitmap is dropped.
 */
package com.norsato.mypage;

import android.graphics.Bitmap;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapTagTarget extends SimpleTarget<Bitmap> {

    final BigPhotoViewPager.PhotoPagerAdapter pagerListener;

    final View tagView;

    final int position;

    final RealtimeFilterImageView imageView;

    BitmapTagTarget(BigPhotoViewPager.PhotoPagerAdapter listener, View tagView, int position, RealtimeFilterImageView imageView) {
        this.pagerListener = listener;
        this.tagView = tagView;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // 仅当视图仍对应该位置时才设置图片
        if ((int) tagView.getTag() == position) {
            imageView.setImageBitmap(resource);
        }
    }
}
