package com.lantatec.camera.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Resource ids looked up by name in the app's package (the demo screens name their layouts, views
 * and strings as text), and the demo's font helper.
 */
public class ModUtils {
    public static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists; callers must
        // treat 0 as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int findViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getIdString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /** A drawable of that name, else a mipmap of that name (the launcher icon is a mipmap). */
    public static int getIdDrawable(Context context, String name) {
        int id = getIdentifier(context, name, "drawable");
        // The mipmap is tried only when no drawable has that name; 0 when neither exists.
        return id != 0 ? id : getIdentifier(context, name, "mipmap");
    }

    /** Sets the demo's bold font on the view; a missing view is ignored. */
    public static void setFontForTextView(Activity activity, TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
