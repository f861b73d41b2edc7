/*
 * Glide target for one help-list image that adds a one-time network error message when a load
 * fails.
 */
package com.norsato.beautymain.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.niuniu.beautycam.R;

class ErrorFallbackTarget extends DrawableImageViewTarget {
    final BeautyHelpActivity.HelpAdapter.HelpItemViewHolder owner;
    final int index;

    ErrorFallbackTarget(BeautyHelpActivity.HelpAdapter.HelpItemViewHolder owner, ImageView view, int idx) {
        super(view);
        this.owner = owner;
        this.index = idx;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (TextUtils.isEmpty(owner.adapter.activity.featurePictures[index]) || !owner.adapter.activity.featurePictures[index].startsWith("drawable://")) {
            owner.adapter.activity.showErrorOnce(owner.adapter.activity.getString(R.string.error_network));
        }
    }
}
