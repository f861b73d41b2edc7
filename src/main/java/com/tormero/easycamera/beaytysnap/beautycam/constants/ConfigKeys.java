/*
 * Holds three String key constants, each the camel-case form of its field name without the _KEY
 * suffix.
 */
package com.tormero.easycamera.beaytysnap.beautycam.constants;

public interface ConfigKeys {

    String OPTIMIZATION_KEY = "optimization";
    String IS_CHINA_KEY = "isChina";

    String IS_IAP_SALE_OFF_SWITCH_KEY = "isIapSaleOffSwitch";

}
