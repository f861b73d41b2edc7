/*
 * Picks one top-banner ad from a list and reports its image, id and layout type, then opens its
 * link when the banner is tapped. A null or empty list is replaced by a single built-in default
 * ad. pickAd chooses at random once and caches the choice in currentAd until setNeedsPick(true)
 * asks for a new one. Deep links go to WebLinkHandler. Other links need network status 1, then
 * open in WebActivity or through an ACTION_VIEW intent, depending on the link target.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsato.backend.bean.BaseZenraRia;
import com.norsato.backend.bean.TopBannerAd;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.common.network.NetworkChecker;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.zenraria.ZenraRiaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopBannerAdProvider extends BannerBase {
    private List<TopBannerAd> ads;
    /**
     * Starts true so the first pickAd call chooses an ad. It stays false afterwards, so image, id,
     * view type and click all refer to the same ad until setNeedsPick(true).
     */
    private boolean needsPick = true;
    private TopBannerAd currentAd;
    private int layoutStyle;

    public TopBannerAdProvider(List<TopBannerAd> ad) {
        // Keeping at least one entry means ads.size() is never 0 in pickAd, where
        // Random.nextInt(0) would throw IllegalArgumentException.
        if (ad == null || ad.isEmpty()) {
            ArrayList<TopBannerAd> list = new ArrayList<>();
            TopBannerAd topBannerAd = new TopBannerAd();
            topBannerAd.pictureB = StoragePaths.getDrawableUri(R.drawable.home_banner_sub_default);
            // This style value maps to view type 11 in getViewType.
            topBannerAd.DataTestB.d = 6;
            topBannerAd.adType = 4;
            topBannerAd.setLink("norsato://filterCenter");
            list.add(topBannerAd);
            ads = list;
        } else {
            ads = ad;
        }
    }

    @Override
    public int getViewType() {
        // Mapping from style to view type: 2→8, 3→7, 4→5, 5→6, 6→11, and any other value→9. For
        // example, the default ad with style 6 yields 11. This call may also trigger the random
        // pick.
        int style = pickAd().DataTestB.d;
        if (style == 2) {
            layoutStyle = 8;
        } else if (style == 3) {
            layoutStyle = 7;
        } else if (style == 4) {
            layoutStyle = 5;
        } else if (style == 5) {
            layoutStyle = 6;
        } else if (style == 6) {
            layoutStyle = 11;
        } else {
            layoutStyle = 9;
        }
        return layoutStyle;
    }

    /**
     * Passing true only marks the cache stale. The next pickAd call draws again and may return the
     * same ad.
     */
    public void setNeedsPick(boolean needsPick) {
        this.needsPick = needsPick;
    }

    public String getImageUrl() {
        return BannerBase.resizeImageUrl(pickAd().pictureB);
    }

    public String getAdId() {
        return String.valueOf(pickAd().getId());
    }

    public TopBannerAd pickAd() {
        if (needsPick) {
            Random random = new Random();
            // nextInt(size) gives an index from 0 to size-1. With three ads, each index 0, 1 or 2
            // can be drawn.
            currentAd = ads.get(random.nextInt(ads.size()));
            needsPick = false;
        }
        return currentAd;
    }

    @Override
    public void onClick(final Activity activity) {
        BaseZenraRia ad = pickAd();
        // The banner has no title, and "home_ad4" is passed through as the "from" extra.
        openLink(activity, ad.getLinkTarget(), null, ad.getLink(), ad.getId(), "home_ad4");
    }

    //banner的点击
    public void openLink(Activity activity, int linkTarget, String title, String link, int id, String from) {
        // A null or empty link makes the click do nothing.
        if (TextUtils.isEmpty(link)) return;
        if (ZenraRiaManager.isDeepLink(link)) {
            //是否包含自己app定义的标识
            WebLinkHandler.openUriFromBanner(activity, Uri.parse(link), true);
        } else {
            int networkType = NetworkChecker.getNetworkStatus(activity);
            // Any status other than 1 shows the error and returns before an intent is built.
            if (networkType != 1) {
                NetworkUtils.showNetworkErrorWithoutRetry(activity, networkType);
                return;
            }
            Activity top = activity;
            Intent bannerIntent = new Intent();
            // Link targets other than 1, 2 and 3 fall through the switch and open nothing.
            switch (linkTarget) {
                case 1:
                    bannerIntent.setClass(top, WebActivity.class);
                    bannerIntent.putExtra("url", link);
                    bannerIntent.putExtra("id", id);
                    bannerIntent.putExtra("from", from);
                    if (!TextUtils.isEmpty(title)) {
                        bannerIntent.putExtra("title", title);
                    }
                    top.startActivity(bannerIntent);
                    break;
                case 2:
                case 3:
                    // startActivity throws ActivityNotFoundException when no app handles the URI.
                    // The catch logs the error and shows the open_failed toast instead of
                    // crashing.
                    try {
                        bannerIntent.setAction(Intent.ACTION_VIEW);
                        bannerIntent.setData(Uri.parse(link));
                        top.startActivity(bannerIntent);
                    } catch (Exception e) {
                        Debug.c(e);
                        ToastUtil.showTipWithDuration(top, R.string.open_failed, Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    }
}
