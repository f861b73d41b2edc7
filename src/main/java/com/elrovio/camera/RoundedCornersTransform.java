package com.elrovio.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A Glide transformation that rounds the image's corners by the given radius (px). */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final byte[] ID = "com.elrovio.camera.RoundedCornersTransform".getBytes(Charset.forName("UTF-8"));
    private final float radius;

    public RoundedCornersTransform(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size and ignores outWidth/outHeight. ARGB_8888 allows
        // transparent corners.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A reused pool bitmap may have hasAlpha off, which would leave the corners opaque.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transforms for its memory cache, so an equal radius must mean an equal
        // transform.
        return o instanceof RoundedCornersTransform && (((RoundedCornersTransform) o).radius == radius);
    }

    @Override
    public int hashCode() {
        return RoundedCornersTransform.class.getName().hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class id plus the radius as text, e.g. radius 8 adds "8.0", keep disk-cache entries
        // apart.
        messageDigest.update(ID);
        messageDigest.update(Float.toString(radius).getBytes(Charset.forName("UTF-8")));
    }
}
