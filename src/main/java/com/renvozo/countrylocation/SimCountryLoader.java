package com.renvozo.countrylocation;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvozo.countrylocation.util.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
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
            InputStream inputStream = localizer.context.getAssets().open("location/location_iso.json");

            int read;
            int capacity = 1024 * 4;
            byte[] buf = new byte[capacity];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((read = inputStream.read(buf)) > 0) {
                bytes.write(buf, 0, read);
            }

            JSONObject jsonObject = new JSONObject(new String(bytes.toByteArray(), Charset.defaultCharset()));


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
