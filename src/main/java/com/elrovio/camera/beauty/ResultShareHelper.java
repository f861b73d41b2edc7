/*
 * Drives the beauty result and share page. It sizes the preview image and share panel for
 * full-screen or normal layout and colours icons and buttons for the pro or normal theme. It opens
 * the share fragment with a bundle of save details, launches share activities with request codes,
 * and hands the saved path back to the calling activity. An ArPopupManager, created and
 * initialised in the constructor, answers item visibility and pending AR ids and shows the popup.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.common.ShareUtils;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.PressStrokeTextView;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraFlags;
import com.elrovio.camera.param.MakeupParamManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.ResourceLookup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.ImageShareNewFragment;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

public class ResultShareHelper {
    /**
     * Created and initialised once per helper; every AR query and popup goes through it.
     */
    private ArPopupManager helper;
    private Activity activity;

    public ResultShareHelper(Activity activity) {
        helper = new ArPopupManager();
        this.activity = activity;
        helper.init(activity);
    }

    /**
     * The pro theme uses white icons, white text and the white loading drawable; otherwise
     * everything is black. A null progress bar is skipped.
     */
    private void applyIconTheme(boolean proEnabled, IconFrontLayout icArsupply, IconFrontLayout icBuyPro, ImageView museRisk, ProgressBar progressBar) {
        if (proEnabled) {
            icArsupply.setIconColor(Color.WHITE);
            icArsupply.setTextColor(Color.WHITE);
            icBuyPro.setIconColor(Color.WHITE);
            icBuyPro.setTextColor(Color.WHITE);
            if (progressBar != null) {
                progressBar.setIndeterminateDrawable(ResourceLookup.getDrawable(R.drawable.progress_arvideo_white_loading));
            }
        } else {
            icArsupply.setIconColor(Color.BLACK);
            icArsupply.setTextColor(Color.BLACK);
            icBuyPro.setIconColor(Color.BLACK);
            icBuyPro.setTextColor(Color.BLACK);
            if (progressBar != null) {
                progressBar.setIndeterminateDrawable(ResourceLookup.getDrawable(R.drawable.progress_arvideo_loading));
            }
        }
    }

    /**
     * 调整图片展示页面
     */
    public void layoutPage(boolean isFullScreen, View shareLayout, View confirmPageView, View image) {
        layoutPageWithShadow(isFullScreen, shareLayout, confirmPageView, image, false);
    }

    /**
     * Both branches give the image a height of screen height minus four thirds of the screen
     * width, less the navigation bar on full-screen devices. Example: 2340 - 1080*4/3 = 2340 -
     * 1440 = 900, and a 126 px bar brings it to 774. Multiplying before dividing keeps the integer
     * result exact.
     */
    public void layoutPageWithShadow(boolean isFullScreen, View shareLayout, View confirmPageView, final View image, boolean isShadow) {
        int mSildViewTopGap = com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth();
        int screenHeight = CameraFlags.getScreenHeight();

        if (isFullScreen) {
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            imgLayoutParams.height = screenHeight - mSildViewTopGap * 4 / 3;
            if (com.renvozo.library.h.c.ScreenDensityHelper.isFullScreenDevice()) {
                imgLayoutParams.height -= CameraFlags.getNavigationBarHeight();
            }

            // Full-screen mode puts the share panel at zero bottom margin and clears the page
            // background to transparent.
            RelativeLayout.LayoutParams shareLayoutParams = (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
            shareLayoutParams.bottomMargin = 0;
            shareLayout.setLayoutParams(shareLayoutParams);

            confirmPageView.setBackgroundColor(Color.TRANSPARENT);
        } else {

            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            imgLayoutParams.height = screenHeight - mSildViewTopGap * 4 / 3;
            if (com.renvozo.library.h.c.ScreenDensityHelper.isFullScreenDevice()) {
                imgLayoutParams.height -= CameraFlags.getNavigationBarHeight();
            }
            int minHeight = ResourceLookup.getResources().getDimensionPixelSize(R.dimen.confirm_panel_min_height);
            // Normal mode clamps the image to at least confirm_panel_min_height, so a small or
            // negative result from the formula is raised to that size.
            if (imgLayoutParams.height < minHeight) {
                imgLayoutParams.height = minHeight;
            }

            imgLayoutParams.bottomMargin = 0;
            image.setLayoutParams(imgLayoutParams);

            confirmPageView.setBackgroundColor(ResourceLookup.getColor(com.intuit.sdp.R.dimen._504sdp));

            RelativeLayout.LayoutParams shareLayoutParams = (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
            // The share panel's bottom margin follows the final clamped image height, so the two
            // change together.
            shareLayoutParams.bottomMargin = imgLayoutParams.height;

            shareLayout.setLayoutParams(shareLayoutParams);
        }
        // On notch screens the image also gets 40 dp of bottom padding, in either mode.
        if (com.renvozo.library.h.c.ScreenDensityHelper.isNotchScreen()) {
            image.setPadding(0, 0, 0, com.renvozo.library.h.c.ScreenDensityHelper.dip2px(40.0F));
        }

    }

    /**
     * Static, so it needs no helper instance. It returns quietly if the activity is null or
     * finishing, but mPhotoData must not be null. The saved path reaches the bundle three ways: as
     * a string, as a share Uri from ShareUtils, and as the media store image id.
     */
    public static void showShareFragment(FragmentActivity activity, SelfiePhotoData mPhotoData, boolean needSavePic, ProcessedImage operatingData, boolean isSaveSuccessful) {
        if (activity == null || activity.isFinishing()) return;
        String savePath = mPhotoData.getmSavePath();
        mPhotoData.getmSaveOriginalPath();
        WebEntity webEntity = mPhotoData.getmWebEntity();
        Bundle arguments = new Bundle();
        arguments.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
        arguments.putInt("EXTRA_SHARE_PIC_FROM", 2);
        arguments.putBoolean("EXTRA_IS_FROM_ALBUM", mPhotoData.ismFromAlbum());
        arguments.putString("EXTRA_SAVE_PIC_PATH", savePath);
        Uri shareUri = ShareUtils.getShareUri(BaseApplication.getApplication(), savePath);
        // Concatenating with an empty string stores the numeric image id as text.
        arguments.putString("IMAGE_STATISTICS_UUID", "" + MediaStoreHelper.getImageIdByPath(activity, savePath));
        arguments.putParcelable("EXTRA_SAVE_PIC_PATH_URI", shareUri);
        arguments.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
        arguments.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", isSaveSuccessful);
        arguments.putSerializable("EXTRA_SELFIE_STATISTICS", mPhotoData.getStatisticBean());
        arguments.putString("EXTRA_SAVE_PIC_ORG_PATH", mPhotoData.getBackUpPath());
        // The web entity goes into the bundle only when it exists and has not been pushed yet.
        if (webEntity != null && !webEntity.isHasPush()) {
            arguments.putSerializable("KEY_WEB_ENTITY", webEntity);
        }
        BaseShareFragment baseShareFragment = ImageShareNewFragment.newInstance(arguments);

        if (operatingData != null) {
            baseShareFragment.setProcessedImage(operatingData);
        }
        // Replaces whatever sits in fragment_save_share, tagged BaseShareFragment, sliding in from
        // and out to the bottom. commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(com.niuniu.beautycam.R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
                .replace(com.niuniu.beautycam.R.id.fragment_save_share, baseShareFragment, "BaseShareFragment")
                .commitAllowingStateLoss();
    }

    public void setIconTheme(boolean proSelected, IconFrontLayout icArsupply, IconFrontLayout icBuyPro, ImageView museRisk, ProgressBar progressBar) {
        applyIconTheme(proSelected, icArsupply, icBuyPro, museRisk, progressBar);
    }

    /**
     * Sets the top drawables of back and save from the full or normal set and removes their
     * stroke. share gets the same save icon in both themes.
     */
    private void applyButtonTheme(boolean proSelected, PressStrokeTextView back, PressStrokeTextView save, ImageView share) {
        if (proSelected) {
            back.setCompoundDrawablesWithIntrinsicBounds(null, back.getContext().getResources().getDrawable(R.drawable.camera_confirm_back_full_sel), null, null);
            back.setStroke(false);
            save.setCompoundDrawablesWithIntrinsicBounds(null, save.getContext().getResources().getDrawable(R.drawable.camera_confirm_share_full_sel), null, null);
            save.setStroke(false);
            share.setImageResource(R.drawable.camera_confirm_save_btn_ic_in_b_sel);
        } else {
            back.setCompoundDrawablesWithIntrinsicBounds(null, back.getContext().getResources().getDrawable(R.drawable.camera_beauty_back_btn_ic_in_b_sel), null, null);
            back.setStroke(false);
            save.setCompoundDrawablesWithIntrinsicBounds(null, save.getContext().getResources().getDrawable(R.drawable.camera_beauty_share_btn_ic_in_b_sel), null, null);
            save.setStroke(false);
            share.setImageResource(R.drawable.camera_confirm_save_btn_ic_in_b_sel);
        }
    }

    /**
     * Returns savePath as EXTRA_IMAGE_PATH with RESULT_OK, then finishes the activity passed in
     * rather than the one the helper holds.
     */
    public void finishWithImagePath(Activity activity, String savePath) {

        Intent data = new Intent();
        data.putExtra("EXTRA_IMAGE_PATH", savePath);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Does nothing without a live activity and an intent. Request code 200 takes priority when a
     * result is wanted, then 300 when WebEntity.needShare says so; otherwise the activity starts
     * without a result. The transition animation is turned off in all three cases.
     */
    public static void launchShare(Activity activity, boolean needRequestResult, final WebEntity webEntity, final Intent intent) {
        if (activity != null && !activity.isFinishing() && intent != null) {
            if (needRequestResult) {
                activity.startActivityForResult(intent, 200);
            } else if (WebEntity.needShare(webEntity)) {
                activity.startActivityForResult(intent, 300);
            } else {
                activity.startActivity(intent);
            }
            activity.overridePendingTransition(0, 0);
        }
    }

    public boolean isItemEnabled(int itemId) {
        return helper.shouldShow(itemId);
    }

    /**
     * True when pickArId returns a nonzero id for the active makeup values, which
     * MakeupParamManager supplies in sorted order.
     */
    public boolean hasPendingResult() {
        return helper.pickArId(MakeupParamManager.getInstance().getSortedActiveValues()) != 0;
    }

    /**
     * Delegates to the popup manager with the saved path, the share flag and the listener for
     * popup actions.
     */
    public void requestLoad(String savePath, boolean needShare, ArPopDialog.OnPopActionListener arCallback) {
        helper.showPopup(savePath, needShare, arCallback);
    }
}
