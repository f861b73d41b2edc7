/*
 * Glide target for the plain album thumbnail. It sets the bitmap only if the holder's view tag
 * still indexes an image equal to the requested one. A recycled row that has moved on to another
 * image therefore keeps its own picture.
 */
package com.norsato.mypage.album;

import android.graphics.Bitmap;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapThumbTarget extends SimpleTarget<Bitmap> {

    final CommonAlbumAdapter.ImageViewHolder holder;
    final CAImageInfo info;

    BitmapThumbTarget(CommonAlbumAdapter.ImageViewHolder holder, CAImageInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        int tag = (Integer) holder.itemView.getTag();
        if (holder.adapter.data.getImages() == null || tag >= holder.adapter.data.getImages().size()
                || !info.equals(holder.adapter.data.getImages().get(tag))) {
            return;
        }

        holder.imageBinding.ivPreview.setImageBitmap(resource);
    }
}
