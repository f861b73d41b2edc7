/*
 * Positions and switches the camera screen's controls and bottom panels. It computes
 * preview-dependent heights and margins from the screen size, restyles the top bar and buttons for
 * each picture ratio, and slides the filter, beauty, makeup, AR, movie, giphy and AR-search panels
 * in and out with fragment transactions and animators. The int fragmentState, together with
 * giphyState and the AR-search state kept in CameraParamsModel, records which panel is open. Each
 * show method sets that state, and each dismiss method first checks the state for its own panel
 * and returns false when that panel is not open, which lets handleBackPress try them in turn.
 * adjustViewHeight runs from the constructor and fills the margin fields that the ratio hooks and
 * panel animations read. After each change, applyModeLayout reconciles button visibility with the
 * open panel and camera mode and passes the picture ratio to the panel fragments that exist.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.mtmvcore.DeviceCompat;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ViewUtils;
import com.elrovio.camera.ArVideoSegmentManager;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.mvp.CameraConfig;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.offset.WheelOffsetController;
import com.elrovio.camera.mvp.presenter.CameraLayoutPresenter;
import com.renvozo.library.common.ui.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArGiphyMaterialFragment;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArSearchMaterialFragment;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.group.ArDiyGroupFragment;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.group.BaseArGroupFragment;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraMvpActivityBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BeautyFaceFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BeautyFilterEffectNewFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.MovieEffectFragment;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.ExtraConfigLoader;

import java.util.List;

/**
 * @Description 相机Layout的调整和移动
 */
public class CameraLayoutManager extends CameraLayoutPresenter {
    public static final String TAG = "A";
    /**
     * Base slide distance, in dp, of the ratio layout when a panel opens; adjustViewHeight
     * converts it to pixels into panelOffset, then enlarges it on notch screens or shrinks it on
     * short screens.
     */
    private static final int DEFAULT_OFFSET_DP = 45;

    CameraMvpActivityBinding binding;
    CameraParamsModel cameraParams;
    private FilterParamsModel filterParams;
    /**
     * Shows the flash-mode toasts in updateFlashText.
     */
    private FilterPanelController toastHelper;

    /**
     * 0 : 默认
     * 1 : ar
     * 3：滤镜
     * 4：电影
     * 5：美颜
     * 7：美妆
     * 8：giphy_search
     * 9：ar_search
     */
    int fragmentState = 0;
    /**
     * Set to 8 while the giphy panel is open, separately from fragmentState, so
     * refreshCameraLayout and dismissGiphyFragment can detect it; dismissGiphyFragment clears it
     * back to 0.
     */
    int giphyState = 0;
    /**
     * True when adjustViewHeight found the space under the preview smaller than the minimum bottom
     * height; the same flag is passed to the camera switch tab.
     */
    private boolean shortScreen = false;

    /**
     * Shows, hides and expands the controls in the right-hand column; the AR and AR-search panel
     * methods drive it.
     */
    private WheelOffsetController arAnimation;
    /**
     * True when showArFragment received a group fragment different from the stored one; together
     * with isAdded and the tag lookup, it decides whether the fragment is added or only shown.
     */
    private boolean groupChanged = false;
    /**
     * Minimum spacing used when placing the back-press button above the capture button: 40dp, for
     * example 120px at density 3.
     */
    private int minGap = DensityUtil.dp2px(40);
    /**
     * Content height minus the screen-width square and the bar height, which is the space below a
     * square preview; ratio 2 uses it as the bottom space and as the top-bar bottom margin.
     */
    private int sideMargin;
    /**
     * Bottom margin of the back-press button in ratio 1, computed in adjustViewHeight.
     */
    private int topMargin;
    /**
     * Bottom margin of the back-press button in ratio 2, computed in adjustViewHeight.
     */
    private int arTopMargin;
    /**
     * Bottom margin of the back-press button in ratio 3: just above the capture button with a 20dp
     * gap.
     */
    private int arBottomOffset;
    /**
     * Extra height added to the AR container; the constructor computes it once, before
     * adjustViewHeight needs it.
     */
    private int bottomOffset;
    /**
     * TranslationY of the ratio layout while a panel is open; the show and hide animations both
     * run between 0 and this value.
     */
    private int panelOffset;
    /**
     * Looked up lazily and cached by updatePreviewSurface.
     */
    private FrameLayout surfaceContainer;
    private TextureView previewSurface;

    /**
     * fragment
     */
    BeautyFaceFragment beautyFaceFragment;
    /**
     * Panel fragments kept so the show, hide and back-press methods can reach them; each stays
     * null until its panel is first opened or, for the group fragment, set through
     * setArGroupFragment.
     */
    MakeupFragment makeupFragment;
    BeautyFilterEffectNewFragment filterFragment;
    BaseArGroupFragment arGroupFragment;
    MovieEffectFragment movieFragment;
    ArGiphyMaterialFragment giphyFragment;
    ArSearchMaterialFragment arSearchFragment;
    /**
     * Height of the space below the 4:3 preview as computed by adjustViewHeight, where the local
     * variable is named width; ratio 1 uses it as the bottom space and as the top-bar bottom
     * margin.
     */
    private int contentWidth;
    /**
     * False until the first ratio hook has placed the back-press button; while it is false, the
     * hooks set that margin directly instead of animating it.
     */
    private boolean initialized = false;
    /**
     * Ratio (1, 2 or 3) last applied by a ratio hook; a hook animates the back-press button only
     * when this value differs from its own ratio.
     */
    private int lastLayoutMode;

    /**
     * Int constants used as the annotation type of arMode; showArFragment sets MODE_DEFAULT and
     * showArSearchFragment sets MODE_FULL.
     */
    public @interface LayoutMode {
        int MODE_DEFAULT = 0;
        int MODE_FULL = 2;
    }

    /**
     * Layout mode reported by getArMode: MODE_DEFAULT after the AR panel is shown, MODE_FULL once
     * AR search opens.
     */
    @LayoutMode
    private int arMode = LayoutMode.MODE_DEFAULT;
    /**
     * The running back-press margin animation, kept so that a newer margin change can cancel it
     * first.
     */
    private ValueAnimator bottomMarginAnimator;


