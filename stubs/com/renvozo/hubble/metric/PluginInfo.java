// Stand-in for the maker's SDK class com.renvozo.hubble.metric.PluginInfo: the monitor plugin's own state; an
// error it hit is recorded (errorCode 1, the message) and reported.
package com.renvozo.hubble.metric;

import com.renvozo.hubble.log.HubbleUtils;

import org.json.JSONObject;

public class PluginInfo implements HubbleUtils.JsonConvertible {
    public int errorCode;
    public String errorMessage;

    public static PluginInfo recordError(Throwable t) {
        PluginInfo info = new PluginInfo();
        info.errorCode = 1;
        info.errorMessage = String.valueOf(t);
        return info;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("errorMessage", errorMessage);
        } catch (Exception ignored) {
        }
        return json;
    }
}
