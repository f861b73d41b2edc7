/*
 * Handles a tap on a banner ad by reading the ad list from the activity's material manager and
 * opening that ad's link. The link goes to the in-app handler first and only falls back to a web
 * page or an external viewer when the app does not claim it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.content.Intent;
import android.net.Uri;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.common.ClickUtils;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.OnBannerClickListener;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import java.util.List;

class FilterAdClickListener implements OnBannerClickListener {
    final FilterCenterActivity activity;

    FilterAdClickListener(FilterCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        // Taps that come too quickly after the last one are dropped, so one double tap cannot open
        // the link twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        List<FilterCenterAd> ads = activity.materialManager.getCenterAds();
        if (ads == null) {
            return;
        }
        // The position must be a valid index into the list returned just above.
        String link = ads.get(position).getLink();
        Uri uri = Uri.parse(link);
        boolean inThisApp = WebLinkHandler.openUri(activity, uri);
        // Link target 1 opens through the app's web helper and 2 through any app that handles
        // ACTION_VIEW; any other value leaves an unclaimed link unopened.
        if (!inThisApp) {
            if (ads.get(position).getLinkTarget() == 1) {
                GoFunctionUtils.openWebUrl(activity, link);
            } else if (ads.get(position).getLinkTarget() == 2) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        }
        String adId = "" + ads.get(position).getId();
    }
}
