/*
 * Handles the OkHttp reply to an advert request. An error body moves the stored last-ad time back
 * and, for the empty-data code, clears cached adverts. A JSON object body is parsed twice: share
 * adverts go to AdvertManager.saveShareAdverts under key, and promotion adverts are kept on the
 * manager and saved as JSON through AdConfig. Network failures and any exception during parsing
 * also move the last-ad time back one hour.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;
import android.text.TextUtils;

import app.config.AdConfig;

import com.norsato.util.common.JsonUtils;
import com.google.gson.Gson;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AdvertRequestCallback implements Callback  {

    final AdvertManager manager;
    final Context context;
    final String key;
    final int type;

    AdvertRequestCallback(AdvertManager manager, Context context, String key, int type) {
        this.manager = manager;
        this.context = context;
        this.key = key;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // 1000 * 60 * 60 is one hour in milliseconds, so the stored time becomes now minus
        // 3,600,000 ms. The saved spread-ad JSON is emptied as well.
        AdConfig.setDurationLastTimeAd(context,System.currentTimeMillis() - 1000 * 60 * 60);
        AdConfig.setSpreadAd(context,"");
    }

    @Override
    public void onResponse(Call call, Response response){
        try {
            String json = response.body().string();
            Gson gson = new Gson();
            // An error body is recognised by both the "error" and "error_code" keys appearing as
            // text. A body that lacks either one falls through to the JSON-object branch.
            if (!TextUtils.isEmpty(json) && json.contains("\"error\"") && json.contains("\"error_code\"")) {
                ErrorBean errorBean = gson.fromJson(json, ErrorBean.class);
                // Only the empty-data code (10001) wipes the advert cache, the manager's home
                // adverts and the stored spread ad. Any other error code just moves the time back.
                if (errorBean.getErrorCode() == ErrorBean.ERROR_CODE_EMPTY) {
                    AdvertManager.clearAdvertCache();
                    manager.homeAdverts = null;
                    AdConfig.setSpreadAd(context,"");
                }
                AdConfig.setDurationLastTimeAd(context,System.currentTimeMillis() - 1000 * 60 * 60);
            } else if (JsonUtils.isJsonObject(json)) {
                // The same JSON is read twice with different type tokens, so one response can
                // supply both share_ad and promotion_ad.
                AdvertCollection advertCollection = gson.fromJson(json, new AdvertCollectionToken(this).getType());
                if (advertCollection != null) {
                    AdvertManager.saveShareAdverts(advertCollection.getShareAd(),context,key);
                }
                HomeAdvertData homeAdvertData = gson.fromJson(json, new HomeAdvertDataToken(this).getType());
                if(homeAdvertData != null){
                    manager.homeAdverts = homeAdvertData.promotionAd;
                }

                // Runs on whatever homeAdverts now holds, which is null when promotion_ad was
                // absent from the body.
                manager.prepareHomeAdverts(manager.homeAdverts,type,key,true);
                if(manager.homeAdverts==null || manager.homeAdverts.size() == 0){
                    AdConfig.setSpreadAd(context,"");
                }else{
                    AdConfig.setSpreadAd(context,gson.toJson(manager.homeAdverts));
                }

            }
        } catch (Exception e) {
            // Any exception, such as a null body or malformed JSON, moves the time back an hour
            // like onFailure. Unlike onFailure, it leaves the stored spread ad unchanged.
            AdConfig.setDurationLastTimeAd(context,System.currentTimeMillis() - 1000 * 60 * 60);
            Debug.c(e);
        }
    }
}
