package com.norsato.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.renvozo.library.application.BaseApplication;

/**
 * Reads strings, colours, drawables and dimensions from the application's resources.
 */
public class ResourceUtils {

    private static Resources res() {
        return BaseApplication.getApplication().getResources();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    /**
     * A setting held as a string resource (a server address, host or port). A Java system property of
     * the resource's name, when set, takes its place, so a run can point the setting elsewhere.
     */
    public static String getSetting(int id) {
        Resources resources = res();
        // getResourceEntryName gives the bare name, e.g. "account_server_url". The property wins
        // whenever it is set, even to an empty string.
        return System.getProperty(resources.getResourceEntryName(id), resources.getString(id));
    }

    public static int getColor(int id) {
        return getColor(res(), id);
    }

    public static int getColor(Resources resources, int id) {
        // A null theme, so theme attributes in the colour are not resolved.
        return ResourcesCompat.getColor(resources, id, null);
    }

    /** The colour of a colour resource (used for text colours). */
    public static int getResourceValue(Resources resources, int id) {
        return getColor(resources, id);
    }

    public static ColorStateList getColorStateList(Resources resources, int id) {
        return ResourcesCompat.getColorStateList(resources, id, null);
    }

    public static Drawable getDrawable(int id) {
        return getDrawable(res(), id);
    }

    public static Drawable getDrawable(Resources resources, int id) {
        return ResourcesCompat.getDrawable(resources, id, null);
    }

    public static float getDimension(int id) {
        return res().getDimension(id);
    }

    /**
     * BitmapFactory gives null when the resource can't be decoded.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
