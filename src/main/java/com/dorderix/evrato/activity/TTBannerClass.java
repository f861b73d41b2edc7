/*
 * Attaches a preloaded express banner from ThreadLoadAds.bannerCache to a container pinned to the
 * bottom of an activity's window. The first use rewraps the activity's content to create that
 * container. show uses up the cached banner only when its view carries the rendered tag, and first
 * destroys any banner the container already held. The container remembers its current ad through a
 * view tag, so destroy can release it later. The activities list records the activities passed to
 * show, and destroyAll walks a copy of it so destroy can remove entries during the loop.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorderix.evrato.utils.MISC;
import com.dorderix.evrato.utils.ThreadLoadAds;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public class TTBannerClass {
    /**
     * Activities that have gone through show; destroy removes them again. Being static, the list
     * keeps references to these activities until destroy is called for each one.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void show(final Activity activity) {
        if (ThreadLoadAds.bannerCache == null)
            return;

        // This runs before the ad is checked, so the window is rewrapped even when bannerAd turns
        // out to be null.
        FrameLayout containerView = injectLayout(activity);
        final TTNativeExpressAd bannerAd = ThreadLoadAds.bannerCache.first;
        if (containerView == null || bannerAd == null)
            return;

        // Only a view tagged TRUE is attached. A missing tag or FALSE leaves the banner in the
        // cache for a later call and attaches nothing.
        Boolean isRendered = (Boolean) bannerAd.getExpressAdView().getTag(R.id.evrato_tag_is_rendered);
        if (isRendered == Boolean.TRUE) {
            // 清空旧的广告
            containerView.removeAllViews();
            // The previous banner is read back from the container tag written below and destroyed
            // after its view is removed, so the old ad is released before the new one takes its
            // place.
            TTNativeExpressAd oldAd = (TTNativeExpressAd)containerView.getTag(R.id.evrato_tag_container_ad);
            if (oldAd != null) {
                oldAd.destroy();
            }

            // Choosing a dislike reason tears down this activity's banner through destroy, which
            // also drops the activity from the list; cancel and refuse only log.
            bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    Log.d("TTBannerClass", "onSelected: " + value);
                    TTBannerClass.destroy(activity);
                }

                @Override
                public void onCancel() {
                    Log.d("TTBannerClass", "onCancel: ");
                }

                @Override
                public void onRefuse() {
                    Log.d("TTBannerClass", "onRefuse: ");
                }
            });



                containerView.addView(bannerAd.getExpressAdView());
                // Stored so that the next show or destroy can find and release this ad.
                containerView.setTag(R.id.evrato_tag_container_ad, bannerAd);
                // Clearing the cache makes the banner single-use: a second show returns at the
                // first check until a new banner is cached.
                ThreadLoadAds.bannerCache = null;
        }
        // Added even when no ad was attached, but only once per activity.
        if (!activities.contains(activity))
            activities.add(activity);
    }

    /**
     * 返回当前窗口中的横幅视图容器。已注入的容器带有R.id.evrato_tag_is_injected为true的标签；
     * 若尚未注入，则把原有内容包入新的布局，并在底部注入一个容器。
     *
     */
    public static FrameLayout injectLayout(final Activity activity)
    {
        // The content frame holds the view passed to setContentView. When it is null or empty
        // there is nothing to wrap, so callers get null and skip the banner.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView == null)
            return null;

        if (contentView.getChildCount() <= 0)
            return null;

        // The first child is cast to ViewGroup. After an earlier injection that child is
        // topLayout, whose children include the tagged container, so repeat calls find it instead
        // of wrapping again.
        ViewGroup rootView = (ViewGroup)contentView.getChildAt(0);
        for(int i = 0; i < rootView.getChildCount(); ++i)
        {
            if ((Boolean) rootView.getChildAt(i).getTag(R.id.evrato_tag_is_injected) == Boolean.TRUE)
            {
                return ((FrameLayout)rootView.getChildAt(i));
            }
        }

        // The old root is detached from the content frame before being added to parentLayout,
        // because a view that already has a parent cannot be added to another.
        contentView.removeAllViews();
        FrameLayout containerView = new FrameLayout(activity);
        // A real id is needed because the ABOVE rule on the content wrapper refers to the
        // container by id.
        containerView.setId(MISC.generateViewId());
        containerView.setTag(R.id.evrato_tag_is_injected, true);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout parentLayout = new RelativeLayout(activity);
        parentLayout.addView(rootView);
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the original content above the banner instead of underneath it, so the banner
        // does not cover the bottom of the page.
        parentLayoutParams.addRule(RelativeLayout.ABOVE, containerView.getId());

        // 外层包装容器
        RelativeLayout topLayout = new RelativeLayout(activity);
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        topLayout.addView(parentLayout, parentLayoutParams);
        topLayout.addView(containerView, bannerLayoutParams);
        // Resulting tree: content frame > topLayout > (parentLayout > original root, banner
        // container).
        activity.setContentView(topLayout);
        return containerView;
    }

    /**
     * Goes through injectLayout, so on an activity that was never injected this first wraps its
     * layout and then finds no ad to release.
     */
    public static void destroy(Activity activity) {
        if (activity != null) {
            FrameLayout containerView = injectLayout(activity);
            if (containerView != null)
            {
                containerView.removeAllViews();
                TTNativeExpressAd ad = (TTNativeExpressAd)containerView.getTag(R.id.evrato_tag_container_ad);
                if (ad != null) {
                    ad.destroy();
                }
            }
            // Removal happens whether or not a container was found.
            activities.remove(activity);

        }
    }

    public static void destroyAll() {
        // A copy is needed because destroy removes from activities, and changing the live list
        // inside the for-each would throw ConcurrentModificationException.
        ArrayList<Activity> list = new ArrayList<>(activities);
        for(Activity activity :  list)
        {
            destroy(activity);
        }
    }
}
