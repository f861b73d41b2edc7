/*
 * Named feature switches and text settings from the key_value section, each a typed ConfigItem
 * that Gson fills from its JSON key. A key missing from the JSON leaves its field null. Check an
 * entry before using its value, for example with PushUtil.isConfigAvailable, which returns false
 * for null and otherwise tests the version range.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class KeySwitchBean {
    //相机AR引导
    @SerializedName("key_ar")
    public BooleanConfigItem keyAr;

    //强制更新开关
    @SerializedName("key_update")
    public BooleanConfigItem keyUpdate;

    @SerializedName("key_update_version")
    public StringConfigItem keyUpdateVersion;

    //Ar引导在线图标
    @SerializedName("ar_online_icon")
    public StringConfigItem arOnlineIcon;

    //ar列表H5入口开关
    @SerializedName("ar_list_h5_entrance")
    public BooleanConfigItem arListH5Entrance;

    //钥匙点赞开关
    @SerializedName("key_post_switch")
    public BooleanConfigItem keyPostSwitch;

    //AR DIY 开关
    @SerializedName("ar_diy_switch")
    public BooleanConfigItem arDiySwitch;

    //兑换BEC开关
    @SerializedName("exchange_bec_switch")
    public BooleanConfigItem exchangeBecSwitch;

    //GIPHY开关
    @SerializedName("giphy_ar_switch")
    public BooleanConfigItem giphyArSwitch;

    //Rate us 开关
    @SerializedName("rate_switch")
    public BooleanConfigItem rateSwitch;

    //兑换BEC弹框开关
    @SerializedName("exchange_bec_dialog_switch")
    public BooleanConfigItem exchangeBecDialogSwitch;
}
