/*
 * Home-screen advert entry that adds a type, equipment type, alternate picture and an is_coml
 * value to BaseAdvert. promotion_ad lists from the advert response are parsed into it, and
 * AdvertRequestCallback saves them back as JSON.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

public class HomeAdvert extends BaseAdvert {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_FUNCTION = 2;

    /**
     * Defaults to TYPE_NETWORK, so entries created without a type count as network adverts. The
     * full constructor sets it explicitly.
     */
    private int type = TYPE_NETWORK;
    /**
     * Defaults to false and changes only through setIsAfterShowWeight in this class.
     */
    private boolean isAfterShowWeight=false;
    public HomeAdvert(){}

    /**
     * Fills the inherited fields directly. id, the channel fields, ad_type and equipment_type keep
     * their defaults.
     */
    public HomeAdvert(int type, int ad_version, int after_action, String picture, String imgPath,
                      String url, int ad_weight,int ad_weight_after, String picture_new, int is_coml){
        this.type = type;
        this.ad_version = ad_version;
        this.after_action = after_action;
        this.picture = picture;
        this.imgPath = imgPath;
        this.url = url;
        this.ad_weight = ad_weight;
        this.ad_weight_after=ad_weight_after;
        this.picture_new = picture_new;
        this.is_coml=is_coml;
    }

    private int equipment_type = 0;

    private String picture_new;

    private int is_coml;


    public int getEquipmentType() {
        return equipment_type;
    }

    public int getIsComl() {
        return is_coml;
    }


    public String getPictureNew() {
        return picture_new;
    }

    public int getType() {
        return type;
    }

    public boolean isAfterShowWeight() {
        return isAfterShowWeight;
    }

    public void setIsAfterShowWeight(boolean afterShowWeight) {
        isAfterShowWeight = afterShowWeight;
    }

    public void setType(int type) {
        this.type = type;
    }
}
