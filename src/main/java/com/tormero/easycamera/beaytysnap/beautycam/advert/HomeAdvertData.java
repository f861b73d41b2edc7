/*
 * Gson target for the home advert response. @SerializedName maps three snake_case keys to lists,
 * and AdvertRequestCallback reads promotion_ad.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeAdvertData {

    @SerializedName("promotion_ad")
    public List<HomeAdvert> promotionAd;

    @SerializedName("filter_operation")
    public List<HomeAdvert> filterOperation;

    @SerializedName("home_big_picture_ad")
    public List<HomeAdvert> homeBigPictureAd;

}
