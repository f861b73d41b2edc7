// Stands in for the app's ad-content manager app.zenraria.ZenraRiaManager (not in the sources).
// The ad-content server is not reachable here: a load publishes the top banners last stored in
// AdConfig (none unless stored) and marks the time; links are told apart by the app's norsato://
// scheme (WebLinkHandler).
package app.zenraria;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.norsato.backend.bean.TopBannerCollection;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.config.AdConfig;

public class ZenraRiaManager {

    private static final long CACHE_DURATION = 60L * 60L * 1000L;
    private static volatile ZenraRiaManager instance;

    private final MutableLiveData<TopBannerCollection> topBannerLiveData = new MutableLiveData<>();

    public static ZenraRiaManager getInstance() {
        if (instance == null) {
            synchronized (ZenraRiaManager.class) {
                if (instance == null) {
                    instance = new ZenraRiaManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<TopBannerCollection> getTopBannerLiveData() {
        return topBannerLiveData;
    }

    public void loadZenraRia(Context context) {
        AdConfig.setDurationLastTimeAd(context, System.currentTimeMillis());
        topBannerLiveData.postValue(AdConfig.getTopBannerCollection());
    }

    /** True when the ad content was last loaded more than an hour ago (or never). */
    public static boolean isCacheExpired(Context context) {
        return System.currentTimeMillis() - AdConfig.getDurationLastTimeAd(context) > CACHE_DURATION;
    }

    public static boolean isDeepLink(String url) {
        return WebLinkHandler.isNorsaToLink(url);
    }

    public static boolean canHandleLink(String url) {
        return WebLinkHandler.isKnownLink(url);
    }
}
