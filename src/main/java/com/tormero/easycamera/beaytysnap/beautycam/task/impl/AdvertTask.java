/*
 * Delivers home adverts to the callback as Feature results, but only while the network is
 * available. executeUseCase first asks the AdvertManager singleton for the advert at position 1.
 * It then reads a cached JSON advert list from AdConfig and takes its first entry. Each advert
 * found becomes a Feature and is reported separately, so one run can produce zero, one or two
 * onSuccess calls and never an error.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.text.TextUtils;

import com.norsato.statistics.AnalyticsAgent;
import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.net.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.AdManager;
import com.tormero.easycamera.beaytysnap.beautycam.advert.AdvertManager;
import com.tormero.easycamera.beaytysnap.beautycam.advert.HomeAdvert;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.data.Feature;

import app.config.AdConfig;

import java.util.List;

public class AdvertTask extends UseCase<AdvertTask.AdvertParam, AdvertTask.AdvertResult> {

    /**
     * Parses the stored spread-advert JSON. Returns null when parsing yields null or an empty
     * list; otherwise returns the first entry.
     */
    private HomeAdvert loadCachedAdvert() {
        final String json = AdConfig.getSpreadAd(BaseApplication.getApplication());
        List<HomeAdvert> adverts = new Gson().fromJson(json, new AdvertListToken().getType());

        if (adverts == null || adverts.size() == 0) {
            return null;
        }

        return adverts.get(0);
    }

    @Override
    protected void executeUseCase(AdvertParam param) {
        // With no network the method returns at once: even the cached advert is not delivered, and
        // no callback fires.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            return;
        }

        HomeAdvert advert = getAdvert(1);
        if (advert != null) {
            showAdvert(advert);
        }
        // The cached advert is reported whether or not the live advert was found, so both can
        // reach the callback in the same run.
        HomeAdvert cache = loadCachedAdvert();
        if (cache != null) {
            showAdvert(cache);
        }
    }

    private void showAdvert(HomeAdvert advert) {
        Feature feature = new Feature();
        feature.setUrl(advert.getImgPath());
        feature.setIsComl(advert.getIsComl());

        // The show event, keyed by advert id, is logged before the Feature is handed to the
        // callback.
        AnalyticsAgent.logEventKeyValue("ad_show", "广告ID展示量", advert.getId() + "");
        getCallback().onSuccess(new AdvertResult(feature));
    }


    /**
     * 获取广告数据
     */
    private HomeAdvert getAdvert(final int pos) {
        // The cast requires AdManager.getInstance to return an AdvertManager; any other type
        // throws ClassCastException.
        AdvertManager adManager = (AdvertManager) AdManager.getInstance();

        HomeAdvert advert = adManager.pickHomeAdvert(pos);

        // An advert whose image path is empty counts as no advert, so no Feature is ever built
        // without a URL.
        if (advert != null && !TextUtils.isEmpty(advert.getImgPath())) {
            return advert;
        } else {
            return null;
        }
    }

    public static class AdvertParam implements UseCase.RequestValues {

    }

    /**
     * 数据操作得到的结果
     */
    public static class AdvertResult implements UseCase.ResponseValue {

        private Feature feature;

        AdvertResult(Feature feature) {
            this.feature = feature;
        }

        public Feature getFeature() {
            return feature;
        }
    }
}
