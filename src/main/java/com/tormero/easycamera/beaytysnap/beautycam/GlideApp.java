package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry point to Glide (what Glide's annotation processor generates as GlideApp): each
 * with() hands back Glide's request manager for that context, activity, fragment or view.
 */
public final class GlideApp {

    /**
     * This class holds only static entry points, so it is never instantiated.
     */
    private GlideApp() {
    }

    /**
     * Each overload only forwards to the matching Glide.with. Request lifetime therefore follows
     * whatever Glide ties to that argument: context, activity, fragment or view.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
