/*
 * Fits the app's watermark drawable to 27% of a frame width, turns it for the frame's rotation and
 * mirroring, and adds it to a WatermarkRenderer with a position code picked per rotation;
 * drawWatermark decodes the drawable again on every call.
 */
package com.elrovio.camera.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.component.videorecorder.watermark.WatermarkRenderer;
import com.renvozo.library.util.bitmap.BitmapHelper;
import com.niuniu.beautycam.R;

public class WatermarkHelper {

    public static final float WATERMARK_SCALE = 0.27f;

    public static Bitmap loadWatermarkBitmap() {
        return BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.drawable.ar_watermark);
    }

    public static void drawWatermark(WatermarkRenderer compositionSource, int width, int rotation, boolean isMirror) {
        if (compositionSource == null) {
            return;
        }
        Bitmap watermarkBitmap = loadWatermarkBitmap();
        // The height keeps the bitmap's aspect ratio: a width of 1000 gives 270, and a 200x100
        // bitmap then gives round(270*100/200) = 135.
        int wmDesignWidth = Math.round(width * WATERMARK_SCALE);
        int wmDesignHeight = Math.round(((float) (wmDesignWidth * watermarkBitmap.getHeight())) / watermarkBitmap.getWidth());
        // Mirrored frames swap 0 and 180 degrees
        if (isMirror && (rotation % 180 == 0)) {
            // So 0 becomes 180 and 180 becomes 0; 90 and 270 fail the test and stay as they are.
            rotation = 180 - rotation;
        }
        if (rotation != 90) {
            watermarkBitmap = BitmapHelper.rotate(watermarkBitmap, 90 - rotation);
        }

        switch (rotation) {
            case 0:
                // At 0 and 180 the bitmap was turned a quarter turn, so height and width go in
                // swapped order; any angle not listed adds no watermark.
                compositionSource.addWatermark(watermarkBitmap, 2, wmDesignHeight, wmDesignWidth);
                break;
            case 90:
                compositionSource.addWatermark(watermarkBitmap, 3, wmDesignWidth, wmDesignHeight);
                break;
            case 180:
                compositionSource.addWatermark(watermarkBitmap, 1, wmDesignHeight, wmDesignWidth);
                break;
            case 270:
                compositionSource.addWatermark(watermarkBitmap, 0, wmDesignWidth, wmDesignHeight);
                break;
            default:
                break;
        }
    }
}
