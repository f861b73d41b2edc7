/*
 * Parsed internal push section: an update string and the push items.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushListBean {

    @SerializedName("update")
    public String update;

    //数据列表
    @SerializedName("list")
    public List<PushItem> items;
}
