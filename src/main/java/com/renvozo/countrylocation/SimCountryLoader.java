package com.renvozo.countrylocation;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvozo.countrylocation.util.DeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

class SimCountryLoader implements Runnable {

    private final SimLocalizer localizer;

    SimCountryLoader(SimLocalizer localizer) {
        this.localizer = localizer;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = localizer.readAssetJson("location/location_iso.json");


            String country_code = DeviceInfo.getSimCountryIso(localizer.context);
            if (TextUtils.isEmpty(country_code)) {
                localizer.fail();
                return;
            }
            country_code = country_code.toUpperCase(); // 转成大写
            String dataJson;
            Gson gson = new Gson();
            if (!localizer.config.isUseServerResult()) {
                dataJson = jsonObject.getString(country_code);
                LocationBean bean = gson.fromJson(dataJson, LocationBean.class);
                localizer.notifyResult(Localizer.Type.SIM, dataJson, bean);
            }

            // 请求服务器
            HashMap<String, Object> params = localizer.buildRequestParams(country_code);
            String r = new HttpPoster().post(localizer.config.getRequestUrl(), params, localizer.url);
            if (!localizer.config.isUseServerResult()) {
                return;
            }
            Log.v("dev", "sim result = " + r);

            // 判断是否异步停止
            if (localizer.isStopped()) {
                return;
            }

            // 判断是否返回成功
            if (TextUtils.isEmpty(r)) {
                localizer.fail();
                return;
            } else {
                try {
                    JSONObject robject = new JSONObject(r);
                    if (robject.isNull("data")) {
                        localizer.fail();
                        return;
                    } else {
                        final String datar = robject.getString("data");
                        LocationBean bean = gson.fromJson(datar, LocationBean.class);
                        localizer.notifyResult(Localizer.Type.SIM, datar, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    localizer.fail();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            localizer.fail();
        }
    }
}
