/*
 * Sends one GET request to an app-download tracking link built from a campaign code and ignores
 * the response. AppLaunchUtils.openUrlOrDownload queues it on TaskExecutor's slow executor. For
 * that reason run() may block, both on the advertising ID lookup and on OkHttp's synchronous
 * execute().
 */
package com.norsato.util;

import android.content.Context;
import android.text.TextUtils;

import android.support.v7.appcompat.R;

import com.norsato.util.task.NamedTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends a request to the tracking link of an app download.
 */
final class DownloadAppTask extends NamedTask {

    final int mode;
    final Context context;
    final String campaignCode;
    final int stringResId;

    DownloadAppTask(String name, int mode, Context context, String campaignCode, int stringResId) {
        super(name);
        this.mode = mode;
        this.context = context;
        this.campaignCode = campaignCode;
        this.stringResId = stringResId;
    }

    @Override
    public void run() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url;
        // When mode equals this style resource id, it builds the fixed tracking URL with the
        // device advertising ID, which is left empty if the lookup fails or returns none.
        // Otherwise the URL comes from the stringResId resource.
        if (mode == R.style.TextAppearance_AppCompat_Display2) {
            String advertisingId = "";
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null && !TextUtils.isEmpty(info.getId())) {
                    advertisingId = info.getId();
                }
            } catch (Exception e) {
                Debug.c(e);
            }
            url = "https://app.appsflyer.com/" + AppLaunchUtils.AIRBRUSH_PACKAGE +
                    "?pid=CPBP&c=" + campaignCode + "&advertising_id="
                    + advertisingId + "&redirect=false&android_id=";
        } else {
            // The first format argument is an empty string and the second is campaignCode; extra
            // arguments are ignored if the resource has fewer placeholders.
            url = String.format(context.getString(stringResId), "", campaignCode);
        }
        Request request = new Request.Builder().url(url).build();
        try {
            okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            Debug.c(e);
        }
    }
}
