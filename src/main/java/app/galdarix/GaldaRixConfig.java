package app.galdarix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.renvozo.library.application.BaseApplication;

import app.config.AppPrefs;

/**
 * Settings of the AI beauty ("GaldaRix") tool: its switches, strength sliders, free uses and
 * counters, the skin tone its reference picture is chosen for, and the dark-photo test that
 * decides whether the tool is offered for a picture.
 */
public class GaldaRixConfig {

    public static final int FREE_TIMES_LIMIT = 3;

    private static final String prefName = "GaldaRixConfig";
    private static final int DEFAULT_PROGRESS = 70;
    /** Mean luminance (0-255) under which a photo counts as dark. */
    private static final int DARK_LUMINANCE = 90;

    /**
     * Opened on every call from the application's private preferences file.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background; later reads see the value at once.
        prefs().edit().putInt(key, value).apply();
    }

    /** The tool is on for the selfie confirm page unless turned off. */
    public static boolean isSwitchOn() {
        return prefs().getBoolean("SWITCH_ON", true);
    }

    public static boolean isEditingPageSwitchOn() {
        return prefs().getBoolean("EDITING_PAGE_SWITCH_ON", true);
    }

    /** Whether the tool's server is configured (a host is set); none is set here. */
    public static boolean isServerAvailable() {
        return prefs().getString("SERVER_HOST", null) != null;
    }

    public static boolean useDefaultIcon() {
        return prefs().getBoolean("USE_DEFAULT_ICON", true);
    }

    private static String skinColour() {
        String colour = AppPrefs.getSkinColour(BaseApplication.getApplication());
        // No saved skin tone counts as Cream, which isAsianBrown treats as not brown.
        return colour == null ? "Cream" : colour;
    }

    /** The user's skin tone setting is a brown one. */
    public static boolean isAsianBrown() {
        String colour = skinColour();
        // The comparison ignores case. Any other value, unknown ones included, counts as white.
        return colour.equalsIgnoreCase("Brown") || colour.equalsIgnoreCase("Dark") || colour.equalsIgnoreCase("Black");
    }

    public static boolean isAsianWhite() {
        return !isAsianBrown();
    }

    public static int getProgress() {
        return prefs().getInt("PROGRESS", DEFAULT_PROGRESS);
    }

    public static void setProgress(int progress) {
        prefs().edit().putInt("PROGRESS", progress).apply();
    }

    public static int getBeautyMainProgress() {
        return prefs().getInt("BEAUTY_MAIN_PROGRESS", DEFAULT_PROGRESS);
    }

    public static void setBeautyMainProgress(int progress) {
        prefs().edit().putInt("BEAUTY_MAIN_PROGRESS", progress).apply();
    }

    public static int getFreeTime() {
        return prefs().getInt("FREE_TIME", 0);
    }

    public static void incrementFreeTime() {
        prefs().edit().putInt("FREE_TIME", getFreeTime() + 1).apply();
    }

    public static int getCount() {
        return prefs().getInt("COUNT", 0);
    }

    public static void incrementCount() {
        prefs().edit().putInt("COUNT", getCount() + 1).apply();
    }

    /** A photo is dark when the mean luminance of a small copy is under the threshold. */
    public static boolean isDarkPhoto(CAImageInfo info) {
        // A missing info or path, or a file that cannot be decoded, counts as not dark.
        if (info == null || info.getImagePath() == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at 1/16 of each side, about 1/256 of the pixels. For example, 4000x3000 becomes
        // about 250x187.
        options.inSampleSize = 16;
        Bitmap bitmap = BitmapFactory.decodeFile(info.getImagePath(), options);
        if (bitmap == null) {
            return false;
        }
        long sum = 0;
        int count = 0;
        // About 32 samples across the shorter side. For example, 250x187 gives step 5, about 50x38
        // = 1900 samples.
        int step = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 32);
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int c = bitmap.getPixel(x, y);
                // Integer luma from weights 299, 587 and 114 per thousand, in the range 0-255,
                // with alpha ignored. Pure red gives 76.
                sum += (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
                count++;
            }
        }
        // Recycled here because the bitmap never leaves this method.
        bitmap.recycle();
        // The mean truncates: a mean of 89.9 becomes 89 and counts as dark.
        return count > 0 && sum / count < DARK_LUMINANCE;
    }
}
