/*
 * Shows share-target icons whose set depends on the device's country and on whether a photo or a
 * video is shared. setShareContent stores the text and kind, then rebuilds the icons. Taps go
 * through a PlatFormClickListener back to shareTo, which notifies the ShareListener, hands the
 * content to the chosen app and records a share event.
 */
package com.elrovio.camera.beauty;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.util.LocationUtils;
import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.facebook.R;
import com.renvozo.countrylocation.LocationBean;

/**
 * Description: 显示“分享至”区域图标.
 */

public class PlatFormView extends RelativeLayout {
    private Context context;
    final String TAG = "PlatFormView";
    private String shareText;
    private boolean isPhoto;
    /**
     * onShareStart receives the display name; onShareFinished runs only when the share call does
     * not throw.
     */
    public interface ShareListener {
        void onShareStart(String shareTo);

        void onShareFinished();
    }

    private ShareListener listener;


    private OnClickListener clickListener = new PlatFormClickListener(this);

    public void setOnClickPlatformListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * isPhoto chooses between image and video sharing and decides whether the Twitter layout can
     * appear. Each call inflates the buttons again, in place of the old ones.
     */
    public void setShareContent(String content, boolean isPhoto) {
        this.shareText = content;
        this.isPhoto = isPhoto;
        inflatePlatformButtons();
    }

    public PlatFormView(Context context) {
        super(context);
        setContext(context);
    }

    public PlatFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns before removing any views when no location or country code is known, so any earlier
     * buttons stay in place.
     */
    private void inflatePlatformButtons() {
        LocationBean locationBean = LocationUtils.getLocation(context);
        if (locationBean == null) {
            return;
        }
        String countryCode = locationBean.getCountry_code();
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        removeAllViews();
        // The third button exists only for photo sharing with country code JP, matched
        // case-insensitively, and its listener is attached only in this branch.
        if (isPhoto && "JP".equalsIgnoreCase(countryCode)) {
            inflate(context, R.layout.plat_form_view_jp, this);
            findViewById(com.niuniu.beautycam.R.id.iv_share_platform_twitter).setOnClickListener(clickListener);
        } else {
            inflate(context, R.layout.plat_form_view, this);
        }
        findViewById(com.niuniu.beautycam.R.id.iv_share_platform_ins).setOnClickListener(clickListener);
        findViewById(com.niuniu.beautycam.R.id.iv_share_platform_facebook).setOnClickListener(clickListener);
    }

    public PlatFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setContext(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlatFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setContext(context);
    }

    /**
     * Called by the click listener with the target package and a display name used in callbacks
     * and the error toast.
     */
    void shareTo(String packageName, String appName) {

        if (listener != null) {
            listener.onShareStart(appName);
        }

        // A missing target app raises ActivityNotFoundException: a toast naming the app is shown
        // and onShareFinished is skipped, although onShareStart has already fired.
        try {
            if (isPhoto) {
                ShareUtils.shareImageToPackage(context, packageName, shareText);
                AppsFlyerTracker.trackEvent(context, "photo_share");
            } else {
                ShareUtils.shareVideoFileToPackage(context, packageName, shareText);
                AppsFlyerTracker.trackEvent(context, "video_share");
            }

            if (listener != null) {
                listener.onShareFinished();
            }
        } catch (ActivityNotFoundException e1) {
            ToastUtil.showBottomTextTip(context,
                    String.format(context.getString(com.niuniu.beautycam.R.string.share_app_not_installed), appName));
        }
    }


}
