/*
 * Opens the link of a tapped top-banner ad. The position the banner reports indexes the same ad
 * list whose pictures were handed to the banner in order, so picture and ad always match.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.net.Uri;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.util.common.ClickUtils;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.OnBannerClickListener;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import java.util.List;

/**
 * 顶部banner点击事件
 */
class BannerClickListener implements OnBannerClickListener {
    final FilterCenterAdapter adapter;
    final List ads;

    BannerClickListener(FilterCenterAdapter adapter, List ads) {
        this.adapter = adapter;
        this.ads = ads;
    }

    @Override
    public void onBannerClick(int position) {
        // Taps that ClickUtils reports as fast clicks are dropped, so one tap opens the link once.
        if (ClickUtils.isFastClick()) {
            return;
        }
        FilterCenterAd ad = (FilterCenterAd) ads.get(position);
        Uri uri = Uri.parse(ad.getLink());
        WebLinkHandler.openUri(adapter.activity, uri);
    }
}
