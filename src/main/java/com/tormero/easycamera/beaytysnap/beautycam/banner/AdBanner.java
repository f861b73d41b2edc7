/*
 * Represents one server-supplied top banner ad on the home list, together with playback and
 * display state (position, mute, play count, readiness, video path) that callers read and update
 * directly. The constructor and reset both set showVideoVariant from two A/B test checks and pick
 * a resume hint from HomeActivity.sFirstLaunch. reset also clears the playback flags so the banner
 * can be shown again from the start. A click routes the ad's link through openLink, which handles
 * deep links, checks the network, and then opens either the in-app WebActivity or an external
 * viewer.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.norsato.backend.bean.TopBannerAd;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.zenraria.ZenraRiaManager;

import java.io.File;

public class AdBanner extends BannerBase {
    /**
     * Computed once at class load from the external storage root, so it points to a banner_video
     * subfolder under this package's Android/data files folder; it is not recomputed afterwards.
     */
    public static String videoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + "com.tormero.easycamera.beaytysnap.beautycam" + "/files" + File.separator + "banner_video";

    /**
     * openLink's switch tests the literals 1 and 2 (together with 3), which are the values held by
     * MODE_WEB and MODE_EXTERNAL; these fields are public and not final, so reassigning them does
     * not change that switch.
     */
    public static int MODE_WEB = 1;

    public static int MODE_INVALID = -1;

    public static int MODE_FAILED = -2;

    public static int MODE_EXTERNAL = 2;

    public static int DEFAULT_MODE = 0;
    /**
     * Supplies the link, link target mode and id that onClick passes to openLink.
     */
    public TopBannerAd ad;
    // Properties
    public int position = -1;
    public boolean muted;
    public int playCount;
    public boolean started;
    public int duration;
    public boolean visible = true;
    public boolean finished;
    /**
     * Starts as 00:00; reset does not restore it.
     */
    public String durationText = "00:00";
    public boolean ready;
    public String videoPath;

    public boolean showVideoVariant;
    public String resumeHint;


    public AdBanner(TopBannerAd topBannerAd) {
        ad = topBannerAd;

        // Test A is checked after test B, so a user who matches both ends with showVideoVariant
        // true; if neither matches, the field keeps its default of false.
        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {
            showVideoVariant = false;
        }

        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())) {
            showVideoVariant = true;
        }

        // The hint depends on a static flag read at construction time, so a banner created before
        // that flag changes keeps its hint until reset runs.
        if (HomeActivity.sFirstLaunch) {
            resumeHint = "home键回来自动播放";
        } else {
            resumeHint = "回到首页自动播放";
        }
    }

    @Override
    public int getViewType() {
        return 13;
    }

    @Override
    public void onClick(Activity activity) {
    // Passes a null title, so WebActivity gets no title extra; mode, link and id all come from the
    // ad, and the source tag is fixed.
    openLink(activity,ad.getLinkTarget(),null,ad.getLink(),ad.getId(),"home_ad4");
    }

    /**
     * Repeats the constructor's choices, then returns finished, visible, ready, position,
     * playCount and muted to their initial values; started, duration, durationText and videoPath
     * keep their current values.
     */
    public void reset() {
        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {
            showVideoVariant = false;
        }

        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())) {
            showVideoVariant = true;
        }
        if (HomeActivity.sFirstLaunch) {
            resumeHint = "home键回来自动播放";
        } else {
            resumeHint = "回到首页自动播放";
        }

        finished = false;
        visible = true;
        ready = false;
        position = -1;
        playCount = 0;
        muted = false;
    }


    public void openLink(Activity activity, int mode, String title, String url, int id, String fromT) {
        // An empty or null link makes the click do nothing, before any network check.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Deep links go to WebLinkHandler before the network check, so they open even when the
        // network test below would fail.
        if (ZenraRiaManager.isDeepLink(url)) {
            WebLinkHandler.openUriFromBanner(activity, Uri.parse(url), true);
            return;
        }

        int type = NetworkAvailability.getNetworkType(activity);
        // Any network type other than 1 shows a network error without a retry option and returns
        // without starting an intent.
        if (type != 1) {
            NetworkUtils.showNetworkErrorWithoutRetry(activity, type);
            return;
        }

        Intent intent = new Intent();
        // Mode 1 opens the link inside WebActivity with url, id and source extras; modes 2 and 3
        // hand it to an app that handles ACTION_VIEW; any other mode starts nothing.
        switch (mode) {
            case 1:
                intent.setClass(activity, WebActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("id",id);
                intent.putExtra("from",fromT);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                activity.startActivity(intent);
                break;

            case 2:// 系统浏览器
            case 3:
                // startActivity throws when no app can handle the view intent, so the failure is
                // logged and an open-failed toast is shown instead of the exception escaping.
                try {
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri LinkUri = Uri.parse(url);
                    intent.setData(LinkUri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Debug.c(e);
                    ToastUtil.showTipWithDuration(activity, R.string.open_failed, 1);
                }
                break;
        }
    }

}
