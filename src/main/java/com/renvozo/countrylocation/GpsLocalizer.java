package com.renvozo.countrylocation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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

public class GpsLocalizer extends Localizer {

    public GpsLocalizer(Context context, LocationConfig cache) {
        super(context, cache);
    }

    @Override
    public void startLocate() {
        super.startLocate();

        if (config == null || TextUtils.isEmpty(config.getRequestUrl())) { // 若没有设置接口，则强停
            fail();
            return;
        }

        if (!DeviceInfo.canRequest(context)) {  // 若不满足条件，则强停
            fail();
            return;
        }

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 用网络定位，还是用gps
        String locationProvider = null;
        //判定是否有定位权限 & 是否开启
        if (DeviceInfo.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (DeviceInfo.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        }

        LocationListener locationListener = null;

        //是否有可用的定位通道
        if (!TextUtils.isEmpty(locationProvider)) {
            locationListener = new GpsLocationListener(this, locationManager);
            long firstLocationTime = 0;
            float updateDistance = 0;

            locationManager.requestLocationUpdates(locationProvider, firstLocationTime, updateDistance, locationListener);
        } else {
            fail();
        }
    }

    HashMap<String, Object> buildRequestParams(Location location) {
        HashMap<String, Object> params = DeviceInfo.getBaseParams(context);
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
            String lat = "";
            String lng = "";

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
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
            }

            infoJson.put("imei", (null == imei) ? "" : imei);
            infoJson.put("iccid", (null == iccid) ? "" : iccid);
            infoJson.put("advertsingid", (null == advertsingid) ? "" : advertsingid);
            infoJson.put("androidid", (null == androidid) ? "" : androidid);
            infoJson.put("mac", (null == mac) ? "" : mac);

            infoJson.put("lat", lat);
            infoJson.put("lng", lng);
            info = infoJson.toString();
        } catch (Exception e) {
            info = "";
            e.printStackTrace();
        }

        String enInfo = MtSecret.DesEnCrypt(info, secret);
        params.put("info", (null == enInfo) ? "" : enInfo);

        return params;
    }

    final void handleLocation(Location location) {
        // 如果不符合调用条件，则强停
        if (null == location) {
            fail();
            return;
        }

        saveLocation(location.getLongitude(), location.getLatitude());

        // 新开线程请求服务器
        GpsLocationThread gpsLocationHandleThread = new GpsLocationThread(this, location);
        gpsLocationHandleThread.start();
    }

}
