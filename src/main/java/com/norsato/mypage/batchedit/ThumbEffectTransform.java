/*
 * Glide bitmap transformation that renders a thumbnail with a list of TuneRecord effects applied.
 * transform hands the decoded bitmap to ImageEffects as a NativeBitmap and returns the processed
 * image, falling back to the input when there are no effects or processing yields null.
 * updateDiskCacheKey folds the image path and each effect's name, feature id and alpha into one
 * int, so the same image with different effects gets a different cache key.
 */
package com.norsato.mypage.batchedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.ImageEffects;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.List;

public class ThumbEffectTransform extends BitmapTransformation {

    private static final String TAG = "ThumbEffectTransform";
    private CAImageInfo imageInfo;
    private Context context;
    private List<TuneRecord> effects;
    /**
     * Fixed prefix written into every cache key, so these entries differ from other
     * transformations of the same image.
     */
    private static final byte[] idBytes = TAG.getBytes(com.bumptech.glide.load.Key.CHARSET);

    public ThumbEffectTransform(Context context, CAImageInfo imageInfo, List<TuneRecord> effects) {
        this.effects = effects;
        this.context = context;
        this.imageInfo = imageInfo;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // With no effects the input bitmap is returned as is and no native copy is made.
        if (effects == null || effects.isEmpty()) {
            return toTransform;
        }

        Debug.h(TAG, "process:" + imageInfo.getImagePath());

        NativeBitmap map = NativeBitmap.createBitmap(toTransform);
        NativeBitmap result = ImageEffects.applyEffectList(context, map, effects, false);
        if (result != null) {
            return result.getImage();
        }
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);

        // Starts from the path's hash; every effect term below is added to it, and int overflow
        // simply wraps.
        int key = imageInfo.getImagePath().hashCode();

        if (effects != null) {
            // FILTER items, ONE_KEY items and other named items (with their named sub-records)
            // change the key. Since terms are added, the order of the effects does not
            // affect the key.
            for (TuneRecord item : effects) {
                if ("FILTER".equals(item.getName())) {
                    // Alpha is truncated to whole percent. Example: featureId 3 with alpha 0.8
                    // adds (3 * 1000 + 80) XOR the hash of "FILTER"; an alpha of 0.555 would
                    // become 55.
                    int alpha = (int) (item.getAlpha() * 100);
                    key += (item.getFeatureId() * 1000 + alpha) ^ "FILTER".hashCode();

                    if (item.getSubRecords() != null) {
                        for (TuneRecord sub : item.getSubRecords()) {
                            if (sub.getName() != null) {
                                int subAlpha = (int) (sub.getAlpha() * 100);
                                key += subAlpha ^ sub.getName().hashCode();
                            }
                        }
                    }
                } else if ("ONE_KEY".equals(item.getName())) {
                    // For "ONE_KEY" only alpha enters the key; feature id and sub-records are
                    // ignored.
                    int alpha = (int) (item.getAlpha() * 100);
                    key += alpha ^ item.getName().hashCode();
                } else if (item.getName() != null) {
                    int alpha = (int) (item.getAlpha() * 100);
                    key += (item.getFeatureId() * 1000 + alpha) ^ item.getName().hashCode();

                    if (item.getSubRecords() != null) {
                        for (TuneRecord sub : item.getSubRecords()) {
                            if (sub.getName() != null) {
                                int subAlpha = (int) (sub.getAlpha() * 100);
                                key += subAlpha ^ sub.getName().hashCode();
                            }
                        }
                    }
                }

            }
        }

        Debug.h(TAG, "CacheKey:" + key + "," + imageInfo.getImagePath());

        // putInt fills the first 4 of the 8 bytes; the other 4 stay zero and are hashed too.
        messageDigest.update(ByteBuffer.allocate(8).putInt(key).array());
    }
}
