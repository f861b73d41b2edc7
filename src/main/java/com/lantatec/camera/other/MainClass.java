package com.lantatec.camera.other;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatec.camera.AdsUtil;

/**
 * Native and banner ad slots of the screens. There is no ad network here: a slot gets the plain
 * placeholder ad view (a solid box labelled "Ad"), placed in the named container or over the
 * screen.
 */
public class MainClass {
    public static void showNativeWithNameView(String key, Activity activity, String containerName) {
        if (activity == null) return;
        // Only a ViewGroup can take the ad; anything else, or no view found, leaves the screen
        // unchanged.
        View container = activity.findViewById(ModUtils.findViewId(activity, containerName));
        if (container instanceof ViewGroup) showNativeWithView(key, activity, (ViewGroup) container);
    }

    public static void showBannerWithNameView(String key, Activity activity, String containerName) {
        if (activity == null) return;
        View container = activity.findViewById(ModUtils.findViewId(activity, containerName));
        if (container instanceof ViewGroup) showBannerWithView(key, activity, (ViewGroup) container);
    }

    public static void showNativeWithView(String key, Activity activity, ViewGroup container) {
        // Native slots are 250 dp high, banners 50 dp.
        place(container, AdsUtil.placeholderAd(activity, 250), key);
    }

    public static void showBannerWithView(String key, Activity activity, ViewGroup container) {
        place(container, AdsUtil.placeholderAd(activity, 50), key);
    }

    /** A banner over the screen's content: position 0 at the bottom, otherwise at the top. */
    public static void showBannerOverView(String key, Activity activity, int position) {
        if (activity == null) return;
        View content = activity.findViewById(android.R.id.content);
        // The banner overlays the content frame and needs FrameLayout gravity; with any other root
        // nothing is added.
        if (!(content instanceof FrameLayout)) return;
        View banner = AdsUtil.placeholderAd(activity, 50);
        // The key only tags the view; it does not change what is shown.
        banner.setTag(key);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position == 0 ? Gravity.BOTTOM : Gravity.TOP);
        ((FrameLayout) content).addView(banner, lp);
    }

    private static void place(ViewGroup container, View ad, String key) {
        // A null container is ignored.
        if (container == null) return;
        ad.setTag(key);
        // Clears the container first, so repeated calls replace the ad instead of stacking it.
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shown even if the slot was hidden or gone before.
        container.setVisibility(View.VISIBLE);
    }
}
