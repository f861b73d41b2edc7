/*
 * Looks up the device's default time zone ID in a bundled JSON asset and reports the matching
 * location to the localizer as a TIMEZONE result. It then posts the country code to the configured
 * request URL. Any exception in the lookup, parsing or posting ends in localizer.fail().
 */
package com.renvozo.countrylocation;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

class TimezoneLocationTask implements Runnable {
    final TimeZoneLocalizer localizer;

    TimezoneLocationTask(TimeZoneLocalizer localizer) {
        this.localizer = localizer;
    }

    @Override
    public void run() {
        try {
            JSONObject json = localizer.readAssetJson("location/location_timezone.json");
            String timezoneId = TimeZone.getDefault().getID();
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // fails before anything is posted.
            if (json.isNull(timezoneId)) {
                localizer.fail();
                return;
            }
            Gson gson = new Gson();
            String jsonBody = json.getString(timezoneId);
            LocationBean lb = gson.fromJson(
                    json.getString(timezoneId),
                    LocationBean.class);
            localizer.notifyResult(Localizer.Type.TIMEZONE, jsonBody, lb);
            HashMap<String, Object> map = localizer.buildRequestParams(lb.getCountry_code());
            new HttpPoster().post(localizer.config.getRequestUrl(),
                    map,
                    localizer.url);
        } catch (Exception e) {
            e.printStackTrace();
            localizer.fail();
        }
    }

}
