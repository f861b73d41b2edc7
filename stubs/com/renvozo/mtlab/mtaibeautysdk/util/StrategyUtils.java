// Stand-in for the maker's StrategyUtils (AI beauty SDK, not available here): each picture (bitmap, then bitmaps)
// as a Base64 JPEG, scaled down so its longest edge is at most compressSize (when above 0).
package com.renvozo.mtlab.mtaibeautysdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StrategyUtils {
    public static String[] getStrategies(boolean useWifi, int compressSize, Bitmap bitmap, Bitmap[] bitmaps) {
        List<String> out = new ArrayList<>();
        if (bitmap != null) {
            out.add(encode(bitmap, compressSize));
        }
        if (bitmaps != null) {
            for (Bitmap b : bitmaps) {
                if (b != null) {
                    out.add(encode(b, compressSize));
                }
            }
        }
        return out.toArray(new String[0]);
    }

    private static String encode(Bitmap bitmap, int compressSize) {
        Bitmap src = bitmap;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compressSize > 0 && longest > compressSize) {
            float scale = compressSize / (float) longest;
            src = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
