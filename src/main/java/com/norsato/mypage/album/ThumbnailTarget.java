/*
 * Receives a decoded thumbnail bitmap for a CommonAlbumAdapter holder. The bitmap is set as the
 * preview only if the holder still shows the same image and its mask background is visible. The
 * holder's tag is read as its current position, so a holder recycled to another image, or a list
 * that has shrunk, makes the bitmap be dropped.
 */
package com.norsato.mypage.album;

import android.graphics.Bitmap;
import android.view.View;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ThumbnailTarget extends SimpleTarget<Bitmap> {
    final CommonAlbumAdapter.ImageViewHolder holder;
    final CAImageInfo image;

    ThumbnailTarget(CommonAlbumAdapter.ImageViewHolder holder, CAImageInfo image) {
        super();
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        int position = (int) holder.itemView.getTag();
        if(holder.adapter.data.getImages() == null || position >= holder.adapter.data.getImages().size()){
            return;
        }
        CAImageInfo image = holder.adapter.data.getImages().get(position);
        if(this.image.equals(image) && holder.imageBinding.ivMaskBg.getVisibility() == View.VISIBLE){
            holder.imageBinding.ivPreview.setImageBitmap(resource);
        }
    }
}
