/*
 * Handles the HTTP reply for the remote switch config. A failed call, or any error while reading
 * or parsing, resets manager.state to 0. When the switch is on and the state is not 3, the manager
 * applies rates, blacklisted URLs and the stack-trace setting, then registers timing. Otherwise
 * the manager is stopped. The switch value lands in the static HubbleImpl.maatEnable.
 */
package com.renvozo.hubble;

import com.renvozo.hubble.log.MaatLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class MaatResponseCallback implements Callback {
    final HubbleImpl manager;

    MaatResponseCallback(HubbleImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call,
                          IOException e) {
        StringBuilder builder = new StringBuilder();
        builder.append("respMaat2 ").append("set state = NONE");
        MaatLogger.getInstance().error(builder.toString(), e);
        manager.state = 0;
    }

    @Override
    public void onResponse(Call call,
                           Response response) {
        try {
            String result = response.body().string();
            StringBuilder stream = new StringBuilder();
            stream.append("respMaat ").append("nowState=").append(manager.state ).append(" onResponse=").append(result);
            MaatLogger.getInstance().info(stream.toString());
            JSONObject object = new JSONObject(result);
            // A missing or non-boolean switch counts as off.
            boolean switchOn = object.optBoolean("switch", false);
            // buildConnection can only be turned off here. Once it is disabled the key is no
            // longer read, and an absent key keeps it true.
            if (MaatConfig.isBuildConnectionEnabled()) {
                MaatConfig.setBuildConnectionEnabled(object.optBoolean("buildConnection",
                        true));
            }
            HubbleImpl.maatEnable = switchOn;
            if (HubbleImpl.maatEnable && manager.state != 3) {
                manager.state = 2;
                manager.applyRates(object);
                manager.applyBlackUrls(object);
                manager.applyUploadStacktrace(object);
                manager.registerTiming();
            } else {
                manager.stop();
            }
        } catch (Exception e) {
            MaatLogger.getInstance().error("respMaat set state=NONE", e);
            manager.state = 0;
        }
    }
}