    /**
     * The models must be assigned before adjustViewHeight runs, because that method ends in
     * applyCameraParams and applyModeLayout, which read cameraParams.
     */
    public CameraLayoutManager(CameraActivity activity, CameraMvpActivityBinding binding, CameraParamsModel cameraParamsModel,
                               FilterParamsModel filterParamsModel, FilterPanelController filterPanelController) {
        this.activity = activity;
        this.filterParams = filterParamsModel;
        this.binding = binding;
        this.cameraParams = cameraParamsModel;
        this.toastHelper = filterPanelController;
        this.arAnimation = new WheelOffsetController(this.binding.rightControlsLayout);
        int width = DensityUtil.getScreenRealWidth();
        // On notch screens bottomOffset is a flat 40dp. Otherwise it is half the space left under
        // a 4:3 preview after 44dp and 40dp, plus 40dp. Example on a 1080px screen at density 3:
        // (1440 - 1080 - 132 - 120) / 2 + 120 = 174.
        if (DensityUtil.isNotchScreen()) {
            bottomOffset = DensityUtil.dp2px(40);
        }else {
            bottomOffset = (width * 4 / 3 - width - DensityUtil.dp2px(44) - DensityUtil.dp2px(40)) / 2 + DensityUtil.dp2px(40);
        }
        // Sized from the real screen height so that every margin field is filled before any ratio
        // hook or panel animation reads it.
        adjustViewHeight(this.binding.focusLayout, DensityUtil.getScreenRealHeight());
        // Right margin of the second front icon is 12dp plus an eighth of the screen width: 36 +
        // 135 = 171px for a 1080px screen at density 3.
        int rightMargin = (int) (DensityUtil.dip2px(this.activity, 12) + DensityUtil.getScreenWidth(this.activity) * 0.125f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.binding.secondFrontIconView.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        this.binding.secondFrontIconView.setLayoutParams(layoutParams);
    }

    private void onBottomChanged(int src, int dst) {

    }

    /**
     * Hides the AR group panel only if it exists and is visible, so no empty transaction is
     * committed. Allowing state loss keeps the commit from throwing if the activity has already
     * saved its state.
     */
    private void hideArGroupFragment(FragmentManager fragmentManager) {
        if (arGroupFragment != null && !arGroupFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(arGroupFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The ARCore tip condition: both models exist, the camera mode is not 3, and the filter model
     * reports ARCore in use.
     */
    private boolean isArCoreActive() {
        return cameraParams != null && filterParams != null && cameraParams.getCameraMode() != 3 && filterParams.isUseArCore();
    }

    /**
     * 展示bottom fragment
     *
     * @param ratio          当前的比例
     * @param fragmentManager fragment
     * @param baseFragment    当前的fragment
     */
    public void switchBottomFragment(int ratio, FragmentManager fragmentManager, Fragment baseFragment) {
        // Shows the passed fragment in the shared transaction and hides the other two bottom
        // panels in their own transactions. fragmentState becomes 5, 7 or 3 to match. A fragment
        // of any other type changes nothing except making the option row visible.
        binding.optionLinearLayout.setVisibility(View.VISIBLE);
        binding.optionIndicatorView.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (baseFragment instanceof BeautyFaceFragment) {
            beautyFaceFragment = (BeautyFaceFragment) baseFragment;
            showFragmentInTransaction(BeautyFaceFragment.TAG, beautyFaceFragment, transaction);

            hideFragment(makeupFragment, fragmentManager);
            hideFragment(filterFragment, fragmentManager);
            fragmentState = 5;
        } else if (baseFragment instanceof MakeupFragment) {
            makeupFragment = (MakeupFragment) baseFragment;
            showFragmentInTransaction("MakeupFragment", makeupFragment, transaction);

            hideFragment(beautyFaceFragment, fragmentManager);
            hideFragment(filterFragment, fragmentManager);
            fragmentState = 7;
        } else if (baseFragment instanceof BeautyFilterEffectNewFragment) {
            filterFragment = (BeautyFilterEffectNewFragment) baseFragment;
            showFragmentInTransaction("BeautyFilterEffectNewFragment", filterFragment, transaction);

            hideFragment(beautyFaceFragment, fragmentManager);
            hideFragment(makeupFragment, fragmentManager);
            fragmentState = 3;
        }
    }

    public void hideAllPanels() {
        // Closes whichever panel is open first, then hides the shooting controls and shows the
        // breathing progress point. The count in preferences is set to 1 here, and
        // updateFilterItems sets it back to 0 when segments are cleared.
        handleBackPress();
        binding.cameraIncludeBinding.topControlLayout.setVisibility(View.GONE);
        binding.lightImage.setVisibility(View.GONE);
        binding.frontIconView.setVisibility(View.GONE);
        binding.middlePressImage.setVisibility(View.GONE);
        binding.cameraSwitchTab.setVisibility(View.INVISIBLE);
        binding.flashPressImage.setVisibility(View.GONE);
        if (cameraParams.getCameraMode() == 2) {
            binding.cameraIncludeBinding.backText.setText(R.string.if_close_camera);
            // Back text is black only for ratio 2, or for ratio 1 on a tall screen, and white
            // otherwise; the same rule colours the flash text and the texts in the ratio hooks.
            binding.cameraIncludeBinding.backText.setTextColor(cameraParams.getPictureRatio() != 2 && (cameraParams.getPictureRatio() != 1 || !DensityUtil.isTallScreen()) ? Color.WHITE : Color.BLACK);
        }
        if (cameraParams.getPictureRatio() == 3) {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_full_normal_in_b);
        }else {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_normal_in_b);
        }
        if (cameraParams.getCameraMode() == 2) {
            binding.cameraIncludeBinding.firstOptionText.setVisibility(View.GONE);
            updateFlashText(cameraParams, false);

            // The flash text is shown here only for camera id 0 with ARCore off.
            if (cameraParams.getCameraId() == 0 && !filterParams.isUseArCore()) {
                binding.cameraIncludeBinding.flashText.setVisibility(View.VISIBLE);
            }
        }
        binding.breathePointView.startBreathing();
        binding.breathePointView.setVisibility(View.VISIBLE);
        AppPrefs.setHasImageEditCount(activity, 1);
    }

    @LayoutMode
    public int getArMode() {
        return arMode;
    }

    public int getGiphyState() {
        return giphyState;
    }

    public int getFragmentState() {
        return fragmentState;
    }

    public boolean handleBackPress() {
        // Tries each panel's dismiss in a fixed order and stops at the first that reports it
        // closed something, so one back press closes one panel; returns false when nothing was
        // open.
        if (dismissFilterFragment(cameraParams.getPictureRatio(), activity.getSupportFragmentManager()))
            return true;
        if (dismissArFragment(cameraParams.getPictureRatio(), activity.getSupportFragmentManager()))
            return true;
        // The giphy dismiss is given a null model and group fragment, so its branch that reopens
        // the AR panel never runs from here.
        if (dismissGiphyFragment(1, null, null,
                activity.getSupportFragmentManager(), 1)) {
            cameraParams.setShowArGiphyDialog(false);
            binding.cameraIncludeBinding.i().setVisibility(View.VISIBLE);
            return true;
        }
        // Null checks are needed because hideBeautyOrMakeup requires a non-null fragment.
        if (beautyFaceFragment != null && hideBeautyOrMakeup(cameraParams.getPictureRatio(), activity.getSupportFragmentManager(), beautyFaceFragment))
            return true;
        if (makeupFragment != null && hideBeautyOrMakeup(cameraParams.getPictureRatio(), activity.getSupportFragmentManager(), makeupFragment))
            return true;
        if (arSearchFragment != null && dismissArSearchFragment(cameraParams.getPictureRatio(), arGroupFragment,
                filterParams, activity.getSupportFragmentManager(), false))
            return true;

        // Last resort; false when the movie panel is also closed.
        return dismissMovieFragment(activity.getSupportFragmentManager());
    }

    /**
     * 展示相机界面
     */
    public void showCameraPanel() {
        // Leaves the montage controls for the normal camera ones, then lets applyModeLayout choose
        // button visibility for the current ratio, state and mode.
        binding.cameraButton.setSupportVideo(true);
        binding.cameraIncludeBinding.topControlLayout.setVisibility(View.VISIBLE);
        binding.cameraIncludeBinding.montageControlLayout.setVisibility(View.GONE);
        binding.autoFitText.setVisibility(View.GONE);
        binding.rightIconImage.setVisibility(View.GONE);
        binding.fourthLabelText.setVisibility(View.GONE);
        applyModeLayout(cameraParams.getPictureRatio(), fragmentState, cameraParams.getCameraMode());
    }

    public boolean isAnimationEnabled() {
        // Light image visibility throughout the class depends on this ExtraConfigLoader check.
        return ExtraConfigLoader.isSupported();
    }

    public void refreshCameraLayout() {
        // Re-derives control visibility after recording or mode changes. Montage mode takes over
        // entirely, the capture button is reset outside camera mode 2, and the per-mode block runs
        // only while no panel is open, so an open panel keeps its controls hidden.
        if (CameraConfig.isMontageMode) {
            showMontageLayout();
            return;
        }

        if (cameraParams.getCameraMode() != 2) {
            binding.cameraButton.resetAll();
        }

        // When the preference says the beauty tip should not show, its side stub is released.
        if (!AppPrefs.isShowBeautyTip(activity)) {
            releaseStub(binding.sideBinding);
        }
        if (fragmentState != 0) return;
        switch (cameraParams.getCameraMode()) {
            default:
                break;
            case 2:
                binding.middlePressImage.setVisibility(View.VISIBLE);
                binding.flashPressImage.setVisibility(View.VISIBLE);
                binding.lightImage.setVisibility(isAnimationEnabled() ? View.VISIBLE : View.GONE);
                binding.cameraIncludeBinding.topControlLayout.setVisibility(View.VISIBLE);
                // With recorded segments, the progress point and the middle and flash press
                // buttons replace the ratio and option texts; without segments,
                // updateFilterItems(null) restores the empty-recording layout.
                if (binding.cameraButton.hasSegments()) {
                    binding.breathePointView.setVisibility(View.VISIBLE);
                    binding.flashPressImage.setVisibility(View.VISIBLE);
                    binding.middlePressImage.setVisibility(View.VISIBLE);
                    binding.cameraIncludeBinding.ratioText.setVisibility(View.GONE);
                    binding.cameraIncludeBinding.firstOptionText.setVisibility(View.GONE);
                    binding.cameraIncludeBinding.secondOptionText.setVisibility(View.GONE);
                } else {
                    updateFilterItems(null);
                }
                binding.breathePointView.refresh();
                break;
            case 0:
                // While the giphy panel is open, the mode-0 controls are left as they are.
                if (getGiphyState() == 8) {
                    break;
                }
                if (getFragmentState() == 0) {
                    binding.cameraSwitchTab.setVisibility(View.VISIBLE);
                }
                binding.cameraIncludeBinding.topControlLayout.setVisibility(View.VISIBLE);
                binding.lightImage.setVisibility(isAnimationEnabled() ? View.VISIBLE : View.GONE);
                binding.frontIconView.setVisibility(View.VISIBLE);
                // The side tip comes back only if the side stub exists, passes its own check, and
                // its view carries the "Show Tip" tag; mode 3 hides it under the same condition.
                if (binding.sideBinding != null && binding.sideBinding.d() &&
                        "Show Tip".equals(binding.sideBinding.b().getTag())) {
                    showStub(binding.sideBinding);
                }
                break;
            case 3:
                if (getFragmentState() == 0) {
                    binding.cameraSwitchTab.setVisibility(View.VISIBLE);
                }
                binding.middlePressImage.setVisibility(View.GONE);
                binding.frontIconView.setVisibility(View.GONE);
                binding.flashPressImage.setVisibility(View.GONE);
                binding.lightImage.setVisibility(View.GONE);
                if (binding.sideBinding != null && binding.sideBinding.d() &&
                        "Show Tip".equals(binding.sideBinding.b().getTag())) {
                    hideStub(binding.sideBinding);
                }
                break;
        }
    }

    public void showMontageLayout() {
        // Switches to the montage controls. Video is disabled on the capture button, the montage
        // bar and face-area icon replace the top bar, any open AR panel is closed, and an
        // impression event is logged.
        binding.cameraButton.setSupportVideo(false);
        binding.cameraIncludeBinding.topControlLayout.setVisibility(View.GONE);
        binding.cameraIncludeBinding.montageControlLayout.setVisibility(View.VISIBLE);
        binding.autoFitText.setVisibility(View.VISIBLE);
        binding.rightIconImage.setVisibility(View.VISIBLE);
        binding.rightIconImage.setImageResource(R.drawable.icon_face_rect_area);
        binding.fourthLabelText.setVisibility(View.VISIBLE);
        dismissArFragment(cameraParams.getPictureRatio(), activity.getSupportFragmentManager());
        MtAnalyticsAgent.logEvent("montage_create_imp");
    }

    /**
     * 调整预览区域
     *
     * @param contentHeight 预览的高度
     */
    @Override
    public int adjustViewHeight(View view, int contentHeight) {
        // Derives every height and margin from the content height. The space under a 4:3 preview
        // becomes the view's height and the return value, and from it come the AR and movie
        // container heights, the ratio layout's top margin, panelOffset, and the three back-press
        // margins used by the ratio hooks.
        CameraConfig.setPreviewHeight(contentHeight);
        int minHeight = (int) com.renvozo.library.common.res.ResourceUtil.getDimension(com.niuniu.beautycam.R.dimen.camera_layout_min_bottom_height);
        int closeSize = (int) com.renvozo.library.common.res.ResourceUtil.getDimension(com.niuniu.beautycam.R.dimen.camera_layout_close_size);
        // The space is at least the close size. Example: content height 2340px on a 1080px screen
        // gives 2340 - 1440 = 900. Tall screens then subtract their offset.
        int width = (int) Math.max((contentHeight - DensityUtil.getScreenRealWidth() * 4f / 3f), closeSize);
        if (DensityUtil.isTallScreen()) {
            float inputHeight = com.renvozo.library.common.res.ResourceUtil.getDimension(com.niuniu.beautycam.R.dimen.camera_layout_tall_screen_offset);
            width -= (int) inputHeight;
        }
        ViewUtils.setHeight(view, width);

        panelOffset = DensityUtil.dp2px(DEFAULT_OFFSET_DP);
        int buttonSize = DensityUtil.dp2px(72);
        int top, captureMargin;
        int arHeight;
        // The normal branch needs the space to reach the minimum bottom height; otherwise the
        // short-screen branch uses fixed heights and sets shortScreen.
        if (width >= minHeight) {
            if (DensityUtil.isTallScreen()) {
                // On tall and notch screens the AR container spans everything below a square
                // preview under the bar, plus bottomOffset. Elsewhere it is the bottom space plus
                // 40dp plus bottomOffset.
                arHeight = contentHeight - DensityUtil.getScreenRealWidth() - barHeight + bottomOffset;
                ViewUtils.setHeight(binding.arContainerLayout, arHeight);
                ViewUtils.setHeight(binding.movieContainerLayout, width + DensityUtil.dp2px(80));
            } else if (DensityUtil.isNotchScreen()) {
                arHeight = contentHeight - DensityUtil.getScreenRealWidth() - barHeight + bottomOffset;
                // One specific device model gets 13dp of extra AR container height.
                if ("Redmi 6A".contentEquals(Build.MODEL)){
                    arHeight += DensityUtil.dp2px(13);
                }
                ViewUtils.setHeight(binding.arContainerLayout, arHeight);
                ViewUtils.setHeight(binding.movieContainerLayout, width + DensityUtil.dp2px(50));
            } else {
                arHeight = width + DensityUtil.dp2px(40) + bottomOffset;
                ViewUtils.setHeight(binding.arContainerLayout, arHeight);
                ViewUtils.setHeight(binding.movieContainerLayout, width + DensityUtil.dp2px(60));
            }
            // Stores the chosen AR height in the camera model so other code can read it.
            cameraParams.setArContainerHeight(arHeight);
            // 实际的高度大于等于裁剪高度
            if (DensityUtil.isNotchScreen()) {
                // Centres the 72dp capture button in the bottom space. Notch screens leave out
                // 40dp, and captureMargin adds it back. At density 3 with 900px and no notch: top
                // = (900 - 216) / 2 = 342, and captureMargin = 342.
                top = (width - DensityUtil.dp2px(40) - buttonSize) / 2;
                captureMargin = top + DensityUtil.dp2px(40);
            } else {
                top = (width - buttonSize) / 2;
                captureMargin = top;
            }
            if (DensityUtil.isTallScreen()) {
                ViewUtils.setBottomMargin(binding.cameraSwitchTab, DensityUtil.dp2px(20));
            } else if (DensityUtil.isNotchScreen()) {
                // Notch screens slide the panel 30dp further.
                panelOffset = panelOffset + DensityUtil.dp2px(30);
                ViewUtils.setBottomMargin(binding.cameraSwitchTab, DensityUtil.dp2px(20));
            }
            ViewUtils.setTopMargin(binding.ratioLayout, top);

            binding.cameraSwitchTab.setShortScreen(false);
            shortScreen = false;

            // Example: 342 + 216 + 60 = 618px.
            this.arBottomOffset = (int) (captureMargin + buttonSize + DensityUtil.dp2pxFloat(20));
        } else {
            // Short screens use a fixed 190dp AR container, and the capture button is centred with
            // 26dp reserved below it.
            arHeight = DensityUtil.dp2px(190) + bottomOffset;
            ViewUtils.setHeight(binding.arContainerLayout, arHeight);
            cameraParams.setArContainerHeight(arHeight);
            top = (width - buttonSize - DensityUtil.dp2px(26)) / 2;
            captureMargin = top + DensityUtil.dp2px(26);
            ViewUtils.setTopMargin(binding.ratioLayout, top);

            // panelOffset shrinks by how far 80dp exceeds the distance from the top of the space
            // to the button centre. Example at density 3 with a 300px space: top = (300 - 216 -
            // 78) / 2 = 3, so panelOffset = 135 - (240 - (300 - 3 - 108)) = 84.
            this.panelOffset = this.panelOffset - (DensityUtil.dp2px(80) - (width - top - buttonSize / 2));

            binding.cameraSwitchTab.setShortScreen(true);
            shortScreen = true;
            this.arBottomOffset = (int) (DensityUtil.dp2px(26) + buttonSize + DensityUtil.dp2pxFloat(20));
        }
        sideMargin = contentHeight - DensityUtil.getScreenRealWidth() - barHeight;
        contentWidth = width;
        // If a panel is already open, the ratio layout jumps to the new open offset instead of
        // waiting for an animation.
        if (this.fragmentState != 0) {
            this.binding.ratioLayout.setTranslationY(this.panelOffset);
        }

        // When the gap exceeds minGap plus 40dp, the ratio-1 margin puts the back-press button
        // above the capture button by half the spare gap; otherwise it sits 20dp above the bottom
        // space. Example: 342 + 216 + (342 - 120) / 2 = 669.
        if (top > minGap + DensityUtil.dp2pxFloat(20) * 2) {
            this.topMargin = captureMargin + buttonSize + (top - minGap) / 2;
        } else {
            this.topMargin = (int) (width + DensityUtil.dp2pxFloat(20));
        }

        // 全屏比例下按钮下方的可用空间
        int arSpace = sideMargin - width + top;
        // Same rule for ratio 2, using the space under a square preview; when that space is not
        // above minGap, the margin falls back to sideMargin plus 20dp.
        if (arSpace > minGap) {
            arTopMargin = captureMargin + buttonSize + (arSpace - minGap) / 2;
        }else {
            arTopMargin = (int) (sideMargin + DensityUtil.dp2pxFloat(20));
        }

        // Reapplies the current camera parameters, which also runs applyModeLayout with the
        // current panel state.
        applyCameraParams(cameraParams);

        // Callers receive the bottom-space height that was just set on the view.
        return width;
    }

    /**
     * 从下往上移动的fragment
     *
     * @param ratio            当前预览的比例
     * @param fragmentManager  fragmentmanager
     * @param currentFragment fragment
     */
    public void showBottomFragment(int ratio, FragmentManager fragmentManager, Fragment currentFragment) {
        // Opens the filter, beauty or makeup panel. The container slides up, any AR group panel is
        // hidden, the chosen fragment is swapped in, and the ratio layout moves to panelOffset.
        binding.optionLinearLayout.setVisibility(View.VISIBLE);
        binding.optionIndicatorView.setVisibility(View.VISIBLE);
        slideInView(binding.arContainerLayout);
        hideArGroupFragment(fragmentManager);
        switchBottomFragment(ratio, fragmentManager, currentFragment);
        // Low-end devices skip the animation and set the end values directly; 135dp is the final
        // filter bar width that animateShowPanel would reach. They also hide the capture button.
        if (ExtraConfigLoader.isLowEndDevice()) {
            binding.cameraButton.setVisibility(View.GONE);
            binding.ratioLayout.setTranslationY(panelOffset);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.filterBarLayout.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(135);
            binding.filterBarLayout.setLayoutParams(layoutParams);
            binding.filterBarLayout.setVisibility(View.VISIBLE);
        }else {
            animateShowPanel(true);
        }
        applyModeLayout(ratio, fragmentState, 0);
    }

    public boolean dismissFilterFragment(int ratio, FragmentManager fragmentManager) {
        // Acts only when the filter panel is open. The state is reset before the animations start,
        // so another back press during the animation returns false.
        if (fragmentState != 3) return false;

        binding.panelMaskView.setVisibility(View.GONE);
        fragmentState = 0;

        slideOutView(binding.arContainerLayout);

        binding.optionLinearLayout.setVisibility(View.GONE);
        binding.optionIndicatorView.setVisibility(View.GONE);


        // Passing true selects the variant that also shrinks and fades the filter bar; the
        // listener is attached to the ratio layout's return to 0.
        animatePanel(new FilterHideListener(this, fragmentManager, ratio), true);

        return true;
    }

    @Override
    protected void onRatioThree() {
        // Full-screen style: white texts with a soft shadow, capture button style 1, a collapsed
        // bottom space, zeroed top-bar margins, and focus and top-control taps disabled.
        binding.cameraIncludeBinding.topControlLayout.setClickable(false);
        ViewUtils.setHeight(binding.bottomSpaceView, 0);
        binding.cameraIncludeBinding.firstOptionText.setTextColor(Color.WHITE);
        binding.cameraIncludeBinding.firstOptionText.setShadowLayer(8f, 0, 0, Color.parseColor("#60000000"));
        binding.cameraIncludeBinding.secondOptionText.setTextColor(Color.WHITE);
        binding.cameraIncludeBinding.secondOptionText.setShadowLayer(8f, 0, 0, Color.parseColor("#60000000"));
        binding.cameraIncludeBinding.ratioText.setText(R.string.if_full_screen);
        binding.cameraIncludeBinding.ratioText.setTextColor(Color.WHITE);
        binding.cameraIncludeBinding.ratioText.setShadowLayer(8f, 0, 0, Color.parseColor("#60000000"));
        binding.cameraIncludeBinding.thirdOptionText.setTextColor(Color.WHITE);
        binding.cameraIncludeBinding.thirdOptionText.setShadowLayer(8f, 0, 0, Color.parseColor("#60000000"));
        // Back text shows the close-camera label while segments exist; otherwise it shows the
        // leave label when capturing and the home label when not. All three ratio hooks use this
        // rule.
        if (binding.cameraButton.hasSegments()) {
            binding.cameraIncludeBinding.backText.setText(R.string.if_close_camera);
        } else {
            if (cameraParams.isCapture()) {
                binding.cameraIncludeBinding.backText.setText(R.string.if_left_camera);
            } else {
                binding.cameraIncludeBinding.backText.setText(R.string.if_go_to_home);
            }
        }
        binding.cameraIncludeBinding.backText.setTextColor(Color.WHITE);
        binding.cameraIncludeBinding.backText.setShadowLayer(8f, 0, 0, Color.parseColor("#60000000"));
        binding.frontIconView.setText(R.string.if_camera_filter);
        binding.frontIconView.setTextColor(Color.WHITE);
        binding.cameraButton.setStyle(1);
        binding.cameraIncludeBinding.circleView.setCircleColor(com.renvozo.library.common.res.ResourceUtil.getColor(com.intuit.sdp.R.dimen._233sdp));
        binding.cameraSwitchTab.setRatioStyle(3);
        binding.flashPressImage.setImageResource(R.drawable.camera_video_finish_in);
        binding.secondFrontIconView.setText(R.string.if_movie_filter);
        binding.secondFrontIconView.setTextColor(Color.WHITE);
        // The delete button uses its highlighted full-screen image while recording is locked.
        if (binding.cameraButton.isRecordingLocked()) {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_full_highlight_normal_in_b);
        } else {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_full_normal_in_b);
        }
        binding.breathePointView.setRatioStyle(3);
        onBottomChanged(R.drawable.filter_seekbar_thumb, R.drawable.filter_seekbar_progressdrawable);
        binding.focusLayout.setClickable(false);
        ViewUtils.setBottomMargin(binding.topBarLayout, 0);
        ViewUtils.setTopMargin(binding.topBarLayout, 0);
        // The back-press button goes to arBottomOffset. It is set directly on the first hook call,
        // animated from arTopMargin after a different ratio, and set directly with any running
        // animation cancelled when ratio 3 is reapplied.
        if (!initialized) {
            ViewUtils.setBottomMargin(binding.backPressImage, arBottomOffset);
            initialized = true;
        }else {
            if (lastLayoutMode != 3) {
                animateBottomMargin(arTopMargin, arBottomOffset);
            } else {
                if (bottomMarginAnimator != null) {
                    bottomMarginAnimator.cancel();
                }
                ViewUtils.setBottomMargin(binding.backPressImage, arBottomOffset);
            }
        }
        lastLayoutMode = 3;
    }

