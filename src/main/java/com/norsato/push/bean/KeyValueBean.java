/*
 * Wrapper for the key_value section: an update string plus one switches object.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class KeyValueBean {

    @SerializedName("update")
    public String update;

    //数据列表
    @SerializedName("list")
    public KeySwitchBean list;

}
