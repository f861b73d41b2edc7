/*
 * Holds the share_ad list parsed from the advert response JSON. The field name is the JSON key,
 * since it has no @SerializedName.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertCollection implements Serializable{
    //分享广告json数据
    private ArrayList<ShareAdvert> share_ad;

    public ArrayList<ShareAdvert> getShareAd() {
        return share_ad;
    }

    public void setShareAd(ArrayList<ShareAdvert> share_ad) {
        this.share_ad = share_ad;
    }
}
