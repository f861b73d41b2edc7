package com.dorderix.evrato.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderix.evrato.utils.MISC;
import com.niuniu.beautycam.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutActivity extends Activity {
    /**
     * Used by the anonymous click listeners. It is set in onCreate before any listener is
     * attached, so a click never sees it unset.
     */
    public Activity activity;

    /**
     * 转向Market打开APP详情
     * 判断Market是否存在
     */
    public static void openAppMarket(Activity activity) {
        // The store id is the name of the running process whose pid matches this one, taken from
        // ActivityManager's process list.
        int myPid = android.os.Process.myPid();
        String pkg = "";
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (info.pid == myPid) {
                pkg = info.processName;
                break;
            }
        }
        Uri uri = Uri.parse(String.format("market://details?id=%s", pkg));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an ACTION_VIEW intent that no installed activity resolves throws
        // ActivityNotFoundException, so this resolver query picks between opening the store and
        // showing a short failure toast.
        boolean isMarketExit = activity.getPackageManager().queryIntentActivities(intent,0).size() > 0;
        if (isMarketExit) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Toast.makeText(activity, "打开应用市场失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evrato_activity_about);

        // 文字初始化
        String copyright = "";
        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date(System.currentTimeMillis()));
        if (MISC.brand.equals("f2b")) {
            copyright = String.format(getResources().getString(R.string.evrato_string_f2b_copyright), year);
            ((TextView) findViewById(R.id.evrato_tv_slogan)).setText(R.string.evrato_string_f2b_slogan);
            ((TextView) findViewById(R.id.evrato_tv_copyright)).setText(copyright);
        } else if (MISC.brand.equals("rain")) {
            copyright = String.format(getResources().getString(R.string.evrato_string_rain_copyright), year);
            ((TextView) findViewById(R.id.evrato_tv_slogan)).setText(R.string.evrato_string_rain_slogan);
            ((TextView) findViewById(R.id.evrato_tv_copyright)).setText(copyright);
        } else if (MISC.brand.equals("show")) {
            copyright = String.format(getResources().getString(R.string.evrato_string_show_copyright), year);
            ((TextView) findViewById(R.id.evrato_tv_slogan)).setText(R.string.evrato_string_show_slogan);
            ((TextView) findViewById(R.id.evrato_tv_copyright)).setText(copyright);
        } else if (MISC.brand.equals("niuniu")) {
            copyright = String.format(getResources().getString(R.string.evrato_string_niuniu_copyright), year);
            ((TextView) findViewById(R.id.evrato_tv_slogan)).setText(R.string.evrato_string_niuniu_slogan);
            ((TextView) findViewById(R.id.evrato_tv_copyright)).setText(copyright);
        } else if (MISC.brand.equals("dots")) {
            copyright = String.format(getResources().getString(R.string.evrato_string_dots_copyright), year);
            ((TextView) findViewById(R.id.evrato_tv_slogan)).setText(R.string.evrato_string_dots_slogan);
            ((TextView) findViewById(R.id.evrato_tv_copyright)).setText(copyright);
        }

        // 广告积分相关
        if (MISC.adsEnabled && MISC.adScoreEnabled) {
            // The ad-score row and its separator appear only when ads and ad scoring are both
            // enabled; GONE also removes their space from the layout.
            findViewById(R.id.evrato_about_adscore).setVisibility(View.VISIBLE);
            findViewById(R.id.evrato_about_separator).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.evrato_about_adscore).setVisibility(View.GONE);
            findViewById(R.id.evrato_about_separator).setVisibility(View.GONE);
        }

        activity = this;

        findViewById(R.id.evrato_about_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button acts like the system back key, which by default
                // finishes this activity.
                onBackPressed();
            }
        });

        findViewById(R.id.evrato_about_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, FeedbackActivity.class));
            }
        });

        findViewById(R.id.evrato_about_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppMarket(activity);
            }
        });

        findViewById(R.id.evrato_about_pp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISC.openPrivacyPolicy((Context) activity);
            }
        });

        findViewById(R.id.evrato_about_ua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISC.openUserAgreement(activity);
            }
        });

        // This listener can only fire while the row is visible, that is, when ads and ad scoring
        // are both enabled.
        findViewById(R.id.evrato_about_adscore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISC.showAdScore(AboutActivity.this);
            }
        });

        TextView version = findViewById(R.id.evrato_tv_version);
        String strVersion = "";
        try {
            // If the package lookup fails, the version stays empty and the label reads just "V";
            // otherwise versionName 2.1 shows as "V2.1".
            strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText(new StringBuilder("V").append(strVersion).toString());
    }
}
