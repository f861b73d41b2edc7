package com.renvozo.countrylocation;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvozo.countrylocation.util.DeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

class GpsLocationThread extends Thread {

    private final Location location;
    private final GpsLocalizer owner;

    GpsLocationThread(GpsLocalizer owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        if (!DeviceInfo.canRequest(owner.context)) {  // 若不满足条件，则强停
            owner.fail();
            return;
        }

        // 请求
        HashMap<String, Object> params = owner.buildRequestParams(location);
        String r = new HttpPoster().post(owner.config.getRequestUrl(), params, owner.url);
        Log.v("dev", "gps result = " + r);

        // 是否停止
        if (owner.isStopped()) {
            return;
        }

        // 判断
        if (TextUtils.isEmpty(r)) {
            owner.fail();
            return;
        } else {
            try {
                JSONObject robject = new JSONObject(r);
                if (robject.isNull("data")) {
                    owner.fail();
                    return;
                } else {
                    Gson gson = new Gson();
                    final String datar = robject.getString("data");
                    LocationBean bean = gson.fromJson(datar, LocationBean.class);
                    bean.setLongitude(location.getLongitude());
                    bean.setLatitude(location.getLatitude());
                    owner.notifyResult(Localizer.Type.GPS, datar, bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.fail();
                return;
            }
        }
    }

}
