/*
 * Delivered by the effect-rendered load that the adapter's bindThumbnail starts. After the
 * view-tag check, it reveals the check box and sets the image. The mask is lifted and the label
 * redrawn only when the image's current effects still match the ones this request rendered. A
 * result for superseded effects therefore leaves the row masked.
 */
package com.norsato.mypage.album;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.batchedit.EffectUtils;
import com.norsato.mypage.effect.TuneRecord;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * Shows the effect thumbnail if the holder still displays the same image.
 */
class DrawableThumbTarget extends SimpleTarget<Drawable> {

    final CommonAlbumAdapter.ImageViewHolder holder;
    final CAImageInfo info;
    final List effects;

    DrawableThumbTarget(CommonAlbumAdapter.ImageViewHolder holder, CAImageInfo info, List effects) {
        this.holder = holder;
        this.info = info;
        this.effects = effects;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        int tag = (Integer) holder.itemView.getTag();
        if (holder.adapter.data.getImages() == null || tag >= holder.adapter.data.getImages().size()
                || !info.equals(holder.adapter.data.getImages().get(tag))) {
            return;
        }

        holder.imageBinding.cbSelect.setVisibility(View.VISIBLE);
        holder.imageBinding.ivPreview.setImageDrawable(resource);

        List<TuneRecord> currentEffects = holder.adapter.data.imageTags.get(info);
        // For example, if effects were reassigned while this load ran, imageTags holds the newer
        // list, so the mask stays until the newer render arrives.
        if (EffectUtils.isSameEffects(currentEffects, effects)) {
            holder.imageBinding.ivMaskBg.setVisibility(View.GONE);
            holder.bindEffectLabel(currentEffects, holder.adapter.effectLabel);
        }
    }
}
