/*
 * BannerItem variant tied to subscription state: both its active icon and its click depend on
 * SubscribeStore.isSubscribed, and it reports its own view type.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.support.annotation.DrawableRes;

import com.norsato.util.GoFunctionUtils;

import app.config.SubscribeStore;

public class SubscribedBannerItem extends BannerItem {
    @DrawableRes
    private int subscribedIconRes;

    @Override
    public void onClick(Activity activity) {
        // The subscribe page opens only when SubscribeStore reports a subscription; otherwise the
        // click does nothing.
        if (SubscribeStore.isSubscribed()) {
            GoFunctionUtils.openSubscribeFromSource(activity,  "banner订阅默认图");
        }
    }

    @Override
    @DrawableRes
    public int getActiveIconRes() {
        // Falls back to the inherited iconRes when there is no subscription.
        return SubscribeStore.isSubscribed() ? subscribedIconRes : iconRes;
    }

    @Override
    public int getViewType() {
        return 12;
    }
}
