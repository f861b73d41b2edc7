/*
 * Serializable base for home and share advert entries: id, channel limits, version, weights before
 * and after showing, click action, picture URL with its local path, and target URL. The fields are
 * protected so subclasses such as HomeAdvert can assign them directly in constructors. Their
 * snake_case names follow the JSON keys they are parsed from.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import java.io.Serializable;

public class BaseAdvert implements Serializable {
    /**
     * A fixed version lets instances serialized earlier still deserialize after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;

    protected int id;

    //渠道限制
    protected int channel_type;

    //渠道ID
    protected String channel_list;

    /**
     * Version and version type are stored as given; this class does no comparison on them.
     */
    protected int ad_version;

    protected int ad_version_type;

    //显示前的权重值
    protected int ad_weight = 0;
    //显示后的权重值
    protected int ad_weight_after = 0;

    /**
     * 点击后行为
     */
    protected int after_action;

    /**
     * Stays 0 when not set. The value 6 is named by COMIC_ADVERT_TYPE.
     */
    protected int ad_type = 0;

    /**
     * 图片地址
     */
    protected String picture;

    /**
     * 图片本地地址
     */
    protected String imgPath;

    /**
     * 活动链接地址
     */
    protected String url;

    public int getAdVersionType() {
        return ad_version_type;
    }

    public void setAdVersionType(int ad_version_type) {
        this.ad_version_type = ad_version_type;
    }

    public int getAdVersion() {
        return ad_version;
    }

    public void setAdVersion(int ad_version) {
        this.ad_version = ad_version;
    }

    public int getAdWeight() {
        return ad_weight;
    }

    public void setAdWeight(int ad_weight) {
        this.ad_weight = ad_weight;
    }

    public int getAdWeightAfter() {
        return ad_weight_after;
    }

    public void setAdWeightAfter(int ad_weight_after) {
        this.ad_weight_after = ad_weight_after;
    }

    public String getChannelList() {
        return channel_list;
    }

    public void setChannelList(String channel_list) {
        this.channel_list = channel_list;
    }

    public int getChannelType() {
        return channel_type;
    }

    public void setChannelType(int channel_type) {
        this.channel_type = channel_type;
    }

    public int getAfterAction() {
        return after_action;
    }

    public void setAfterAction(int after_action) {
        this.after_action = after_action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Named value for ad_type; nothing in this class compares ad_type against it.
     */
    public static final int COMIC_ADVERT_TYPE = 6;
}
