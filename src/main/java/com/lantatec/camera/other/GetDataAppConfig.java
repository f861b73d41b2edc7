/*
 * Downloads a JSON config on a background thread and turns it into one AppUpdateInfo and a list of
 * AppMoreInfo entries, kept in static fields that other code can read after the task runs. The
 * constructor stores the URL and activity statically, doInBackground fetches through HttpHandler
 * and parses, and onPostExecute, back on the UI thread, shows an UpdateApp dialog when the update
 * flag is 1. Because all this state is static, a newer task overwrites the URL, the activity and
 * the results of an earlier one.
 */
package com.lantatec.camera.other;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataAppConfig extends AsyncTask<Void,Void,Void> {
    public static ArrayList<AppMoreInfo> appMoreInfoArray;
    public static AppUpdateInfo appUpdate;
    public static String mUrl;
    public static Activity mActivity;
    public GetDataAppConfig(Activity activity, String url){
        mUrl = url;
        mActivity = activity;
    }
    @Override
    protected Void doInBackground(Void... voids) {
        // The list is replaced at the start of each run, so readers see an empty list until
        // parsing adds entries, and it is not null once a run has started.
        appMoreInfoArray = new ArrayList<>();

        HttpHandler sh = new HttpHandler();
        String jsonStr = sh.makeServiceCall(mUrl);

        Log.e("TAG::", "Response from url: " + jsonStr);

        // A null response skips parsing, and appUpdate then keeps whatever value it had before.
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Any missing key or wrong type throws JSONException and stops parsing at that
                // point: if AppUpdate fails, no apps are read, and if one app fails, the apps
                // before it stay in the list.
                JSONObject update = jsonObj.getJSONObject("AppUpdate");
                appUpdate = new AppUpdateInfo();
                appUpdate.setPkg_name(update.getString("pkg_name"));
                appUpdate.setCompulsory(update.getInt("compulsory"));
                appUpdate.setVersion(update.getString("version"));
                appUpdate.setAbout1(update.getString("about3"));
                appUpdate.setAbout2(update.getString("about2"));
                appUpdate.setAbout3(update.getString("about3"));
                appUpdate.setUpdate(update.getInt("update"));

                JSONArray contacts = jsonObj.getJSONArray("AppMoreInfo");

                // looping through all listed apps
                for (int i = 0; i < contacts.length(); i++) {
                    AppMoreInfo obj = new AppMoreInfo();
                    obj.setApp_name(contacts.getJSONObject(i).getString("app_name"));
                    obj.setPkg_name(contacts.getJSONObject(i).getString("pkg_name"));
                    obj.setDev_name(contacts.getJSONObject(i).getString("dev_name"));
                    obj.setShort_des(contacts.getJSONObject(i).getString("short_des"));
                    obj.setUrl_icon(contacts.getJSONObject(i).getString("url_icon"));
                    obj.setUrl_icon_more(contacts.getJSONObject(i).getString("url_icon_more"));
                    obj.setUrl_cover(contacts.getJSONObject(i).getString("url_cover"));
                    obj.setDownload(contacts.getJSONObject(i).getString("download"));
                    obj.setRating(contacts.getJSONObject(i).getString("rating"));
                    obj.setVolume_rate(contacts.getJSONObject(i).getString("volume_rate"));
                    obj.setSize(contacts.getJSONObject(i).getString("size"));
                    obj.setCategory(contacts.getJSONObject(i).getString("category"));
                    obj.setWhat_new1(contacts.getJSONObject(i).getString("what_new1"));
                    obj.setWhat_new2(contacts.getJSONObject(i).getString("what_new2"));
                    obj.setUrl_ss1(contacts.getJSONObject(i).getString("url_ss1"));
                    obj.setUrl_ss2(contacts.getJSONObject(i).getString("url_ss2"));
                    obj.setUrl_ss3(contacts.getJSONObject(i).getString("url_ss3"));
                    obj.setUrl_ss4(contacts.getJSONObject(i).getString("url_ss4"));

                    appMoreInfoArray.add(obj);
                }
            } catch (final JSONException e) {
                Log.e("TAG::", "Json parsing error: " + e.getMessage());
            }
        } else {
            Log.e("TAG::", "Couldn't get json from server.");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (appUpdate != null) {
            // An update value of 1 is the only one that shows the dialog; compulsory is stored but
            // not read here.
            if (appUpdate.getUpdate() == 1)
                new UpdateApp(mActivity, appUpdate).show();
        }
    }
}
