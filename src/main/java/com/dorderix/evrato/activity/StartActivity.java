/*
 * Boots the app and drives its in-app ads: onCreate fills MISC's shared static state (debug flag,
 * channel, version, remote or bundled JSON config, stored ad-free score and first-launch time),
 * then either waits for privacy-policy consent or proceeds directly. Both paths count the launch,
 * pass every configured ad to its holder class and the ThreadLoadAds queue, register process-wide
 * lifecycle callbacks when ads are configured, then request missing permissions. Once permissions
 * settle, a fading splash leads to an optional first ad and then MISC.nextActivity. The lifecycle
 * callbacks later route other activities' start, resume and destroy events back into this
 * instance's ad methods, which all go through tryShowAd.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderix.evrato.utils.DelayedRepeatRunnable;
import com.dorderix.evrato.utils.MISC;
import com.dorderix.evrato.utils.Pair;
import com.dorderix.evrato.utils.RegisterLifecycle;
import com.dorderix.evrato.utils.ThreadLoadAds;
import com.niuniu.beautycam.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public class StartActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evrato_activity_start);

        // Both values live in MISC statics that the rest of the ad code reads; the channel falls
        // back to "test" when the manifest meta-data lacks UMENG_CHANNEL.
        MISC.logEnabled = MISC.isDebuggable(this);
        MISC.channel = MISC.getMetaData(this, "UMENG_CHANNEL", "test");

        String versionName = "1.0";
        try {
            PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(),0);
            // The numeric versionCode is stored despite the variable's name, so a build with
            // versionCode 12 yields "12"; the "1.0" default survives only when the package lookup
            // fails.
            versionName = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MISC.versionCode = versionName;

        // Combined as channel#version, e.g. channel "test" with versionCode 12 gives "test#12".
        MISC.channelVersion = MISC.channel + "#" + MISC.versionCode;

        boolean flag;
        //整个用例加起来最多也执行3次， 最多3次还失败的话， 就用本地的配置。
        for(int i = 0; i < 3; i++){
            try {
                // Each attempt downloads the config into the local cfg.json and blocks onCreate
                // for at most 500 ms. A false result, a timeout or any caught exception counts as
                // a failure, so after three failures startup continues with whatever local file or
                // bundled asset exists, having waited about 1.5 s at worst in these gets.
                flag = new MISC.AsyncUpdateLocalCfg(this).execute("https://config.example/app/" + getPackageName() + "/cfg.json", "cfg.json")
                        .get(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                flag = false;
            } catch (ExecutionException e) {
                e.printStackTrace();
                flag = false;
            } catch (TimeoutException e) {
                e.printStackTrace();
                flag = false;
            }
            if(flag){
                break;
            }
        }

        String json_cfg = "";
        // MISC.cfgReading acts as a busy flag around reading the private cfg.json. If it is
        // already set, json_cfg stays empty and the bundled asset below is used instead. It is
        // cleared again on every path out of the try.
        if(!MISC.cfgReading){
            MISC.cfgReading = true;
            try {
                FileInputStream in = openFileInput("cfg.json");
                InputStreamReader streamReader = new InputStreamReader(in, "UTF-8");
                // The buffer is sized from the stream's available byte count and filled by a
                // single read call.
                char[] arr = new char[in.available()];
                streamReader.read(arr);
                streamReader.close();

                in.close();
                MISC.cfgReading = false;

                json_cfg = new String(arr);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MISC.cfgReading = false;
        }

        // Falls back to the cfg.json bundled in assets when the private file was missing,
        // unreadable, empty or rejected by parseConfig; if the asset also fails, parseConfig
        // receives an empty string.
        if(json_cfg.isEmpty() || !MISC.parseConfig(json_cfg)){
            AssetManager am = this.getResources().getAssets();
            try {
                InputStream in = am.open("cfg.json");
                byte[] arr = new byte[in.available()];
                in.read(arr);
                json_cfg = new String(arr);
            } catch (Exception e) {
                e.printStackTrace();
                json_cfg = "";
            }
            MISC.parseConfig(json_cfg);
        }

        UMConfigure.setLogEnabled(MISC.logEnabled);
        // Analytics setup uses the debug flag and channel resolved above, with an empty app key
        // when the UMENG_APPKEY meta-data is absent.
        UMConfigure.init(this, MISC.getMetaData(getApplicationContext(), "UMENG_APPKEY", ""),
                MISC.channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


        // Restores the stored ad-free score and its expiry time; each read defaults to the current
        // MISC value, so an empty preference file leaves MISC unchanged. tryShowAd refuses ads
        // while the current time is before adScoreExpire.
        MISC.adScore = getSharedPreferences("evrato.adscore_score", MODE_PRIVATE).getInt("evrato.adscore_score",
                MISC.adScore);
        MISC.adScoreExpire = getSharedPreferences("evrato.adscore_expire", MODE_PRIVATE).getLong("evrato.adscore_expire",
                MISC.adScoreExpire);

        // The back-pressed flag is reset to false on every launch.
        getSharedPreferences("evrato.comment_dialog_backPressed", MODE_PRIVATE).edit().putBoolean("evrato.comment_dialog_backPressed", false).apply();

        MISC.firstLaunchTime = getSharedPreferences("evrato.launch_first", MODE_PRIVATE).getLong("evrato.launch_first",
                MISC.firstLaunchTime);

        // Zero means no first launch has been stored yet. The current time is then saved once and
        // later compared with the new-customer windows in initAdsAndLifecycle.
        if(MISC.firstLaunchTime == 0){
            MISC.firstLaunchTime = System.currentTimeMillis();
            getSharedPreferences("evrato.launch_first", MODE_PRIVATE).edit().putLong("evrato.launch_first",
                    MISC.firstLaunchTime).apply();
        }

        SharedPreferences policyContext = getSharedPreferences("evrato.agree_policy", MODE_PRIVATE);

        boolean privacyPolicy = policyContext.getBoolean("evrato.agree_policy", false);

        // The consent dialog appears only when the config demands a policy and it has not been
        // accepted before. The first action passed to the dialog finishes the activity; the second
        // runs the same startup as the else branch and records consent, so the dialog is not shown
        // again.
        if(MISC.needPolicy && !privacyPolicy){
            PolicyDialog.getInstance()
                    .show(this, new PolicyDialog.DialogAction() {
                        @Override
                        public void onAction(Activity activity) {
                            activity.finish();
                        }
                    }, new PolicyDialog.DialogAction(){
                        @Override
                        public void onAction(Activity activity) {
                            //保存一下这次启动的次数， 用于启动时是否需要显示第一次广告（与是否已经显示过无关）
                            MISC.launchTimes = MISC.getLaunchTimes(activity);
                            // launchTimes keeps the count from before this launch, because it is
                            // read before addLaunchTimes increments the stored value; on a first
                            // launch it is 0, and showFirstAdThenNext compares it with
                            // firstAdLaunchTimes.
                            MISC.addLaunchTimes(activity);


                            initAdsAndLifecycle();

                            activity.getSharedPreferences("evrato.agree_policy", MODE_PRIVATE).edit().putBoolean("evrato.agree_policy", true).apply();

                            requestPermissionsOrProceed();
                        }
                    });

        }else{
            //保存一下这次启动的次数， 用于启动时是否需要显示第一次广告（与是否已经显示过无关）
            MISC.launchTimes = getSharedPreferences("evrato.launch_times", MODE_PRIVATE).getInt("evrato.launch_times", 0);
            //启动次数累加
            MISC.addLaunchTimes(this);

            initAdsAndLifecycle();

            requestPermissionsOrProceed();
        }
    }

    /**
     * Initializes each configured ad SDK and queues its loading, then hooks the process-wide
     * activity lifecycle if any ad events exist. One try wraps the whole loop, so the first
     * reflective failure stops the remaining entries and skips ThreadLoadAds.startThread, while
     * the lifecycle registration below still runs.
     */
    public final void initAdsAndLifecycle(){
        try{
            for(String key: MISC.adEvents.keySet()){
                for(JSONObject ad : MISC.adEvents.get(key)){
                    if(ad == null) continue;
                    String holder_class_name = ad.optString("holder");
                    // The holder class must expose a static init(Context, String, String), which
                    // receives appId and appName after the overrides below.
                    Class cTaobao = Class.forName(holder_class_name);
                    Method m = cTaobao.getMethod("init", Context.class, String.class, String.class);

                    String appId = ad.optString("appId");
                    String appName = ad.optString("appName");
                    String codeId = ad.optString("codeId");

                    {
                        // An "ids" string of seven digits, a word and nine digits overrides the
                        // separate fields: "1234567-demo-123456789" gives appId 1234567, appName
                        // demo and codeId 123456789. A non-matching value leaves the separate
                        // fields in place.
                        Pattern pattern = Pattern.compile("^(\\d{7})\\-(\\w+)\\-(\\d{9})$");
                        Matcher matcher = pattern.matcher(ad.optString("ids"));
                        if(matcher.matches()){
                            appId = matcher.group(1);
                            appName = matcher.group(2);
                            codeId = matcher.group(3);
                        }
                    }

                    // New-customer override: the entry at this ad's path in newCustomerCfg holds
                    // the same three ids plus a duration, e.g. a "-30min" suffix gives 30 * 60 *
                    // 1000 = 1,800,000 ms. Its ids replace the current ones only while less than
                    // that time has passed since firstLaunchTime. Any exception here is swallowed,
                    // keeping the ids chosen above.
                    if(MISC.newCustomerCfg != null){
                        try{
                            String codePath = MISC.adPaths.get(ad);
                            Pattern timerDeltaPattern = Pattern.compile("^(\\d{7})\\-(\\w+)\\-(\\d{9})\\-(\\d+)((?:sec|min|hour))$");
                            Matcher deltaMatcher = timerDeltaPattern.matcher(MISC.newCustomerCfg.optString(codePath));
                            long deltaTime = 0;
                            if(deltaMatcher.matches()){
                                String unit = deltaMatcher.group(5);
                                if(unit.equals("sec")){
                                    deltaTime = Long.parseLong(deltaMatcher.group(4)) * 1000;
                                }else if(unit.equals("min")){
                                    deltaTime = Long.parseLong(deltaMatcher.group(4)) * 60 * 1000;
                                }else if(unit.equals("hour")){
                                    deltaTime = Long.parseLong(deltaMatcher.group(4)) * 60 * 60 * 1000;
                                }
                                if(System.currentTimeMillis() - MISC.firstLaunchTime < deltaTime){
                                    appId = deltaMatcher.group(1);
                                    appName = deltaMatcher.group(2);
                                    codeId = deltaMatcher.group(3);
                                    Log.d("adslog", "newCustomer: " + codePath);
                                }
                            }
                        }catch(Exception e){

                        }
                    }
                    // Invoked with a null receiver, so init must be static; codeId is not passed
                    // here but travels with the load task.
                    m.invoke(null, getApplicationContext(), appId, appName);

                    // The "load" value names a ThreadLoadAds method taking (String, Pair). The
                    // queued pair holds that method and the codeId, and it is offered only when
                    // taskQueue.contains finds no equal task already queued.
                    Method fff = ThreadLoadAds.class.getMethod(ad.optString("load"), String.class, Pair.class);
                    Pair<Method, String> task = new Pair<>(fff, codeId);
                    if(!ThreadLoadAds.taskQueue.contains(task)) ThreadLoadAds.taskQueue.offer(task);
                }
            }
            // Started once after all tasks are queued; it is skipped whenever a reflective lookup
            // above threw.
            ThreadLoadAds.startThread();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        // The three callbacks call this StartActivity's ad methods on other activities' resume,
        // start and destroy. RegisterLifecycle.initialized is a static guard, so only the first
        // instance to get here registers them for the process, and later launches keep that first
        // instance's callbacks.
        if(!MISC.adEvents.isEmpty()){
            //注册生命周期
            Application app = getApplication();

            RegisterLifecycle.LifecycleCall onSwitch = new RegisterLifecycle.LifecycleCall(){
                @Override
                public void call(Activity activity) {
                    onSwitchEvent(activity);
                }
            };
            RegisterLifecycle.LifecycleCall onSetup = new RegisterLifecycle.LifecycleCall(){
                @Override
                public void call(Activity activity) {
                    setupAdEvents(activity);
                }
            };
            RegisterLifecycle.LifecycleCall onDestroyed = new RegisterLifecycle.LifecycleCall(){
                @Override
                public void call(Activity activity) {
                    onActivityDestroyedAds(activity);
                }
            };
            if(!RegisterLifecycle.initialized) {
                RegisterLifecycle.resumeCall = onSwitch;
                RegisterLifecycle.startCall = onSetup;
                RegisterLifecycle.destroyCall = onDestroyed;
                app.registerActivityLifecycleCallbacks(new RegisterLifecycle.AppForeBackStatusCallback());
                RegisterLifecycle.initialized = true;
            }
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; its
     * value only has to agree between the two.
     */
    private final static int sRequest_Permission_Length = 30864;
    /**
     * Set when no denied permission can be asked again; it then makes requestPermissionsOrProceed
     * skip straight to the splash.
     */
    public boolean permissionPending = false;

    /**
     * 请求权限或者进入闪屏界面
     */
    public void requestPermissionsOrProceed(){
        // The do/while(false) is a breakable block: breaking out, or finding nothing to request,
        // falls through to showSplash, while a sent request sets flag and returns so the result
        // callback decides what comes next.
        boolean flag = false;
        do{
            if(MISC.permissions.size() <= 0 || permissionPending){
                break;
            }

            Set<String> tmp = MISC.permissions.keySet();
            String[] permissions = tmp.toArray(new String[]{});
            if (permissions != null && permissions.length > 0) {
                try {
                    PackageInfo packageInfo = this.getPackageManager().
                            getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
                    // Only permissions declared in the manifest and not yet granted are requested;
                    // a config entry the manifest lacks is ignored rather than requested.
                    Set<String> requestedPermissionSet = new HashSet<>(Arrays.asList(packageInfo.requestedPermissions));
                    List<String> noPermissionsList = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        if (requestedPermissionSet.contains(permissions[i])
                                && PermissionChecker.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            noPermissionsList.add(permissions[i]);
                        }
                    }
                    if (noPermissionsList.size() > 0) {
                        String[] no_permissions = new String[noPermissionsList.size()];
                        for (int i = 0; i < no_permissions.length; i++) {
                            no_permissions[i] = noPermissionsList.get(i);
                        }
                        ActivityCompat.requestPermissions(this, no_permissions, sRequest_Permission_Length);
                        flag = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }while(false);

        if(flag){
            return;
        }

        showSplash();
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     * @param requestCode  权限请求返回码
     * @param permissions  请求的权限名称数组
     * @param grantResults 请求权限结果数组(对应值 PackageManager.PERMISSION_DENIED
     *                     或 PackageManager.PERMISSION_GRANTED)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Other request codes are ignored. The splash comes next when every permission was granted
        // or MISC.permissionRetries has run out; otherwise an explanation dialog is shown and the
        // retries count drops by one.
        if (requestCode == sRequest_Permission_Length) {
            List<String> tmp = new ArrayList<>();
            for(int i=0; i<grantResults.length; i++){
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    tmp.add(permissions[i]);
                }
            }
            if(tmp.size() <= 0 || MISC.permissionRetries <= 0){
                showSplash();
                return;
            }

            StringBuilder sb = new StringBuilder();
            int canAskAgain = 0;
            for(int i=0; i<tmp.size(); i++){
                String permIntroduction = MISC.permissions.get(tmp.get(i));
                // On Android 6.0 and later, a false rationale flag for a denied permission is
                // treated as not askable again, so its text gets a note pointing to system
                // settings; every other denied permission counts towards canAskAgain.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(tmp.get(i))){
                    permIntroduction += " 该权限需要您去系统设置的应用管理界面设置。";
                }else{
                    canAskAgain++;
                }
                sb.append(permIntroduction);
                sb.append("\n\n");
            }
            MISC.permissionRetries--;
            // Example: with two retries and one denied permission that can be asked again, retries
            // drops to 1 and pending stays false, so the confirm button requests it again. If none
            // can be asked again, pending becomes true and confirm leads straight to the splash.
            permissionPending = canAskAgain == 0;

            // Not cancelable, so the confirm button is the only way out of the dialog.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("权限请求")
                    .setMessage(sb.toString())
                    .setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestPermissionsOrProceed();
                        }
                    }).create();

            dialog.show();

            // Reaches the dialog's internal message view through private fields to force black
            // text; if a field is missing or inaccessible, the error is only printed and the
            // dialog keeps its default colors.
            try {
                Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                mAlert.setAccessible(true);
                Object mAlertController = mAlert.get(dialog);
                Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                mMessage.setAccessible(true);
                TextView mMessageView = (TextView) mMessage.get(mAlertController);
                mMessageView.setTextColor(Color.BLACK);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Makes the splash view visible with a fade-in and moves on to the first ad when the fade
     * ends.
     */
    public final void showSplash(){
        //显示闪屏界面
        {
            LinearLayout splash = findViewById(R.id.evrato_start_splash);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) splash.getLayoutParams();
            Display defaultDisplay = ((WindowManager) getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                defaultDisplay.getRealMetrics(dm);
            }else{
                defaultDisplay.getMetrics(dm);
            }

            // The top margin is 15% of the display height, using real metrics where available: a
            // 1920 px display gives 288 px.
            layoutParams.topMargin = (int) (dm.heightPixels * 0.15f);
            splash.setLayoutParams(layoutParams);

            splash.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            // A 3000 ms fade from transparent to opaque; the next step waits for onAnimationEnd.
            alphaAnimation.setDuration(3000);
            splash.setAnimation(alphaAnimation);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showFirstAdThenNext();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Finishing here removes StartActivity, so going back from the next activity doesn't return to
     * it.
     */
    public void openNextActivity(){
        Intent intent = new Intent(this, MISC.nextActivity);
        startActivity(intent);
        finish();
    }
    /**
     * 检查全局间隔、 免广告期和概率后展示广告
     * @param config 广告配置
     * @param context 当前界面
     * @param checkAfterHide 是否用startActivityForResult打开广告界面，
     *                       以便广告关闭后处理返回结果
     * @return 广告显示时true， 否则false
     */
    public final boolean tryShowAd(final JSONObject config,
                              final Activity context,
                              final boolean checkAfterHide) {
        // Checks run in order, each returning false on failure: the global interval since
        // MISC.lastAdTime, then the ad-free period, then the owner map. lastAdTime is only read
        // here. For example, with globalInterval 60000 and the last ad 30 s ago, no ad shows.
        try {
            String curActivity = context.getClass().getName();
            int globalInterval = config.optInt("globalInterval");
            long curTime = System.currentTimeMillis();
            if (curTime - MISC.lastAdTime < globalInterval) {
                //检查一下是否满足全局时间间隔约束
                return false;
            }
            if(curTime < MISC.adScoreExpire){
                //检查是否处于免广告期
                return false;
            }
            String className = config.optString("activity");
            String classkey = config.optString("class");
            // With no owner object, any activity qualifies and no random draw is made. Otherwise
            // the activity's class name must be a key, and its number is the chance: 0.3 shows the
            // ad on about 30% of calls, and 1 always does.
            JSONObject owner = config.optJSONObject("owner");
            if (owner == null || owner.has(curActivity)) {
                //按概率触发
                if(owner == null || Math.random() <= owner.optDouble(curActivity)){
                    // A non-empty "activity" class wins over "class": it is started only when its
                    // static isValid() returns true, and checkAfterHide selects
                    // startActivityForResult with request code 0 so onActivityResult sees the
                    // outcome. Otherwise the "class" entry's static show(Activity) is called, and
                    // an empty entry means no ad.
                    if (!className.isEmpty()) {
                        //检查展示哪个广告
                        Class cTaobao = Class.forName(className);
                        Method m = cTaobao.getMethod("isValid");
                        boolean flag = (boolean) m.invoke(null);
                        if (!flag)    return false;

                        Intent intent = new Intent(context, cTaobao);
                        if(checkAfterHide) {
                            //需要处理返回结果
                            context.startActivityForResult(intent, 0);
                        }else{
                            //不需要检查返回
                            context.startActivity(intent);
                        }
                    }else{
                        if(classkey.isEmpty()) return false;
                        Class cTaobao = Class.forName(classkey);
                        Method m = cTaobao.getMethod("show", Activity.class);
                        m.invoke(null, context);
                    }
                    // True means an ad activity was started or show was invoked, not that anything
                    // was actually displayed.
                    return true;
                }
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when a probability draw fails or a reflective step throws one of the caught
        // exceptions.
        return false;
    }

    /**
     * 显示第一个广告 如果满足显示条件的话
     */
    public final void showFirstAdThenNext(){
        // The first ad is tried only once launchTimes reaches firstAdLaunchTimes. If no configured
        // first ad shows, the next activity is opened once.
        if(MISC.adEvents.containsKey("adEventFirst") && MISC.launchTimes >= MISC.firstAdLaunchTimes){
            //发现需要显示第一次广告的设置
            final List<JSONObject> firstAds = MISC.adEvents.get("adEventFirst");

            boolean shown = false;
            for(JSONObject ad : firstAds){
                if(ad != null){
                    // checkAfterHide is true, so after a shown first ad the next activity opens
                    // only through onActivityResult; the loop stops at the first ad that shows.
                    if(tryShowAd(ad, this, true)){
                        shown = true;
                        break;
                    }
                }
            }
            //广告未能展示时直接进入下一个界面
            if(!shown){
                openNextActivity();
            }

        }else{
            openNextActivity();
        }
    }

    /**
     * 为界面设置广告事件
     */
    public final void setupAdEvents(final Activity activity){
        // StartActivity itself gets no ad events here.
        if(activity.getClass().getName().equals(StartActivity.class.getName())) return;

        //点击回调， 被hook的view点击后触发展示广告
        Runnable onPostClickCallback = new Runnable(){
            @Override
            public void run() {
                onPostClickEvent(activity);
            }
        };

        // Owner keys written in hex, e.g. "0x7f0a0012", are parsed as view ids; the key's value is
        // that view's hook probability, and non-hex keys are skipped.
        if(MISC.adEvents.containsKey("adEventPostClick")){
            for(JSONObject ad : MISC.adEvents.get("adEventPostClick")){
                JSONObject owneronPostClickCallback = ad.optJSONObject("owner");
                if(owneronPostClickCallback == null) continue;
                Iterator<String> iterator = owneronPostClickCallback.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    if (key.matches("0[xX][0-9a-fA-F]+")) {
                        int viewid = Integer.parseInt(key.substring(2), 16);
                        View view = activity.findViewById(viewid);
                        // The hooked tag is checked so that a view is wrapped at most once; the
                        // random draw is repeated on each setup for a view not yet hooked.
                        if (view != null
                                && Math.random() <= owneronPostClickCallback.optDouble(key)
                                && view.getTag(R.id.evrato_tag_view_hooked) == null) {
                            //在view原来的监听器外包裹一层我们的监听器， 用于检查触发运行广告展示
                            try {
                                // The view's private ListenerInfo is obtained through
                                // getListenerInfo, and its mOnClickListener is replaced by a
                                // HookListener built around the previous listener.
                                Class<?> viewCLz = Class.forName("android.view.View");
                                Method clickListener = viewCLz.getDeclaredMethod("getListenerInfo");
                                clickListener.setAccessible(true);
                                Object l = clickListener.invoke(view);

                                Class<?> listenerClz = Class.forName("android.view.View$ListenerInfo");
                                Field mOnClickListener = listenerClz.getDeclaredField("mOnClickListener");

                                View.OnClickListener impl = (View.OnClickListener) mOnClickListener.get(l);
                                View.OnClickListener hook = new MISC.HookListener(impl);
                                mOnClickListener.set(l, hook);

                                //标记该view已被hook， 并保存点击后的回调
                                view.setTag(R.id.evrato_tag_view_hooked, onPostClickCallback);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        Runnable onTimerCallback = new Runnable(){
            @Override
            public void run() {
                runTimerAds(activity);
            }
        };
        if(MISC.adEvents.containsKey("adEventTimer")){
            for(JSONObject adCfg : MISC.adEvents.get("adEventTimer")){
                if(adCfg != null){
                    //设置定时任务
                    int deltaTime = adCfg.optInt("timer", 10000);
                    // Only one Handler per activity: the first non-null adEventTimer entry sets
                    // the interval (10000 ms when "timer" is absent), and later entries' timers
                    // are not used. The handler is removed again in onActivityDestroyedAds.
                    if(!MISC.activityTimers.containsKey(activity)){
                        Handler handler = new Handler();
                        handler.postDelayed(new DelayedRepeatRunnable(onTimerCallback, handler, deltaTime), deltaTime);
                        Log.d("adslog", "startActivityTimer: ");
                        MISC.activityTimers.put(activity, handler);
                    }
                    //一个界面对应一个timer
                }
            }
        }

        //界面刚启动时
        if(MISC.adEvents.containsKey("adEventCreate") && !MISC.adsPaused){
            // Every create-event config is tried in turn; unlike the first-ad loop, this does not
            // stop after a shown ad.
            for(JSONObject ad : MISC.adEvents.get("adEventCreate")){
                if(ad != null){
                    tryShowAd(ad, activity, false);
                }
            }
        }
    }

    /**
     * 触发广告
     * @param activity
     */
    public final void onSwitchEvent(Activity activity){
        // Runs as the resume callback; StartActivity and the paused state are excluded.
        String curClass = activity.getClass().getName();
        String startKey = StartActivity.class.getName();

        //启动界面不触发切换广告
        if(MISC.adEvents.containsKey("adEventSwitch") && !curClass.equals(startKey) && !MISC.adsPaused){
            for(JSONObject ad : MISC.adEvents.get("adEventSwitch")){
                if(ad != null){
                    tryShowAd(ad, activity, false);
                }
            }
        }
    }

    /**
     * activity销毁
     * @param activity
     */
    public final void onActivityDestroyedAds(Activity activity){
        // The handler is dropped from MISC.activityTimers and its pending messages with what 0 are
        // removed; banners for the activity are then destroyed whether or not a timer existed.
        if(activity.getClass().getName().equals(StartActivity.class.getName())) return;
        //结束activity的timer计时
        if(MISC.activityTimers.containsKey(activity)){
            Handler handler = MISC.activityTimers.remove(activity);
            if(handler != null){
                Log.d("adslog", "endActivityTimer: ");
                handler.removeMessages(0);
            }
        }

        //destroy横幅广告
        TTBannerClass.destroy(activity);
    }

    /**
     * Called by the runnable stored in each hooked view's tag; every post-click config is tried,
     * each subject to its own owner probability in tryShowAd.
     */
    public final void onPostClickEvent(Activity activity){
        //点击后触发广告
        if(MISC.adEvents.containsKey("adEventPostClick") && !MISC.adsPaused){
            for(JSONObject ad : MISC.adEvents.get("adEventPostClick")){
                if(ad != null){
                    //产生一个随机数并显示广告
                    tryShowAd(ad, activity, false);
                }
            }
        }
    }

    /**
     * 定时触发
     */
    public final void runTimerAds(Activity activity){
        //app是否在前台， 找不到本进程时按前台处理
        if(MISC.adEvents.containsKey("adEventTimer") && !MISC.adsPaused){
            // Looks for this package's process among the running processes; only a matching
            // process with an importance other than foreground suppresses the timer ads.
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos= am.getRunningAppProcesses();
            boolean appForeground = true;
            for(ActivityManager.RunningAppProcessInfo info : processInfos){
                if(!info.processName.equals(activity.getPackageName())) continue;
                if(info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    appForeground = false;
                }
                break;
            }
            if(appForeground) {
                for (JSONObject adCfg : MISC.adEvents.get("adEventTimer")) {
                    if (adCfg != null) {
                        //执行定时广告
                        tryShowAd(adCfg, activity, false);
                    }
                }
            }
        }
    }

    /**
     * Static forwarders, each calling the matching instance method on the given StartActivity.
     */
    public static void invokeInitAds(StartActivity __this){
        __this.initAdsAndLifecycle();
    }

    public static void invokeSwitchEvent(StartActivity __this, Activity a){
        __this.onSwitchEvent(a);
    }

    public static void invokeShowFirstAd(StartActivity __this){
        __this.showFirstAdThenNext();
    }

    public static void invokeSetupAdEvents(StartActivity __this, Activity a){
        __this.setupAdEvents(a);
    }

    public static void invokeActivityDestroyed(StartActivity __this, Activity a){
        __this.onActivityDestroyedAds(a);
    }

    public static void invokePostClick(StartActivity __this, Activity a){
        __this.onPostClickEvent(a);
    }

    public static void invokeTimerAds(StartActivity __this, Activity a){
        __this.runTimerAds(a);
    }

    /**
     * 广告界面返回时， 根据返回结果进入下一个界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is handled alike: only an extras string "result" equal to
        // "gotoNextActivity" opens the next activity, and any other outcome leaves this activity
        // showing.
        Bundle bundle = data != null ? data.getExtras() : null;

        if(bundle != null) {
            String result = bundle.getString("result");
            if (result != null) {
                if (result.equals("gotoNextActivity")) {
                    openNextActivity();
                }
            }
        }
    }
}
