/*
 * Config entry whose JSON "value" field Gson reads as a boolean.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class BooleanConfigItem extends ConfigItem{
    
    @SerializedName("value")
    public boolean value;
    
}
