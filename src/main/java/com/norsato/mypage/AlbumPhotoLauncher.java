/*
 * Routes a photo picked from the album to the next screen: handleAlbumPick sends it to the confirm
 * or movie page, and launchMainFromAlbum and launchGaldaRix send it to BeautyMainActivity. The
 * fromCapture flag, set by setParams or setFromCapture, goes to the main activity as
 * IS_FROM_CAPTURE and picks the source label in getSourceMap. handleAlbumPick acts only after
 * setParams has supplied camera and filter parameters. Both main-activity launches copy the home
 * and share flags from the current intent and may attach a WebEntity, pushing it onto
 * WebEntityManager at the same time.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.statistics.SelfieStatisticBean;
import com.norsato.util.common.ShareUtils;
import com.renvozo.hwbusinesskit.core.bean.AdData;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.MovieProcessor;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.BaseSelfieEffectProcessor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 从相册选择照片后，跳转到各对应的编辑页面
 */
public class AlbumPhotoLauncher {

    /** 选图资源来源标识 - 相册*/
    public static final int SOURCE_ALBUM = 1;

    public static final String EXTRA_FROM_KEY = "extra_from";

    /**
     * Set to true on every intent this class sends to BeautyMainActivity.
     */
    public static final String KEY_IS_FROM_ALBUM_SELECT = "EXTRA_IS_FROM_ALBUM_SELECT";

    /**
     * False by default; setParams forces it to true, and setFromCapture sets it either way.
     */
    private boolean fromCapture = false;

    private CameraParamsModel cameraParams;
    private FilterParamsModel filterParams;

    private SelfiePhotoData selfiePhoto;

    public void setParams(CameraParamsModel camera, FilterParamsModel filter) {
        this.cameraParams = camera;
        this.filterParams = filter;
        this.fromCapture = true;
    }

    public void setFromCapture(boolean fromCapture) {
        this.fromCapture = fromCapture;
    }

    public void handleAlbumPick(Activity activity, CAImageInfo caImageInfo) {
        // Each pick builds a new SelfiePhotoData, so nothing from an earlier pick carries over.
        selfiePhoto = null;

        // With missing params or a null image the call has no effect and opens no page.
        if (cameraParams != null && filterParams != null && caImageInfo != null) {
            if (selfiePhoto == null) {
                selfiePhoto = SelfiePhotoData.createSelfieData(caImageInfo.getImagePath(), cameraParams, filterParams, true);
            } else {
                selfiePhoto.setmAlbumPhotoPath(caImageInfo.getImagePath());
            }

            selfiePhoto.setStatisticBean(new SelfieStatisticBean(selfiePhoto));

            // 0：自拍模式，3：视频模式
            if (cameraParams.getCameraMode() == 0) {
                // Starts effect processing on the photo, then opens the confirm page with the
                // photo's capture flag and web entity and the camera's page-jump setting.
                BaseSelfieEffectProcessor.create(true).prepareAsync(selfiePhoto, null);
                SelfieConfirmActivity.launch(activity, selfiePhoto.ismCapture(), cameraParams.getOtherPageJump(), selfiePhoto.getmWebEntity());
            } else if (cameraParams.getCameraMode() == 3) {
                MovieProcessor.getInstance().startPreProcess(selfiePhoto);
                // Movie mode starts preprocessing first and then opens MovieActivity with the same
                // photo data; a camera mode other than 0 or 3 opens nothing.
                MovieActivity.start(activity, selfiePhoto);
            }
        }
    }

    public boolean getFromCapture() {
        return fromCapture;
    }