    @Override
    protected void onRatioOne() {
        // 4:3 style. On tall screens the texts are black without shadow, and the top bar is
        // clickable and pushed down by CameraConfig's top offset; elsewhere the texts are white
        // with shadow.
        boolean dark = DensityUtil.isTallScreen();
        binding.cameraIncludeBinding.topControlLayout.setClickable(dark);
        // The bottom space and the top-bar bottom margin both use contentWidth, the space below
        // the 4:3 preview.
        ViewUtils.setHeight(binding.bottomSpaceView, contentWidth);
        binding.cameraIncludeBinding.firstOptionText.setTextColor(dark ? Color.BLACK : Color.WHITE);
        binding.cameraIncludeBinding.firstOptionText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
        binding.cameraIncludeBinding.secondOptionText.setTextColor(dark ? Color.BLACK : Color.WHITE);
        binding.cameraIncludeBinding.secondOptionText.setShadowLayer(dark ? 0f : 8f,   0,0, dark ? 0 : Color.parseColor("#60000000"));
        if (binding.cameraButton.hasSegments()) {
            binding.cameraIncludeBinding.backText.setText(R.string.if_close_camera);
            binding.cameraIncludeBinding.backText.setTextColor(dark ? Color.BLACK : Color.WHITE);
            binding.cameraIncludeBinding.backText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
        } else {
            if (cameraParams.isCapture()) {
                binding.cameraIncludeBinding.backText.setText(R.string.if_left_camera);
                binding.cameraIncludeBinding.backText.setTextColor(dark ? Color.BLACK : Color.WHITE);
                binding.cameraIncludeBinding.backText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
            } else {
                binding.cameraIncludeBinding.backText.setText(R.string.if_go_to_home);
                binding.cameraIncludeBinding.backText.setTextColor(dark ? Color.BLACK : Color.WHITE);
                binding.cameraIncludeBinding.backText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
            }
        }
        binding.cameraIncludeBinding.flashText.setText(R.string.if_flash_close);
        binding.cameraIncludeBinding.flashText.setTextColor(dark ? Color.BLACK : Color.WHITE);
        binding.cameraIncludeBinding.flashText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
        binding.cameraIncludeBinding.ratioText.setText(R.string.if_screen_3_4);
        binding.cameraIncludeBinding.ratioText.setTextColor(dark ? Color.BLACK : Color.WHITE);
        binding.cameraIncludeBinding.ratioText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
        binding.cameraIncludeBinding.thirdOptionText.setTextColor(dark ? Color.BLACK : Color.WHITE);
        binding.cameraIncludeBinding.thirdOptionText.setShadowLayer(dark ? 0f : 8f,  0,0, dark ? 0 : Color.parseColor("#60000000"));
        binding.frontIconView.setText(R.string.if_camera_filter);
        binding.frontIconView.setTextColor(Color.BLACK);
        if (binding.cameraButton.isRecordingLocked()) {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_highlight_normal_in_b);
        } else {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_normal_in_b);
        }
        binding.flashPressImage.setImageResource(R.drawable.camera_video_finish_in);
        binding.cameraButton.setStyle(0);
        binding.cameraIncludeBinding.circleView.setCircleColor(com.renvozo.library.common.res.ResourceUtil.getColor(com.intuit.sdp.R.dimen._233sdp));
        binding.cameraSwitchTab.setRatioStyle(1);
        binding.secondFrontIconView.setText(R.string.if_movie_filter);
        binding.secondFrontIconView.setTextColor(Color.BLACK);
        binding.breathePointView.setRatioStyle(1);
        binding.focusLayout.setClickable(true);
        ViewUtils.setBottomMargin(binding.topBarLayout, contentWidth);
        ViewUtils.setTopMargin(binding.topBarLayout, DensityUtil.isTallScreen() ? CameraConfig.getTopOffset() : 0);
        // The back-press button goes to topMargin, animated from arBottomOffset when the previous
        // hook applied a different ratio.
        if (!initialized) {
            ViewUtils.setBottomMargin(binding.backPressImage, topMargin);
            initialized = true;
        }else {
            if (lastLayoutMode != 1) {
                animateBottomMargin(arBottomOffset, topMargin);
            } else {
                if (bottomMarginAnimator != null) {
                    bottomMarginAnimator.cancel();
                }
                ViewUtils.setBottomMargin(binding.backPressImage, topMargin);
            }
        }
        lastLayoutMode = 1;
    }

    public void setArGroupFragment(BaseArGroupFragment arGroupFragment) {
        // Lets applyModeLayout and hideArGroupFragment reach the group fragment before
        // showArFragment stores one.
        this.arGroupFragment = arGroupFragment;
    }

    // 判断，然后展示类型
    private void showFragmentInTransaction(String tag, BaseFragment currentFragment, FragmentTransaction fragmentTransaction) {
        // An added fragment is shown with an asynchronous commit. A new one is added to the bottom
        // container under the tag and committed immediately, so it is attached before this method
        // returns.
        if (currentFragment.isAdded()) {
            fragmentTransaction.show(currentFragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.add(R.id.bottom_fragment_container, currentFragment, tag)
                    .commitNowAllowingStateLoss();
        }
        // The ARCore tip appears in either case when isArCoreActive holds; hideFragment clears it.
        if (isArCoreActive()) {
            binding.arCoreTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展开面板时的动画
     */
    private void animateShowPanel(boolean showFilterBar) {
        // Moves the ratio layout from 0 to panelOffset over 300ms. animatePanel runs the reverse
        // of each variant.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.ratioLayout, "translationY", new float[]{0f, panelOffset});
        translationY.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        // The filter bar variant makes the bar visible and widens it from 40dp to 135dp, starting
        // 50ms later. The other variant shrinks the capture button to 74% over 200ms.
        if (showFilterBar) {
            binding.filterBarLayout.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(40), DensityUtil.dp2px(135));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.filterBarLayout.getLayoutParams();
            valueAnimator.addUpdateListener(new FilterBarWidthUpdateListener(this, layoutParams));
            valueAnimator.addListener(new FilterBarShowListener(this));
            valueAnimator.setDuration(300).setStartDelay(50);
            animatorSet.play(translationY).with(valueAnimator);
        } else {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1f, 0.74f});
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1f, 0.74f});
            ObjectAnimator xy = ObjectAnimator.ofPropertyValuesHolder(binding.cameraButton, scaleX, scaleY);
            binding.cameraButton.onPanelShown();
            xy.setDuration(200);
            animatorSet.play(translationY).with(xy);
        }
        animatorSet.start();
    }

    // 隐藏fragment
    private void hideFragment(BaseFragment currentFragment, FragmentManager fragmentManager) {
        // Skips null or hidden fragments; the ARCore tip is cleared only when something was
        // actually hidden.
        if (currentFragment != null && !currentFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
            binding.arCoreTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏美颜
     *
     * @param ratio             当前比例
     * @param fragmentManager    fragemnt
     * @param currentFragment   当前展示的fragment
     * @return true if dismissed
     */
    public boolean hideBeautyOrMakeup(int ratio, FragmentManager fragmentManager, @NonNull Fragment currentFragment) {
        // Closes only when the passed fragment's type matches the open panel: state 5 for beauty,
        // 7 for makeup. Passing the makeup fragment while beauty is open returns false, which lets
        // handleBackPress try both in turn.
        boolean dismissed = false;
        if (fragmentState == 5 && currentFragment instanceof BeautyFaceFragment) {
            dismissed = true;
        }
        if (fragmentState == 7 && currentFragment instanceof MakeupFragment) {
            dismissed = true;
        }
        if (dismissed) {
            binding.optionLinearLayout.setVisibility(View.GONE);
            binding.optionIndicatorView.setVisibility(View.GONE);
            binding.panelMaskView.setVisibility(View.GONE);
            fragmentState = 0;
            slideOutView(binding.arContainerLayout);
            animatePanel(new FragmentHideListener(this, currentFragment, fragmentManager, ratio), true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 控件由下往上滚动
     */
    private void slideInView(View animView) {
        // Starts the view one full height below its place and slides it to 0 over 200ms. The
        // divider stays clickable while a panel is up, and slideOutView turns that off.
        binding.dividerView.setClickable(true);
        ObjectAnimator.ofFloat(animView, "translationY", animView.getHeight(), 0).setDuration(200).start();
    }

    /**
     * 显示ARFragment
     *
     * @param ratio              当前比例
     * @param arMaterialGroupFragment 展示的fragment
     * @param fragmentManager     fragment
     */
    public void showArFragment(int ratio, FilterParamsModel filterParamsModel, BaseArGroupFragment arMaterialGroupFragment, FragmentManager fragmentManager) {
        // Opens the AR panel. It records whether the group fragment changed, prepares the
        // right-hand controls from the current AR material, slides the container up, shrinks the
        // capture button, and shows or adds the group fragment before setting state 1.
        Debug.log("xyz", "onShowArFragment");
        if (arGroupFragment == null || arGroupFragment != arMaterialGroupFragment) {
            groupChanged = true;
            arGroupFragment = arMaterialGroupFragment;
        } else {
            groupChanged = false;
        }

        arMode = LayoutMode.MODE_DEFAULT;

        ArMaterial arMaterial = filterParamsModel.getArMaterialEntity();
        if (arMaterial != null) {
            // The fourth check box is only made visible here; dismissArFragment hides it again.
            if (arMaterial.getBgmFlag() == 1) {
                binding.fourthCheckBox.setVisibility(View.VISIBLE);
            }
            ArMaterialManager arMaterialManager = ArMaterialManager.getDefaultInstance();
            Debug.log("xyz", "stretchOrShrink=");
            // With valid levels, the right controls show and the first two check boxes are
            // prepared from the make and beauty levels; otherwise the controls hide.
            if (arMaterialManager.isLevelValid(arMaterial)) {
                arAnimation.show();
                updateCheckBoxes(arMaterial.getMakeLevel(), arMaterialManager.getMakeLevelOrDefault(arMaterial),
                        arMaterial.getBeautyLevel(), arMaterialManager.getDbgLevelOrDefault(arMaterial));
            } else {
                arAnimation.hide();
            }
        }

        slideInView(binding.arContainerLayout);
        animateShowPanel(false);


        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The tag depends on the fragment's type, so the DIY group and the material group are
        // looked up separately.
        String tag = arMaterialGroupFragment instanceof ArDiyGroupFragment ? "ArDiyGroupFragment" : "ArMaterialGroupFragment";
        // Shows instead of adding when the fragment is already added, a fragment with the same tag
        // exists, or the group did not change; adding an already-added fragment would throw.
        if (arGroupFragment.isAdded() || fragmentManager.findFragmentByTag(tag) != null || !groupChanged) {
            fragmentTransaction.show(arGroupFragment);
        } else {
            fragmentTransaction.add(R.id.bottom_fragment_container, arGroupFragment, tag);
        }

        // Committed synchronously, unlike the movie and giphy panels, which commit asynchronously.
        fragmentTransaction.commitNowAllowingStateLoss();
        fragmentState = 1;

        applyModeLayout(ratio, fragmentState, 0);
        if (isArCoreActive()) {
            binding.arCoreTipView.setVisibility(View.VISIBLE);
        }

        // Montage AR materials show the preview surface and also hide the DIY check box.
        boolean montageAr = arMaterial != null && arMaterial.isMontageAr();
        updatePreviewSurface(montageAr);
        // The DIY check box is hidden when the A/B test applies, when the DIY switch is off, or
        // for montage AR.
        binding.thirdCheckBox.setVisibility((ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                || !ArMaterialConfig.isArDiySwitch(activity) || montageAr) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the preview rectangle in screen pixels. Ratio 1 is full width by width * 4 / 3 from
     * the top (1080 x 1440 on a 1080px screen), ratio 2 is a width-sized square below the bar, and
     * any other value is the full screen.
     */
    public RectF getPreviewRect(int pictureRatio) {
        RectF rect = new RectF();
        rect.left = 0;
        rect.right = DensityUtil.getScreenRealWidth();
        if (pictureRatio == 1) {
            rect.top = 0;
            rect.bottom = DensityUtil.getScreenRealWidth() * 4 / 3;
        } else if (pictureRatio == 2) {
            rect.top = barHeight;
            rect.bottom = rect.top + DensityUtil.getScreenRealWidth();
        } else {
            rect.top = 0;
            rect.bottom = DensityUtil.getScreenRealHeight();
        }
        return rect;
    }

    /**
     * Looks up the container and the preview texture view once, then reuses them.
     */
    public void updatePreviewSurface(boolean isShow) {
        if (surfaceContainer == null) {
            surfaceContainer = binding.topDividerView.findViewById(R.id.surfaceContainer);
        }

        if (surfaceContainer != null) {
            if (previewSurface == null) {
                previewSurface = surfaceContainer.findViewById(R.id.preview_surface);
            }

            // Showing inserts the texture view at index 0 with 1dp margins unless the container
            // already holds a SurfaceView child. A view attached to another parent is moved over,
            // and one already in the container is left alone. The TextureView is not a
            // SurfaceView, so it never satisfies that check.
            if (isShow) {
                boolean hasSurface = false;
                for (int i = 0; i < surfaceContainer.getChildCount(); i++) {
                    View view = surfaceContainer.getChildAt(i);
                    if (view instanceof SurfaceView) {
                        hasSurface = true;
                        break;
                    }
                }

                if (!hasSurface) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int strokeWidth = (int) DensityUtil.dp2px(1f);
                    layoutParams.setMargins(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
                    if (previewSurface.getParent() != null) {
                        if (previewSurface.getParent() != surfaceContainer) {
                            ((ViewGroup) previewSurface.getParent()).removeView(previewSurface);
                            surfaceContainer.addView(previewSurface, 0, layoutParams);
                        }
                    } else {
                        surfaceContainer.addView(previewSurface, 0, layoutParams);
                    }
                }
            } else {
                // Hiding removes the view. The container becomes INVISIBLE rather than GONE, so it
                // keeps its layout space.
                if (previewSurface != null) {
                    surfaceContainer.removeView(previewSurface);
                }
            }

            surfaceContainer.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 展示电影fragment
     *
     * @param ratio            比例
     * @param movieParamsModel  展示的数据
     * @param movieEffectFragment fragment
     * @param fragmentManager  fragemntmanager
     */
    public void showMovieFragment(int ratio, FilterParamsModel movieParamsModel, MovieEffectFragment movieEffectFragment, FragmentManager fragmentManager) {
        // Opens the movie panel in its own container. The fragment is shown if already added,
        // otherwise added under its class-name tag, and the commit is asynchronous. State becomes
        // 4.
        movieFragment = movieEffectFragment;
        slideInView(binding.movieContainerLayout);
        animateShowPanel(false);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (movieFragment.isAdded()) {
            fragmentTransaction.show(movieFragment);
        } else {
            fragmentTransaction.add(R.id.rl_movie_container, movieFragment, "MovieEffectFragment");
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragmentState = 4;
        applyModeLayout(ratio, fragmentState, 3);
    }

    /**
     * 取消ar相关的界面
     *
     * @param ratio           比例
     * @param fragmentManager fragemnet
     */
    public boolean dismissArFragment(int ratio, FragmentManager fragmentManager) {
        // Acts only in state 1. It also hides the beauty stub, the third and fourth check boxes,
        // the preview surface and the right controls, and sets the camera model's current AR mode
        // to 2.
        if (fragmentState != 1) return false;

        CameraLayoutPresenter.hideStub(binding.beautyPanelBinding);

        binding.panelMaskView.setVisibility(View.GONE);
        binding.fourthCheckBox.setVisibility(View.GONE);
        binding.thirdCheckBox.setVisibility(View.GONE);

        updatePreviewSurface(false);

        arAnimation.hide();
        fragmentState = 0;
        slideOutView(binding.arContainerLayout);
        // While the AR search panel has taken over (search state 9), the ratio layout stays at its
        // open offset and no hide listener runs; slideOutView also uses a zero duration then.
        if (cameraParams.getArSearchLayoutState() != 9) {
            animatePanel(new ArHideListener(this, fragmentManager, ratio), false);
        }
        cameraParams.setCurrentArMode(2);
        binding.arCoreTipView.setVisibility(View.GONE);
        return true;
    }

    /**
     * 展示giphy fragment
     *
     * @param ratio           当前的比例
     * @param rewardFragment  显示的fragment
     * @param fragmentManager fragemnt
     * @param fromDeeplink 是否是deeplink跳转
     * @param searchKeyword 搜索词
     */
    public void showGiphyFragment(int ratio, ArGiphyMaterialFragment rewardFragment, FragmentManager fragmentManager,
                                  boolean fromDeeplink, String searchKeyword) {
        // Logs an impression with its source and closes an open AR panel first. It then hides the
        // capture button, slides the giphy container in, and shows or adds the fragment
        // asynchronously.
        MtAnalyticsAgent.logEventKeyValue("giphy_imp",
                "来源", fromDeeplink ? "deeplink" : "正常进入");

        if (giphyFragment == null || giphyFragment != rewardFragment) {
            giphyFragment = rewardFragment;
        }

        if (fragmentState == 1) {
            dismissArFragment(ratio, fragmentManager);
        }

        binding.cameraIncludeBinding.i().setVisibility(View.GONE);

        binding.cameraButton.setVisibility(View.GONE);
        slideInView(binding.giphyContainerLayout);

        animateShowPanel(false);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (giphyFragment.isAdded() || fragmentManager.findFragmentByTag("ArGiphyMaterialFragment") != null) {
            fragmentTransaction.show(giphyFragment);
        } else {
            fragmentTransaction.add(R.id.rl_giphy_fragment_container, giphyFragment, "ArGiphyMaterialFragment");
        }

        fragmentTransaction.commitAllowingStateLoss();
        // Both giphyState and fragmentState become 8; the search keyword is handed to the fragment
        // last.
        giphyState = fragmentState = 8;
        applyModeLayout(ratio, fragmentState, 0);

        giphyFragment.setSearchKeyword(fromDeeplink, searchKeyword);
    }

    public boolean dismissGiphyFragment(int ratio, FilterParamsModel filterParamsModel, BaseArGroupFragment arMaterialGroupFragment, FragmentManager fragmentManager, int cameraMode) {
        // Guarded by giphyState, not fragmentState. It restores the capture button and slides the
        // container out.
        if (giphyState != 8) return false;

        giphyState = 0;

        binding.cameraButton.setVisibility(View.VISIBLE);
        slideOutView(binding.giphyContainerLayout);
        animatePanel(new BottomBarAnimListener(this, fragmentManager, cameraMode, ratio), false);


        // Only for camera mode 2 with both a model and a group fragment does it reopen the AR
        // panel on tab 1 and restore the DIY check box.
        if (cameraMode == 2 && filterParamsModel != null && arMaterialGroupFragment != null) {
            showArFragment(ratio, filterParamsModel, arMaterialGroupFragment, fragmentManager);
            cameraParams.setLastIsGiphy(false);
            arMaterialGroupFragment.selectTab(1);

            if (!ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
                binding.thirdCheckBox.setVisibility(View.VISIBLE);
            }

            // A background is set only when the check box has none.
            if (binding.thirdCheckBox.getBackground() == null) {
                binding.thirdCheckBox.setBackgroundResource(R.drawable.ar_diy_switch_selector);
            }
        }

        // The search keyboard is hidden in every case once the guard passes.
        giphyFragment.hideSearchKeyboard(activity);

        return true;
    }

    public void showArSearchFragment(int ratio, ArSearchMaterialFragment arSearchMaterialFragment, FragmentManager fragmentManager) {
        // Opens AR search. When the current AR mode is 1, the search container slides in with the
        // panel animation.
        if (arSearchFragment == null || arSearchMaterialFragment != arSearchFragment) {
            arSearchFragment = arSearchMaterialFragment;
        }

        if (cameraParams.getCurrentArMode() == 1) {
            slideInView(binding.arSearchContainerLayout);
            animateShowPanel(false);
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (arSearchMaterialFragment.isAdded() || fragmentManager.findFragmentByTag("ArSearchMaterialFragment") != null) {
            fragmentTransaction.show(arSearchMaterialFragment);
        } else {
            fragmentTransaction.add(R.id.rl_ar_search_fragment_container, arSearchFragment);
        }

        // The right-hand controls collapse while searching; dismissArSearchFragment expands them
        // again.
        arAnimation.setExpanded(false);
        fragmentTransaction.commitAllowingStateLoss();
        // The search state is stored before dismissArFragment runs, so that dismissal skips its
        // ratio-layout animation and slides the AR container out with no duration. fragmentState
        // is set to 9 afterwards, because dismissArFragment resets it to 0.
        cameraParams.setArSearchLayoutState(9);
        if (cameraParams.getCurrentArMode() == 2) {
            dismissArFragment(ratio, fragmentManager);
            fragmentState = 9;
        }else {
            fragmentState = 9;
            applyModeLayout(ratio, fragmentState, 0);
        }
        binding.panelMaskView.setVisibility(View.VISIBLE);

        arSearchFragment.restoreSearchInput();
        arSearchFragment.syncSelectedMaterial();
        arMode = LayoutMode.MODE_FULL;
    }

    public boolean dismissArSearchFragment(int ratio, BaseArGroupFragment arMaterialGroupFragment, FilterParamsModel filterParamsModel, FragmentManager fragmentManager, boolean clearInput) {
        // Guarded by the camera model's search state instead of fragmentState, and that state is
        // not changed in this method. The group fragment, model and clearInput flag go to the
        // listener that runs when the panel animation ends.
        if (cameraParams.getArSearchLayoutState() != 9) return false;

        binding.panelMaskView.setVisibility(View.GONE);
        arSearchFragment.clearSearchFocus();
        animatePanel(new ArSearchHideListener(this, fragmentManager, clearInput, arMaterialGroupFragment, ratio, filterParamsModel), false);
        arAnimation.setExpanded(true);
        arAnimation.hide();
        return true;
    }

    public boolean dismissMovieFragment(FragmentManager fragmentManager) {
        // Closes the movie panel in state 4 and returns the ratio layout without the filter-bar
        // variant.
        if (fragmentState != 4) return false;

        fragmentState = 0;
        slideOutView(binding.movieContainerLayout);
        animatePanel(new MovieHideListener(this, fragmentManager), false);

        return true;
    }

    @Override
    public void applyCameraParams(CameraParamsModel cameraParamsModel) {
        // Runs the presenter's handling first, then reapplies visibility for the current panel
        // state; a null model skips the second step.
        super.applyCameraParams(cameraParamsModel);
        if (cameraParamsModel != null) {
            applyModeLayout(cameraParamsModel.getPictureRatio(), fragmentState, cameraParamsModel.getCameraMode());
        }
    }

    @Override
    protected void onRatioTwo() {
        // Square style: black texts without shadow and a clickable top bar whose top margin is
        // barHeight, matching the square's top in getPreviewRect. The bottom space and the top-bar
        // bottom margin use sideMargin.
        binding.cameraIncludeBinding.topControlLayout.setClickable(true);
        ViewUtils.setHeight(binding.bottomSpaceView, sideMargin);
        binding.cameraIncludeBinding.firstOptionText.setTextColor(Color.BLACK);
        binding.cameraIncludeBinding.firstOptionText.setShadowLayer(0f, 0,0, 0);
        binding.cameraIncludeBinding.secondOptionText.setTextColor(Color.BLACK);
        binding.cameraIncludeBinding.secondOptionText.setShadowLayer(0f, 0,0, 0);
        binding.cameraIncludeBinding.ratioText.setText(R.string.if_screen_1_1);
        binding.cameraIncludeBinding.ratioText.setTextColor(Color.BLACK);
        binding.cameraIncludeBinding.ratioText.setShadowLayer(0f, 0,0, 0);
        binding.cameraIncludeBinding.thirdOptionText.setTextColor(Color.BLACK);
        binding.cameraIncludeBinding.thirdOptionText.setShadowLayer(0f, 0,0, 0);
        if (binding.cameraButton.hasSegments()) {
            binding.cameraIncludeBinding.backText.setText(R.string.if_close_camera);
        } else {
            if (cameraParams.isCapture()) {
                binding.cameraIncludeBinding.backText.setText(R.string.if_left_camera);
            } else {
                binding.cameraIncludeBinding.backText.setText(R.string.if_go_to_home);
            }
        }
        binding.cameraIncludeBinding.backText.setTextColor(Color.BLACK);
        binding.cameraIncludeBinding.backText.setShadowLayer(0f, 0,0, 0);
        binding.frontIconView.setText(R.string.if_camera_filter);
        binding.frontIconView.setTextColor(Color.BLACK);
        if (binding.cameraButton.isRecordingLocked()) {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_highlight_normal_in_b);
        } else {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_normal_in_b);
        }
        binding.flashPressImage.setImageResource(R.drawable.camera_video_finish_in);
        binding.cameraButton.setStyle(0);
        binding.cameraIncludeBinding.circleView.setCircleColor(com.renvozo.library.common.res.ResourceUtil.getColor(com.facebook.R.drawable.notification_bg_normal_pressed));
        binding.cameraSwitchTab.setRatioStyle(2);
        binding.secondFrontIconView.setText(R.string.if_movie_filter);
        binding.secondFrontIconView.setTextColor(Color.BLACK);
        binding.breathePointView.setRatioStyle(2);
        binding.focusLayout.setClickable(true);
        ViewUtils.setBottomMargin(binding.topBarLayout, sideMargin);
        ViewUtils.setTopMargin(binding.topBarLayout, barHeight);
        // The back-press button goes to arTopMargin, animated from topMargin when the previous
        // hook applied a different ratio.
        if (!initialized) {
            ViewUtils.setBottomMargin(binding.backPressImage, arTopMargin);
            initialized = true;
        }else {
            if (lastLayoutMode != 2) {
                animateBottomMargin(topMargin, arTopMargin);
            } else {
                if (bottomMarginAnimator != null) {
                    bottomMarginAnimator.cancel();
                }
                ViewUtils.setBottomMargin(binding.backPressImage, arTopMargin);
            }
        }
        lastLayoutMode = 2;
    }

    /**
     * 按位置调整layout
     *
     * @param pictureRatio 当前图片的比例
     * @param state        adjustFragmentState
     * @param cameraMode   cameraMode
     */
    public void applyModeLayout(int pictureRatio, int state, @CameraConfig.CameraMode int cameraMode) {
        // Montage mode and any open panel hide the same set of bottom controls and disable focus
        // taps. With no panel, visibility follows the camera model's mode, not the cameraMode
        // argument.
        if (CameraConfig.isMontageMode) {
            binding.lightImage.setVisibility(View.GONE);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.frontIconView.setVisibility(View.GONE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.cameraSwitchTab.setVisibility(View.GONE);
            binding.focusLayout.setClickable(false);
            binding.breathePointView.setVisibility(View.GONE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.secondFrontIconView.setVisibility(View.GONE);
        }else if (state != 0) {
            binding.lightImage.setVisibility(View.GONE);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.frontIconView.setVisibility(View.GONE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.cameraSwitchTab.setVisibility(View.GONE);
            binding.focusLayout.setClickable(false);
            binding.breathePointView.setVisibility(View.GONE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.secondFrontIconView.setVisibility(View.GONE);
        } else {
            // Mode 2 changes nothing while recording. With segments it shows the progress point
            // and the middle and flash press buttons; without segments it shows the front icon and
            // switch tab. Mode 0 needs neither recording nor segments, and mode 3 always applies.
            if (cameraParams.getCameraMode() == 2) {
                if (!binding.cameraButton.isRecording()) {
                    binding.lightImage.setVisibility(isAnimationEnabled() ? View.VISIBLE : View.GONE);
                    if (binding.cameraButton.hasSegments()) {
                        binding.breathePointView.setVisibility(View.VISIBLE);
                        binding.middlePressImage.setVisibility(View.VISIBLE);
                        binding.flashPressImage.setVisibility(View.VISIBLE);
                    } else {
                        binding.frontIconView.setVisibility(View.VISIBLE);
                        binding.cameraSwitchTab.setVisibility(View.VISIBLE);
                    }
                }
            } else if (cameraParams.getCameraMode() == 0) {
                if (!binding.cameraButton.isRecording() && !binding.cameraButton.hasSegments()) {
                    binding.cameraSwitchTab.setVisibility(View.VISIBLE);
                    binding.lightImage.setVisibility(isAnimationEnabled() ? View.VISIBLE : View.GONE);
                    binding.frontIconView.setVisibility(View.VISIBLE);
                }
            } else if (cameraParams.getCameraMode() == 3) {
                binding.cameraSwitchTab.setVisibility(View.VISIBLE);
                binding.secondFrontIconView.setVisibility(View.VISIBLE);
            }
        }
        // Each panel fragment created so far is told the ratio, visible or not; ratio 3 switches
        // the filter panel's theme.
        if (filterFragment != null) {
            filterFragment.updateTheme(pictureRatio == 3);
            filterFragment.setSeekPosition(pictureRatio);
        }
        if (arGroupFragment != null) {
            arGroupFragment.setPictureRatio(pictureRatio);
        }
        if (movieFragment != null) {
            movieFragment.setThemeType(pictureRatio);
        }
        if (arSearchFragment != null) {
            arSearchFragment.setDisplayMode(pictureRatio);
        }
    }

    private void slideOutView(View animView) {
        // Slides the view down by its height. The zero duration while the search state is 9 makes
        // it disappear at once.
        ObjectAnimator.ofFloat(animView, "translationY", 0, animView.getHeight()).setDuration(cameraParams.getArSearchLayoutState() == 9 ? 0 : 200).start();
        binding.dividerView.setClickable(false);
    }

    /**
     * Returns the ratio layout from panelOffset to 0 over 300ms.
     */
    private void animatePanel(Animator.AnimatorListener listener, boolean rewardDismiss) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.ratioLayout, "translationY", new float[]{panelOffset, 0});
        translationY.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        // With rewardDismiss, the filter bar shrinks from 135dp to 40dp alongside the move and
        // then fades over 200ms, and the listener is attached to the translation alone. Otherwise
        // the capture button grows back from 74%, and the listener is attached to the whole set.
        if (rewardDismiss) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.filterBarLayout, "alpha", new float[]{1, 0});
            translationY.addListener(listener);
            alpha.setDuration(200);
            alpha.addListener(new FilterBarHideListener(this));
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(DensityUtil.dp2pxFloat(135), DensityUtil.dp2pxFloat(40));
            valueAnimator.addUpdateListener(new FilterBarShrinkUpdateListener(this));
            valueAnimator.setDuration(300);
            animatorSet.play(translationY).with(valueAnimator).before(alpha);
        } else {
            animatorSet.addListener(listener);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.74f, 1f});
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.74f, 1f});
            ObjectAnimator xy = ObjectAnimator.ofPropertyValuesHolder(binding.cameraButton, scaleX, scaleY);
            binding.cameraButton.onPanelHidden();
            xy.setDuration(200);
            xy.start();
            animatorSet.play(translationY).with(xy);
        }
        animatorSet.start();
    }

    /**
     * 展示相关模式的按钮
     */
    public void updateBottomBar(@CameraConfig.CameraMode int lastMode, @CameraConfig.CameraMode int cameraMode, boolean modifyDrawable) {
        // Animates the capture button between modes, then sets the side buttons for the target
        // mode; modifyDrawable decides whether the light image shows in modes 0 and 2.
        binding.cameraButton.animateModeChange(lastMode, cameraMode);
        if (cameraMode == 0) {
            binding.cameraIncludeBinding.ratioText.setVisibility(View.VISIBLE);
            binding.lightImage.setVisibility(modifyDrawable ? View.VISIBLE : View.GONE);
            binding.frontIconView.setVisibility(View.VISIBLE);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.secondFrontIconView.setVisibility(View.GONE);
            hideStub(binding.indicatorBinding);
        } else if (cameraMode == 1) {
            binding.cameraIncludeBinding.ratioText.setVisibility(View.VISIBLE);
            binding.lightImage.setVisibility(View.GONE);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.frontIconView.setVisibility(View.GONE);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.secondFrontIconView.setVisibility(View.GONE);
            hideStub(binding.extraIndicatorBinding);
            hideStub(binding.indicatorBinding);
        } else if (cameraMode == 2) {
            // Mode 2 shows the ratio text only without segments, and inflates the indicator stub
            // only when DeviceCompat reports the device as unsupported.
            if (!binding.cameraButton.hasSegments()) {
                binding.cameraIncludeBinding.ratioText.setVisibility(View.VISIBLE);
            }
            binding.lightImage.setVisibility(modifyDrawable ? View.VISIBLE : View.GONE);
            binding.secondFrontIconView.setVisibility(View.GONE);
            if(!DeviceCompat.isDeviceSupported()) {
                inflateStub(binding.indicatorBinding);
            }
        } else if (cameraMode == 3) {
            binding.lightImage.setVisibility(View.GONE);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.frontIconView.setVisibility(View.GONE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.secondFrontIconView.setVisibility(View.VISIBLE);
            hideStub(binding.indicatorBinding);
        }
    }

    public void updateFilterItems(List<ArVideoSegmentManager.VideoSegment> segments) {
        // A null or empty list resets the recording UI: the count preference goes to 0, the
        // segment buttons hide, the option texts return, the switch tab returns (only with no
        // panel open), and the back text is recoloured with the ratio rule.
        if (segments == null || segments.isEmpty()) {
            AppPrefs.setHasImageEditCount(activity, 0);
            if (fragmentState == 0) {
                binding.cameraSwitchTab.setVisibility(View.VISIBLE);
            }
            binding.frontIconView.setVisibility(View.VISIBLE);
            showStub(binding.sideBinding);
            binding.middlePressImage.setVisibility(View.GONE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.cameraButton.setSegments(null);
            binding.cameraIncludeBinding.modeOptionLayout.setVisibility(View.VISIBLE);
            binding.flashPressImage.setVisibility(View.GONE);
            binding.cameraIncludeBinding.ratioText.setVisibility(View.VISIBLE);
            binding.cameraIncludeBinding.secondOptionText.setVisibility(View.VISIBLE);
            binding.cameraIncludeBinding.firstOptionText.setVisibility(View.VISIBLE);
            binding.breathePointView.reset();
            binding.cameraIncludeBinding.backText.setText(R.string.if_go_to_home);
            binding.cameraIncludeBinding.backText.setTextColor(cameraParams.getPictureRatio() != 2 && (cameraParams.getPictureRatio() != 1 || !DensityUtil.isTallScreen()) ? Color.WHITE : Color.BLACK);
            ViewUtils.setLeftMargin(binding.cameraIncludeBinding.secondOptionText, 0);
            binding.cameraIncludeBinding.flashText.setVisibility(View.GONE);
        } else {
            // A non-empty list only updates the progress point with the total segment duration for
            // the current camera mode.
            binding.breathePointView.setProgress(ArVideoSegmentManager.getSegmentsDuration(segments, cameraParams.getCameraMode()));
        }
        if (cameraParams.getPictureRatio() == 3) {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_full_normal_in_b);
        }else {
            binding.middlePressImage.setImageResource(R.drawable.camera_delete_video_normal_in_b);
        }
        // The list reaches the capture button in both cases.
        binding.cameraButton.setSegments(segments);
    }

    @Override
    protected void onRatioChanged(int ratio) {
        // Animates the vertical seek bar's top margin so its 230dp height is centred on the
        // preview; skipped while ARCore is used.
        if (filterParams.isUseArCore()) {
            return;
        }
        int targetMargin = DensityUtil.dp2px(190);
        int seekBarHeight = DensityUtil.dp2px(230);
        int screenHeight = DensityUtil.getScreenHeight(this.activity);
        int screenWidth = DensityUtil.getScreenWidth(this.activity);
        int squareOffset = DensityUtil.dp2px(62);
        // Examples at density 3 on a 1080 x 2340 screen (seek bar 690px): ratio 3 gives (2340 -
        // 690) / 2 = 825, ratio 1 gives (1440 - 690) / 2 = 375, and ratio 2 gives (1080 - 690) / 2
        // + 186 = 381. Other ratios or too-small previews keep 190dp.
        if (ratio == 3) {
            targetMargin = (screenHeight - seekBarHeight) / 2;
        } else if (ratio == 1) {
            float previewHeight = (screenWidth / 3.0f) * 4.0f;
            if (previewHeight > seekBarHeight) {
                targetMargin = (int) ((previewHeight - seekBarHeight) / 2.0f);
            }
        } else if (ratio == 2 && screenWidth > seekBarHeight) {
            targetMargin = ((screenWidth - seekBarHeight) / 2) + squareOffset;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.binding.verticalSeekBar.getLayoutParams();
        // Animates a 0 to 1 fraction over 330ms; the listener interpolates from the current top
        // margin to the target.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        int startMargin = layoutParams.topMargin;
        animator.addUpdateListener(new SeekBarMarginUpdateListener(this, layoutParams, startMargin, targetMargin));
        animator.setDuration(330L).start();
    }

    public void updateFlashText(CameraParamsModel cameraParamsModel, boolean showText) {
        // Does nothing for a null model or an empty flash mode.
        if (cameraParamsModel == null) {
            return;
        }
        TextView textView = this.binding.cameraIncludeBinding.flashText;
        if (!TextUtils.isEmpty(cameraParamsModel.getFlashMode())) {
            String flashMode = cameraParamsModel.getFlashMode();
            // The hash-then-equals chain maps "on" to 0, "off" to 1 and "torch" to 2; any other
            // string keeps 65535 and falls into the auto branch.
            char modeIndex = 65535;
            int hashCode = flashMode.hashCode();
            if (hashCode != 3551) {
                if (hashCode != 109935) {
                    if (hashCode == 110547964) {
                        if (flashMode.equals("torch")) {
                            modeIndex = 2;
                        }
                    }
                } else if (flashMode.equals("off")) {
                    modeIndex = 1;
                }
            } else if (flashMode.equals("on")) {
                modeIndex = 0;
            }
            if (modeIndex == 0) {
                // Each branch colours the text black for ratio 2, or for ratio 1 on a tall screen,
                // and white otherwise. A 1500ms toast appears only when showText is set and the
                // camera id is 0.
                if (cameraParamsModel.getPictureRatio() == 2 || (cameraParamsModel.getPictureRatio() == 1 && DensityUtil.isTallScreen())) {
                    textView.setText(R.string.if_flash_open);
                    textView.setTextColor(Color.BLACK);
                } else {
                    textView.setText(R.string.if_flash_open);
                    textView.setTextColor(Color.WHITE);
                }
                if (showText && cameraParamsModel.getCameraId() == 0) {
                    this.toastHelper.showToast(this.activity.getString(R.string.camera_flash_on), 0, 0, 1500);
                }
            } else if (modeIndex == 1) {
                if (cameraParamsModel.getPictureRatio() == 2 || (cameraParamsModel.getPictureRatio() == 1 && DensityUtil.isTallScreen())) {
                    textView.setText(R.string.if_flash_close);
                    textView.setTextColor(Color.BLACK);
                } else {
                    textView.setText(R.string.if_flash_close);
                    textView.setTextColor(Color.WHITE);
                }
                if (showText && cameraParamsModel.getCameraId() == 0) {
                    this.toastHelper.showToast(this.activity.getString(R.string.camera_flash_off), 0, 0, 1500);
                }
            } else if (modeIndex != 2) {
                if (cameraParamsModel.getPictureRatio() == 2 || (cameraParamsModel.getPictureRatio() == 1 && DensityUtil.isTallScreen())) {
                    textView.setText(R.string.if_flash_auto);
                    textView.setTextColor(Color.BLACK);
                } else {
                    textView.setText(R.string.if_flash_auto);
                    textView.setTextColor(Color.WHITE);
                }
                if (showText && cameraParamsModel.getCameraId() == 0) {
                    this.toastHelper.showToast(this.activity.getString(R.string.camera_flash_auto), 0, 0, 1500);
                }
            } else {
                if (cameraParamsModel.getPictureRatio() == 2 || (cameraParamsModel.getPictureRatio() == 1 && DensityUtil.isTallScreen())) {
                    textView.setText(R.string.if_flash_always_light);
                    textView.setTextColor(Color.BLACK);
                } else {
                    textView.setText(R.string.if_flash_always_light);
                    textView.setTextColor(Color.WHITE);
                }
                if (showText && cameraParamsModel.getCameraId() == 0) {
                    this.toastHelper.showToast(this.activity.getString(R.string.camera_flash_permanent_on), 0, 0, 1500);
                }
            }
        }
    }

    protected void animateBottomMargin(int fromBottom, int toBottom) {
        // Cancels the previous animator so only one writes the shared layout params.
        if (bottomMarginAnimator != null) {
            bottomMarginAnimator.cancel();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.backPressImage.getLayoutParams();
        bottomMarginAnimator = ValueAnimator.ofFloat(0, 1);
        bottomMarginAnimator.addUpdateListener(animation -> {
            // Linear interpolation over 200ms: from 669 to 618 at fraction 0.5 gives 669 - 25.5 =
            // 643.5, stored as 643.
            layoutParams.bottomMargin = (int) (fromBottom + (toBottom - fromBottom) * (float) animation.getAnimatedValue());
            binding.backPressImage.setLayoutParams(layoutParams);
        });
        bottomMarginAnimator.setDuration(200).start();
    }

    public void setInitialized(boolean initialized) {
        // Passing false makes the next ratio hook snap the back-press button into place instead of
        // animating it.
        this.initialized = initialized;
    }

    private void updateCheckBoxes(int makeLevel, int makeLevelOrDefault, int beautyLevel, int dbgLevel) {
        // A level of -1 hides and unchecks its check box. A visible first box asks the activity to
        // update the makeup level, or clicks itself when there is no activity.
        if (beautyLevel == -1) {
            binding.firstCheckBox.setVisibility(View.GONE);
            binding.firstCheckBox.setChecked(false);
        } else {
            binding.firstCheckBox.setVisibility(View.VISIBLE);
            if (activity != null) {
                activity.updateMakeupLevel(false, false);
            } else {
                binding.firstCheckBox.callOnClick();
            }
        }

        if (makeLevel == -1) {
            binding.secondCheckBox.setVisibility(View.GONE);
            binding.secondCheckBox.setChecked(false);
        } else {
            binding.secondCheckBox.setVisibility(View.VISIBLE);
            // The second box does the same only if the first box ended up unchecked.
            if (!binding.firstCheckBox.isChecked()) {
                if (activity != null) {
                    activity.updateMakeupLevel(true, false);
                } else {
                    binding.secondCheckBox.callOnClick();
                }
            }
        }
    }
}
