/*
 * One in-app push message, parsed by Gson from the internal push list. PushUtil.filterPushList
 * keeps an item only if it is unshown and passes, in order, the app version, OS version, device
 * model, channel and device level checks, each fed the matching fields here. pushId keys the shown
 * record, but only positive ids are recorded, so an item with id 0 or below never counts as shown.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushItem{

    //数据id
    @SerializedName("id")
    public int pushId;

    //数据类型
    @SerializedName("type")
    public int type;

    //版本控制
    @SerializedName("version_control")
    public int versionControl;

    //最大版本
    @SerializedName("max_version")
    public String maxVersion;

    //最小版本
    @SerializedName("min_version")
    public String minVersion;

    //设备控制
    @SerializedName("device_control")
    public int deviceControl;

    //设备型号
    @SerializedName("devices")
    public List<String> devices;
    
    //系统版本控制
    @SerializedName("os_version_control")
    public int osVersionControl;

    //最大系统版本号
    @SerializedName("os_max_version")
    public String osMaxVersion;

    //最小系统版本号
    @SerializedName("os_min_version")
    public String osMinVersion;

    //渠道控制
    @SerializedName("channel_control")
    public int channelControl;

    //渠道号
    @SerializedName("channels")
    public List<String> channels;

    //设备等级
    @SerializedName("device_level")
    public int deviceLevel;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("button")
    public List<String> buttons;

    //链接地址值
    @SerializedName("link")
    public String link;

    //链接目标
    @SerializedName("link_target")
    public int linkTarget;

    @SerializedName("end_time")
    public long endTime;

}