    public void launchMainFromAlbum(Activity activity, CAImageInfo caImageInfo) {
        Intent intent = new Intent(activity, BeautyMainActivity.class);
        intent.putExtra(KEY_IS_FROM_ALBUM_SELECT, true);
        intent.putExtra("EXTRA_IMAGE_PATH", caImageInfo.getImagePath());
        // Each EXTRA_TO_* flag is copied from the current intent and then reset to false there, so
        // a one-time target is used by the first pick and later picks from this activity open the
        // plain main page.
        intent.putExtra("EXTRA_TO_SCRAWL", activity.getIntent().getBooleanExtra("EXTRA_TO_SCRAWL", false));
        activity.getIntent().putExtra("EXTRA_TO_SCRAWL", false);

        intent.putExtra("EXTRA_TO_EDIT", activity.getIntent().getBooleanExtra("EXTRA_TO_EDIT", false));
        activity.getIntent().putExtra("EXTRA_TO_EDIT", false);

        intent.putExtra("EXTRA_TO_FILTER", activity.getIntent().getBooleanExtra("EXTRA_TO_FILTER", false));
        activity.getIntent().putExtra("EXTRA_TO_FILTER", false);

        intent.putExtra("EXTRA_TO_RELIGHT", activity.getIntent().getBooleanExtra("EXTRA_TO_RELIGHT", false));
        activity.getIntent().putExtra("EXTRA_TO_RELIGHT", false);

        intent.putExtra("EXTRA_TO_ENHANCE", activity.getIntent().getBooleanExtra("EXTRA_TO_ENHANCE", false));
        activity.getIntent().putExtra("EXTRA_TO_ENHANCE", false);

        // The share URI is added only when ShareUtils can build one for the path.
        Uri shareUri = ShareUtils.getShareUri(activity, caImageInfo.getImagePath());
        if (shareUri != null) {
            intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", shareUri);
        }

        intent.putExtra("EXTRA_FROM_HOME", activity.getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        intent.putExtra("EXTRA_FROM_SHARE", activity.getIntent().getBooleanExtra("EXTRA_FROM_SHARE", false));
        intent.putExtra("EXTRA_TO_RESHAPE", false);
        intent.putExtra("IS_FROM_CAPTURE", fromCapture);
        Bundle bundle = new Bundle();
        WebEntity webEntity = (WebEntity) activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        // An entity already marked as pushed is neither attached nor pushed again, so repeated
        // picks push it onto WebEntityManager only once.
        if (webEntity != null && !webEntity.isHasPush()) {
            bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
            WebEntityManager.getInstance().push(webEntity);
            webEntity.setHasPush(true);
        }
        // When no entity was attached, the bundle is empty and adds nothing to the intent.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Builds the same intent as launchMainFromAlbum without the EXTRA_TO_* flags, and always
     * attaches a newly built web entity that is pushed on every call, with no hasPush check.
     */
    public void launchGaldaRix(Activity activity, CAImageInfo caImageInfo) {
        Intent intent = new Intent(activity, BeautyMainActivity.class);
        intent.putExtra(KEY_IS_FROM_ALBUM_SELECT, true);
        intent.putExtra("EXTRA_IMAGE_PATH", caImageInfo.getImagePath());

        Uri shareUri = ShareUtils.getShareUri(activity, caImageInfo.getImagePath());
        if (shareUri != null) {
            intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", shareUri);
        }

        intent.putExtra("EXTRA_FROM_HOME", activity.getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        intent.putExtra("EXTRA_FROM_SHARE", activity.getIntent().getBooleanExtra("EXTRA_FROM_SHARE", false));
        intent.putExtra("EXTRA_TO_RESHAPE", false);
        intent.putExtra("IS_FROM_CAPTURE", fromCapture);
        Bundle bundle = new Bundle();

        WebEntity webEntity = WebEntity.generateWebEntity(Uri.parse("norsato://meiyan?mode=ai_beauty"));
        bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
        WebEntityManager.getInstance().push(webEntity);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static Map<String, String> buildSourceMap(boolean isFromCapture) {
        Map<String, String> params = new HashMap<>(4);
        // The one entry carries the selfie label when isFromCapture is true and the album label
        // otherwise.
        params.put("来源", isFromCapture ? "自拍" : "相册");
        return params;
    }

    public Map<String, String> getSourceMap() {
        return buildSourceMap(fromCapture);
    }

    /** The album's native ad: the ad SDK fills the target with its view; show it. */
    public void bindNativeAdView(AdData adData, View target) {
        // If either the ad data or the target is null, the visibility stays unchanged.
        if (adData != null && target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /** The album takes no action of its own on an ad click. */
    public void handleAdClick(AdData adData) {
    }
}
