// Stand-in for the maker's SDK class com.renvozo.library.util.res.ResourceUtils: reads the app's resources
// through BaseApplication. The resource helpers of the other SDK packages extend it.
package com.renvozo.library.util.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.application.BaseApplication;

public class ResourceUtils {

    public static Resources getResources() {
        return BaseApplication.getApplication() != null
                ? BaseApplication.getApplication().getResources() : Resources.getSystem();
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(BaseApplication.getApplication(), id);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static int getDimenSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(BaseApplication.getApplication(), id);
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }
}
