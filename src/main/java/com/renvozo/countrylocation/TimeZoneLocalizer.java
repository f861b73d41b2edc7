package com.renvozo.countrylocation;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvozo.countrylocation.util.AdvertisingIdProvider;
import com.renvozo.countrylocation.util.DeviceInfo;
import com.renvozo.countrylocation.util.TokenHasher;
import com.renvozo.secret.MtSecret;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class TimeZoneLocalizer extends Localizer {

    public TimeZoneLocalizer(Context context, LocationConfig cache) {
        super(context, cache);
    }

    @Override
    public void startLocate() {
        new Thread(new TimezoneLocationTask(this)).start();
    }

    HashMap<String, Object> buildRequestParams(String country_code) {
        HashMap<String, Object> params = DeviceInfo.getBaseParams(context);
        params.put("country_code", country_code);

        Date date = new Date();

        // token
        String token = config.getToken();
        if (TextUtils.isEmpty(token)) {
            token = String.valueOf(date.getTime());
        }
        params.put("token", token);

        // softid
        params.put("softid", config.getSoftId());

        // skin
        String skin = config.getSkin();
        if (!TextUtils.isEmpty(skin)) {
            params.put("skin", skin);
        }

        //加入渠道号
        String channel = config.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        //加入内测标识
        int istest = config.getTestFlag();
        if (istest == 1) {
            params.put("istest", istest);
        }

        // secret
        String secret;
        String secret_token = TokenHasher.hash(token);
        StringBuilder sBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(secret_token) && secret_token.length() > 22) {
            sBuilder.append(secret_token.charAt(2))
                    .append(secret_token.charAt(4))
                    .append(secret_token.charAt(7))
                    .append(secret_token.charAt(9))
                    .append(secret_token.charAt(12))
                    .append(secret_token.charAt(22));

            SimpleDateFormat format = new SimpleDateFormat("HH", Locale.CHINESE);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            sBuilder.append(format.format(date));
        }
        secret = sBuilder.toString();
        String enSecret = MtSecret.DesEnCrypt(token, secret);
        params.put("secret", (null == enSecret) ? "" : enSecret);

        // timestamp
        long timestamp = date.getTime() / 1000;
        params.put("timestamp", timestamp);

        // info
        String info;
        try {
            JSONObject infoJson = new JSONObject();

            String iccid = "";
            String imei = "";
            String advertsingid = "";
            String androidid = "";
            String mac = "";

            if (!config.isDeviceInfoDisabled()) {
                if (DeviceInfo.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    imei = DeviceInfo.getImei(context);
                    iccid = DeviceInfo.getIccid(context);
                }

                try {
                    advertsingid = AdvertisingIdProvider.get(context).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                androidid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                mac = DeviceInfo.getMacAddress();
            }

            infoJson.put("imei", (null == imei) ? "" : imei);
            infoJson.put("iccid", (null == iccid) ? "" : iccid);
            infoJson.put("advertsingid", (null == advertsingid) ? "" : advertsingid);
            infoJson.put("androidid", (null == androidid) ? "" : androidid);
            infoJson.put("mac", (null == mac) ? "" : mac);

            infoJson.put("lat", "");
            infoJson.put("lng", "");
            info = infoJson.toString();
        } catch (Exception e) {
            info = "";
            e.printStackTrace();
        }

        String enInfo = MtSecret.DesEnCrypt(info, secret);
        params.put("info", (null == enInfo) ? "" : enInfo);

        return params;
    }
}
