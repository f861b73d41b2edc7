/*
 * Chains a lookup filter and a progress-mix filter over the input image. The lookup filter is fed
 * with framebuffer 1 bound; the mix filter takes the input, textures[1] and a mask texture with
 * framebuffer 0 bound. Each setter changes filter state at once and queues the GL step that
 * re-feeds inputs.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;

public class SkinToneTuneGroup extends TextureTuneGroup {

    private static final int CHANNEL_COUNT = 2;

    public static final int DEFAULT_CHANNEL = 1;

    LookupFilter lookupFilter;
    ProgressMixFilter progressMixFilter;

    /**
     * Holds -1 until a SetMaskBitmapTask has uploaded a bitmap.
     */
    int maskTexture = -1;

    public SkinToneTuneGroup(Context context) {
        super(context, CHANNEL_COUNT);
        lookupFilter = new LookupFilter(context);
        progressMixFilter = new ProgressMixFilter(context);
        addGroup(lookupFilter);
        addGroup(progressMixFilter);
    }

    private void queueProgressUpdate() {
        queueTask(new ProgressMixTask(this));
    }

    protected void queueLookupRefresh() {
        queueTask(new LookupRefreshTask(this));
    }

    @Override
    public void release() {
        super.release();
        // The mask is released after the base group's own resources.
        TextureUtils.releaseTexture(maskTexture);
    }

    public void setProgress(float progress) {
        progressMixFilter.setProgress(progress);
        queueProgressUpdate();
    }

    public void setLookup(Context context, int lookup) {
        lookupFilter.loadLookup(context, lookup);
        queueLookupRefresh();
    }

    public void setMask(Bitmap bitmap, boolean flipped) {
        // A null or recycled bitmap is ignored, so the current mask stays.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        queueTask(new SetMaskBitmapTask(this, bitmap, flipped));
    }

}
