/*
 * Holds app-wide mutable static state for ads, the ad-score feature, policy links and permissions,
 * most of it filled by parseConfig from a JSON config with "adConfig" and "evrato" sections.
 * parseConfig rebuilds adEvents and adPaths and sets adsEnabled and adScoreEnabled, and later
 * calls such as setupView, addLaunchTimes and showAdScore read those flags to decide what to show.
 * Other helpers count launches in shared preferences, read manifest meta-data, generate view ids,
 * write the private file the config download fills, check the network and open the policy pages in
 * WebViewActivity. No field access is synchronized.
 */
package com.dorderix.evrato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dorderix.evrato.activity.AdScoreDialog;
import com.dorderix.evrato.activity.MainActivity;
import com.dorderix.evrato.activity.WebViewActivity;
import com.niuniu.beautycam.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MISC {
    static public boolean needPolicy = true;
    /**
     * addLaunchTimes treats 0 as "no expiry granted yet".
     */
    static public long adScoreExpire = 0;
    /**
     * Taken from adConfig's "newCustomer" entry; null when that entry is absent or is not an
     * object.
     */
    static public JSONObject newCustomerCfg;
    /**
     * Default that parseConfig replaces with evrato's "pp" value when present.
     */
    static public String privacyPolicyUrl = "http://203.0.113.1/pp";
    /**
     * Default that parseConfig replaces with evrato's "ua" value when present.
     */
    static public String userAgreementUrl = "http://203.0.113.1/ua";
    /**
     * parseConfig turns ads off only when both of these keys appear in adExceptionGlobal.
     */
    static public String globalExceptionKey1, globalExceptionKey2;
    /**
     * parseConfig turns ads off when this key appears in the adExceptionSingle array, whatever the
     * global keys are.
     */
    static public String singleExceptionKey;

    /**
     * Replaced by parseConfig with the first class it can load from evrato's activity names; a
     * class that fails to load leaves the current value.
     */
    static public Class<?> nextActivity = MainActivity.class;

    static public long lastAdTime = -20 * 50000;
    /**
     * key:事件类型的key，value:各个实现类的配置列表
     */
    static public Map<String, List<JSONObject>> adEvents = new LinkedHashMap<>();
    /**
     * Maps each config object stored in adEvents back to the adConfig entry name it was read from.
     */
    static public Map<JSONObject, String> adPaths = new LinkedHashMap<>();
    /**
     * Filled from evrato.permissions.require pairs, first element as key and second as value;
     * parseConfig adds to it but never clears it, so a later config only adds or overwrites
     * entries.
     */
    static public Map<String, String> permissions = new HashMap<>();
    /**
     * Read from evrato.permissions "repeat"; kept when that key is missing.
     */
    static public int permissionRetries = 0;

    //这个表示是否是调试版
    static public boolean debugMode = false;
    static public boolean adsPaused = false;
    static public int launchTimes = 0;

    static public Map<Activity, Handler> activityTimers = new HashMap<>();

    /**
     * Replaced by evrato's "popupCommentEveryday" when present.
     */
    static public int popupCommentPerDay = 3;
    /**
     * Replaced by evrato's "popupCommentChance" when present.
     */
    static public double popupCommentChance = 0.7;
    /**
     * Replaced by evrato's "productCode" when present.
     */
    static public String brand = "f2b";

    /**
     * 弹窗广告业务是否生效
     */
    static public boolean adScoreEnabled = false;
    /**
     * { 兑换后能看广告总时间, 兑换积分 }
     */
    static public int[][] adScoreExchanges = new int[][]{
            {30 * 60 * 1000, 10},
            {60 * 60 * 1000, 16},
            {180 * 60 * 1000, 32},
            {360 * 60 * 1000, 56},
    };
    /**
     * Replaced by the adScore "watch" array, but only when adScore is enabled in the config.
     */
    static public int[] adScoreRewards = new int[]{12, 13, 14, 16, 18};
    /**
     * Starting score, replaced by adScore "initScore" when present.
     */
    static public int adScore = 0;
    /**
     * Recomputed on each parseConfig that has an adConfig section; a config without one leaves it
     * unchanged.
     */
    static public boolean adsEnabled = true;
    /**
     * Granted through AdScoreDialog.extendExpiry on the first launch only (see addLaunchTimes).
     */
    static public long initExpire = 0;
    /**
     * Set from adConfig's "adEventFirstSkipTimes", 0 when that value is not a number.
     */
    static public int firstAdLaunchTimes = 0;
    static public long firstLaunchTime = 0;
    /**
     * Guard used by writeFile: a write requested while another is running is dropped, not queued.
     */
    static public boolean cfgReading = false;
    static public boolean logEnabled = false;
    static public String channel = "", versionCode = "", channelVersion = "";
    /** Set while an ad screen or dialog is up (the TT* ad classes set and clear it). */
    static public boolean isAdShowing = false;
    static public boolean rewardAdShowing = false;

    /**
     * Downloads params[0] into the private file params[1] (PolicyDownloadTask does the work);
     * the result is true when the file was written.
     */
    public static class AsyncUpdateLocalCfg extends android.os.AsyncTask<String, Void, Boolean> {
        public final PolicyDownloadTask task;

        public AsyncUpdateLocalCfg(Activity activity) {
            task = new PolicyDownloadTask(activity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs the download directly on this task's worker thread; the wrapped
            // PolicyDownloadTask is never executed on its own.
            return (Boolean) task.doInBackground(params);
        }
    }

    /**
     * Walks the ContextWrapper chain down to an Activity and sets up the view with that id there;
     * a context with no Activity underneath, such as the application context, does nothing.
     */
    static public void setupViewById( Context context, int viewId) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                setupView( activity, activity.findViewById(viewId));
                return;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
    }

    /**
     * On the very first launch (stored count 0), with ads and ad score both on and no expiry
     * granted yet, grants initExpire before the count goes from 0 to 1; later launches only
     * increment.
     */
    static public void addLaunchTimes(final Activity activity) {
        int times = getLaunchTimes(activity);
        if (times == 0 && adsEnabled && adScoreEnabled && adScoreExpire == 0) {
            AdScoreDialog.extendExpiry(activity, initExpire);
        }
        activity.getSharedPreferences("evrato.launch_times", Activity.MODE_PRIVATE).edit().putInt("evrato.launch_times", times + 1).apply();
    }
    static public final AtomicInteger viewIdCounter = new AtomicInteger(1);
    /**
     * Returns View.generateViewId on API 17 and up; older systems use the counter below.
     */
    static public int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //新版本
            return View.generateViewId();
        }
        //旧版本，自己的生成逻辑
        int result, newValue;
        // Compare-and-set loop so that concurrent callers never receive the same id.
        do {
            result = viewIdCounter.get();
            newValue = result + 1;
            // Ids stay within 1..0x00FFFFFF, clear of resource ids, whose top byte is nonzero.
            // Example: a counter at 0x00FFFFFF returns 0x00FFFFFF and wraps back to 1.
            if (newValue > 0x00FFFFFF) newValue = 1;
        } while (!viewIdCounter.compareAndSet(result, newValue));
        return result;
    }

    static public int getLaunchTimes(final Activity activity) {
        return activity.getSharedPreferences("evrato.launch_times", Activity.MODE_PRIVATE).getInt("evrato.launch_times", 0);
    }
    /**
     * Reads a string from the application's manifest meta-data; returns def when the package
     * lookup fails or the key is missing.
     */
    static public String getMetaData(Context context, String key, String def) {
        try {
            //获取ApplicationInfo对象
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            //获取Bundle对象
            Bundle metaData = appInfo.metaData;
            //获取key值对应的value
            return metaData.getString(key, def);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return def;
    }
    /**
     * The view is shown and opens the ad-score dialog only when ads and ad score are both enabled;
     * otherwise it is made INVISIBLE, so it keeps its layout space. A null view is ignored.
     */
    static public void setupView(final Activity activity, View view) {
        if (view == null) return;
        if (MISC.adsEnabled && MISC.adScoreEnabled) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MISC.showAdScore(activity);
                }
            });
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the wrapped listener first, then any Runnable stored under the evrato_tag_view_hooked
     * tag. A missing delegate or a tag that is not a Runnable is skipped.
     */
    public static class HookListener implements View.OnClickListener {
        public HookListener(View.OnClickListener delegate) {
            this.delegate = delegate;
        }
        public View.OnClickListener delegate;
        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.onClick(v);
            }
            // The tag is read at click time, so a Runnable attached after this listener was
            // installed still runs.
            Object tag = v.getTag(R.id.evrato_tag_view_hooked);
            if (tag instanceof Runnable) {
                ((Runnable)tag).run();
            }
        }
    }

    /**
     * Writes content as UTF-8 into a private app file, replacing any earlier content; errors are
     * printed and otherwise ignored.
     */
    public static void writeFile(Activity activity, String content, String fileName) {
        if (cfgReading) return;
        cfgReading = true;
        try {
            FileOutputStream fout = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(fout, "UTF-8");
            writer.write(content);
            writer.flush();
            fout.flush();
            writer.close();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cfgReading = false;
    }

    /**
     * Tests FLAG_DEBUGGABLE on the application info and returns false if reading it throws.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }
    /**
     * Applies a config JSON to the static fields and returns false only on a JSONException. Fields
     * set before the exception keep their new values, so a failed parse can leave the state partly
     * updated.
     */
    public static boolean parseConfig(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("adConfig")) {
                JSONObject adConfig = object.optJSONObject("adConfig");
                Set<String> globalExceptionKeys = new HashSet<>();
                // adExceptionGlobal is a '#'-separated string. Example: with global keys k1 and
                // k2, "k1#k2" disables ads, but "k1" alone does not.
                if (adConfig != null && adConfig.has("adExceptionGlobal")) {
                    Collections.addAll(globalExceptionKeys, adConfig.optString("adExceptionGlobal").split("#"));
                }
                Set<String> singleExceptionKeys = new HashSet<>();
                if (adConfig != null && adConfig.has("adExceptionSingle")) {
                    JSONArray array = adConfig.optJSONArray("adExceptionSingle");
                    for (int i = 0; i < array.length(); i++) {
                        singleExceptionKeys.add(array.optString(i));
                    }
                }
                if (adConfig != null && adConfig.has("adEventFirstSkipTimes")) {
                    MISC.firstAdLaunchTimes = adConfig.optInt("adEventFirstSkipTimes", 0);
                }

                MISC.newCustomerCfg = adConfig.optJSONObject("newCustomer");
                // Both maps are cleared only when the config has an adConfig section, and they
                // stay empty when ads end up disabled.
                MISC.adEvents.clear();
                MISC.adPaths.clear();
                if ((globalExceptionKeys.contains(globalExceptionKey1) && globalExceptionKeys.contains(globalExceptionKey2))
                        || singleExceptionKeys.contains(singleExceptionKey)) {
                    adsEnabled = false;
                } else {
                    adsEnabled = true;
                    // The order of this array sets the insertion order of adEvents, which is a
                    // LinkedHashMap.
                    String[] eventTypes = new String[]{"adEventFirst", "adEventSwitch", "adEventCreate", "adEventPostClick", "adEventTimer", "adEventScore"};
                    for (String eventType : eventTypes) {
                        if (adConfig.has(eventType)) {
                            List<JSONObject> configs = new LinkedList<>();
                            // Each event type lists '#'-separated names of sibling entries in
                            // adConfig. Names with no matching entry are skipped, and a type with
                            // no matches is not stored. For example "a#b" with only "a" present
                            // yields a list of one. adPaths maps each config object back to its
                            // name.
                            for (String value : adConfig.optString(eventType).split("#")) {
                                if (adConfig.has(value)) {
                                    JSONObject configValue = adConfig.optJSONObject(value);
                                    configs.add(configValue);
                                    adPaths.put(configValue, value);
                                }
                            }
                            if (!configs.isEmpty()) adEvents.put(eventType, configs);
                        }
                    }
                }
            }
            // Every evrato value below falls back to the field's current value when its key is
            // missing, so a partial config changes only what it names.
            if (object.has("evrato")) {
                JSONObject evrato = object.optJSONObject("evrato");
                MISC.needPolicy = evrato.optBoolean("policyDialog", MISC.needPolicy);
                MISC.privacyPolicyUrl = evrato.optString("pp", MISC.privacyPolicyUrl);
                MISC.userAgreementUrl = evrato.optString("ua", MISC.userAgreementUrl);

                try {
                    // This single name is tried first; a loadable name from
                    // originalMainActivityMulti then overrides it.
                    MISC.nextActivity = Class.forName(evrato.optString("originalMainActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Takes the first loadable class in the '#'-separated list and stops; names that
                // fail to load are printed and skipped.
                for (String className : evrato.optString("originalMainActivityMulti").split("#")) {
                    try {
                        MISC.nextActivity = Class.forName(className);
                        break;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (evrato.has("permissions")) {
                    JSONObject config = evrato.optJSONObject("permissions");
                    MISC.permissionRetries = config.optInt("repeat", MISC.permissionRetries);
                    if (config.has("require")) {
                        JSONArray permissions = config.optJSONArray("require");
                        for (int i = 0; i < permissions.length(); i++) {
                            // getJSONArray throws when an element is not an array, which ends the
                            // whole parse with false.
                            JSONArray pair = permissions.getJSONArray(i);
                            // Only two-element pairs are stored; pairs of any other length are
                            // skipped.
                            if (pair != null && pair.length() == 2) {
                                MISC.permissions.put(pair.getString(0), pair.getString(1));
                            }
                        }
                    }
                }
                MISC.popupCommentPerDay = evrato.optInt("popupCommentEveryday", MISC.popupCommentPerDay);
                MISC.popupCommentChance = evrato.optDouble("popupCommentChance", MISC.popupCommentChance);
                MISC.brand = evrato.optString("productCode", MISC.brand);
                if (evrato.has("adScore")) {
                    JSONObject adScore = evrato.getJSONObject("adScore");
                    adScoreEnabled = adScore.optBoolean("enable", adScoreEnabled);
                    MISC.adScore = adScore.optInt("initScore", MISC.adScore);
                    initExpire = adScore.optLong("initExpire", initExpire);
                    // When enabled, the watch and exchange arrays replace the defaults entirely;
                    // an exchange entry whose length is not 2 leaves a null slot in
                    // adScoreExchanges.
                    if (adScoreEnabled) {
                        JSONArray watch = adScore.optJSONArray("watch");
                        adScoreRewards = new int[watch.length()];
                        for (int i = 0; i < watch.length(); i++) {
                            adScoreRewards[i] = watch.optInt(i);
                        }
                        JSONArray exchange = adScore.optJSONArray("exchange");
                        adScoreExchanges = new int[exchange.length()][];
                        for (int i = 0; i < exchange.length(); i++) {
                            JSONArray array = exchange.optJSONArray(i);
                            if (array.length() == 2) {
                                adScoreExchanges[i] = new int[]{array.optInt(0), array.optInt(1)};
                            }
                        }
                    } else {
                        // With ad score disabled, the score event is dropped, so adEvents holds no
                        // adEventScore configs.
                        MISC.adEvents.remove("adEventScore");
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    static public void showAdScore(Activity activity) {
        AdScoreDialog.getInstance().showDialog(activity);
    }
    /**
     * On API 29 and up, the active network counts as connected if it uses a cellular, Wi-Fi or
     * Ethernet transport; older systems rely on NetworkInfo.isConnected. A null context or a
     * missing ConnectivityManager gives false.
     */
    public static boolean isNetworkConnected(Context context){
        if(context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null) {
            return false;
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.getActiveNetwork());
                if(networkCapabilities != null) {
                    if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                        return true;
                    }else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                        return true;
                    }else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                        return true;
                    }

                }
            }else{
                try {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if(networkInfo != null && networkInfo.isConnected()) {
                        Log.i("jpylog", "Network is available : true");
                        return true;
                    }
                } catch (Exception e){
                    Log.i("jpylog", ""+e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Opens WebViewActivity with the current privacyPolicyUrl passed in the "URL" extra.
     */
    static public void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", privacyPolicyUrl);
        context.startActivity(intent);
    }

    /**
     * Opens WebViewActivity with the current userAgreementUrl passed in the "URL" extra.
     */
    static public void openUserAgreement(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", userAgreementUrl);
        context.startActivity(intent);
    }
}
