package com.elrovio.camera.montage;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;

import java.util.ArrayList;

/**
 * Cuts the head out of the photo sent for a montage (MontageManager.generateMontage): the face
 * bounds, widened to take in hair and chin, kept inside the picture. Without face bounds the
 * picture is returned as it is.
 */
final class FaceCropper {

    /** The crop is this many times the face bounds, around their centre. */
    private static final float SCALE = 2.0f;

    private FaceCropper() {
    }

    /** Around the first face. */
    static NativeBitmap cropSingle(NativeBitmap bitmap, MTFaceData faceData) {
        ArrayList<MTFaceFeature> faces = faceData.getFaceFeaturesOriginal();
        if (faces == null || faces.isEmpty()) {
            // No faces: the picture goes out uncropped.
            return bitmap;
        }
        return crop(bitmap, new RectF(faces.get(0).faceBounds));
    }

    /** Around all faces together. */
    static NativeBitmap cropMulti(NativeBitmap bitmap, MTFaceData faceData) {
        ArrayList<MTFaceFeature> faces = faceData.getFaceFeaturesOriginal();
        if (faces == null || faces.isEmpty()) {
            return bitmap;
        }
        RectF bounds = new RectF(faces.get(0).faceBounds);
        // Starting from the first face, the union grows until the box covers every face.
        for (MTFaceFeature face : faces) {
            bounds.union(face.faceBounds);
        }
        return crop(bitmap, bounds);
    }

    private static NativeBitmap crop(NativeBitmap bitmap, RectF bounds) {
        Bitmap image = bitmap.getImage();
        // A missing image or zero-size bounds leave the picture whole.
        if (image == null || bounds.isEmpty()) {
            return bitmap;
        }
        // Example: bounds of 100x120 centred at (300,400) give a 200x240 crop from (200,280) to
        // (400,520).
        float halfWidth = bounds.width() * SCALE / 2f;
        float halfHeight = bounds.height() * SCALE / 2f;
        Rect rect = new Rect(Math.round(bounds.centerX() - halfWidth), Math.round(bounds.centerY() - halfHeight),
                Math.round(bounds.centerX() + halfWidth), Math.round(bounds.centerY() + halfHeight));
        // intersect clips the crop to the picture. A crop wholly outside the picture, or clipped
        // to nothing, leaves the picture whole.
        if (!rect.intersect(0, 0, image.getWidth(), image.getHeight()) || rect.isEmpty()) {
            return bitmap;
        }
        return NativeBitmap.createBitmap(Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height()));
    }
}
