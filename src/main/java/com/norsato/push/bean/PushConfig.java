/*
 * Root of the parsed push configuration, holding the internal push list, the selfie entry and the
 * key-value switches.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Push bean
 */
public class PushConfig {
    public static final String DATA_KEY = "data";

    @SerializedName("internal_push")
    public PushListBean internalPush;

    @SerializedName("selfie_view")
    public SelfieBean selfieView;

    @SerializedName("key_value")
    public KeyValueBean keyValue;

}
