/*
 * Drives the AI beauty step of the selfie confirm screen, where a GaldaRixController does the
 * processing and reports back through its state LiveData. The start button checks the feature
 * switch, face data and any existing filter, then either asks the view model to export the image
 * to the helper or reuses the last result. A success state stores the pre-beauty image, shows the
 * result as a filter over it and slides in the adjustment panel. The seek bar sets the filter
 * opacity and moves a floating value bubble. Confirm, cancel, back and a status 3 state all end in
 * setSelfieMode, which commits a blended bitmap to the view model or restores the stored image.
 */
package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import android.support.v7.appcompat.R;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TimingInfoHolder;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.EuroAreaChecker;
import com.elrovio.camera.beauty.BgEnhanceProcessor;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.mtaibeautysdk.compress.CompressSizeProvider;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivitySelfieConfirmBinding;

import app.galdarix.GaldaRixConfig;
import app.galdarix.GaldaRixController;
import app.config.AppPrefs;
import app.config.CameraConfig2;

/**
 * 美颜确认页的 AI 美颜管理器，负责 AI 美颜的各项操作。
 */
public class SelfieConfirmController {

    /**
     * Bitmap shown before the AI result was applied. When it is set, setSelfieMode puts it back on
     * both confirm and cancel.
     */
    private Bitmap imageBitmap;
    ActivitySelfieConfirmBinding binding;
    /**
     * Pre-beauty blur-dark bitmap and its image mode, used by setSelfieMode(false) to undo the
     * result. They are filled on each success state and by setSourceBitmap.
     */
    private Bitmap blurDarkBitmap;
    private int imageMode;
    private SelfieConfirmActivity activity;
    /**
     * Built by the first startProgressAnimation call and reused after that.
     */
    private ValueAnimator progressAnimator;
    private GaldaRixController selfieHelper;
    /**
     * Horizontal offset in pixels added to the value bubble's left margin: 30dp, converted once
     * for the device density.
     */
    private int thumbOffset;
    private SelfieConfirmViewModel viewModel;

    public SelfieConfirmController(SelfieConfirmActivity activity, ActivitySelfieConfirmBinding binding, SelfieConfirmViewModel viewModel) {
        this.binding = binding;
        this.viewModel = viewModel;
        this.activity = activity;
        //把dp转为px
        this.thumbOffset = DensityUtil.dpToPx(30.0f);
        // The helper gets the root view as its parent. Its state LiveData is observed with the
        // activity as lifecycle owner, so updates stop once the activity is destroyed.
        selfieHelper = new GaldaRixController(activity, (ViewGroup) this.binding.getRoot(), true);
        selfieHelper.getStateLiveData().observe(activity, operationState -> {
            if (operationState == null) {
                return;
            }
            // Status 0 is handled as a finished result and status 3 as a cancel that restores the
            // previous image. Any other status is ignored here.
            if (operationState.getStatus() == 0) {
                if (AppCommonUtils.isLegacyFeatureDisabled()) {
                    ToastUtil.showCenterTip(activity, "基准图：" + (GaldaRixConfig.isAsianBrown() ? "黑种人" : "黄种人"));
                }

                //处理成功显示界面
                imageBitmap = binding.sourceImageView.getImageBitmap();
                blurDarkBitmap = binding.sourceImageView.getBlurDarkBitmap();
                imageMode = binding.sourceImageView.getImageMode();
                beautyBitmap = operationState.getBeautyBitmap();
                previewBitmap = operationState.getPreviewBitmap();
                //把滑杆调到上次保存的进度
                int progress = GaldaRixConfig.getProgress();
                this.binding.galdaRixSeekBar.setProgress(progress);
                highlightLevel(progress);
                this.binding.tvProgress.setText("" + progress);
                // The beauty bitmap goes in as the blur-dark layer and the preview bitmap as the
                // filter layer whose alpha follows the slider. The stored pre-beauty bitmap stays
                // the base image.
                this.binding.sourceImageView.replaceBlurDark(operationState.getBeautyBitmap(), false);
                this.binding.sourceImageView.setImageBitmap(blurDarkBitmap);
                this.binding.sourceImageView.replaceFilter(operationState.getPreviewBitmap(), false);
                this.binding.sourceImageView.setFilterAlpha(GaldaRixConfig.getProgress() * 1.0f / 100);

                // The loading indicator is hidden only when the image view reports its next
                // render, not when the state arrives.
                binding.sourceImageView.setOnRenderListener(() -> activity.showLoading(false));

                // When the helper asks to skip the animation, the result is confirmed at once with
                // no panel shown. The flag is then reset so the next run animates again.
                if (selfieHelper.isSkipAnimation()) {
                    setSelfieMode(true);
                    selfieHelper.setSkipAnimation(false);
                    return;
                }
                if (binding.switchView.getVisibility() == View.VISIBLE) {
                    binding.setShowFilterExplain(false);
                }
                binding.bottomOptContainer.setVisibility(View.INVISIBLE);
                binding.startGaldaRix.setVisibility(View.GONE);
                //重置界面状态
                binding.aiAdjustmentContainer.setVisibility(View.VISIBLE);
                // The panel animates in, and the value bubble pops up over the slider only when
                // that animation ends.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //显示拖动滑杆
                        startProgressAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.aiAdjustmentContainer.startAnimation(animation);

                if (AppCommonUtils.isLegacyFeatureDisabled()) {
                    showDebugInfo();
                }
                MtAnalyticsAgent.logEvent("galdarix_selfie_imp");
            } else if (operationState.getStatus() == 3){
                setSelfieMode(false);
            }
        });

        this.binding.galdaRixSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
        this.binding.ibtnBeautyConfirm.setOnClickListener(v -> {
            setSelfieMode(true);
        });
        this.binding.ibtnBeautyCancel.setOnClickListener(v -> {
            setSelfieMode(false);
        });
        // Guards run in order. Fast repeated taps are dropped, a switched-off feature and missing
        // face data each show a toast, and an image that already has a beauty filter is ignored
        // silently.
        this.binding.startGaldaRix.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!GaldaRixConfig.isSwitchOn()) {
                ToastUtil.showCenterTip(activity, activity.getString(com.niuniu.beautycam.R.string.server_not_work));
                return;
            }
            if (this.viewModel.hasBeautyFilter()) {
                return;
            }
            if (!this.viewModel.hasFaceData()) {
                ToastUtil.showCenterTip(activity, activity.getString(com.niuniu.beautycam.R.string.need_face));
                return;
            }
            MtAnalyticsAgent.logEvent("galdarix_icon");
            binding.llGaldaRixTips.setVisibility(View.GONE);


            // With no input bitmap the helper has never run, so the image is exported to start
            // processing. Otherwise the two background-enhance branches re-export, and the last
            // branch replays the stored beautyBitmap and previewBitmap without a new request.
            if (!selfieHelper.hasInputBitmap()) {
                this.viewModel.exportWithCallback(selfieHelper, true, false, false);
            } else {
                if (BgEnhanceProcessor.canEnhance() && CameraConfig2.isEnableBgEnhance() && !selfieHelper.isProcessing()) {
                    this.viewModel.exportWithCallback(selfieHelper, false, true, false);
                } else if (BgEnhanceProcessor.canEnhance() && !CameraConfig2.isEnableBgEnhance() && selfieHelper.isProcessing()) {
                    this.viewModel.exportWithCallback(selfieHelper, false, true, false);
                } else {
                    binding.sourceImageView.replaceBlurDark(beautyBitmap, false);
                    binding.sourceImageView.replaceFilter(previewBitmap, false);
                    binding.sourceImageView.setFilterAlpha(GaldaRixConfig.getProgress() * 1.0f / 100);
                    binding.sourceImageView.setImageBitmap(blurDarkBitmap);
                    // Image modes below 3 become 2 unless the last mode was 4, and all others
                    // become 4. For example, mode 1 with a last mode of 4 ends up as 4.
                    if (binding.sourceImageView.getImageMode() < 3 &&
                            binding.sourceImageView.getLastImageMode() != 4) {
                        binding.sourceImageView.setImageMode(2);
                    } else {
                        binding.sourceImageView.setImageMode(4);
                    }
                    binding.startGaldaRix.setVisibility(View.GONE);
                    binding.bottomOptContainer.setVisibility(View.INVISIBLE);
                    if (binding.switchView.getVisibility() == View.VISIBLE) {
                        binding.setShowFilterExplain(false);
                    }

                    // Same panel entrance as on a success state, ending in the value bubble
                    // animation.
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //显示拖动滑杆
                            startProgressAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    binding.aiAdjustmentContainer.startAnimation(animation);

                    MtAnalyticsAgent.logEvent("galdarix_selfie_imp");
                }
            }
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                binding.tvGaldaRixDebug.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDebugInfo() {
        // Nothing is shown when the helper has no timing result. The total is the sum of the five
        // timing fields; for example, 100 + 200 + 1500 + 300 + 50 gives 2150.
        TimingInfoHolder.TimingInfo time = selfieHelper.getProcessResult();
        //展示图片大小
        if (time != null) {
            String gid = "Gid：" + time.gid + "\n";
            String originalSize = "原图尺寸：" + time.originalSize.x + "x" + time.originalSize.y + "\n";
            String compressSize = "压缩后尺寸：" + time.compressedSize.x + "x" + time.compressedSize.y + "\n";
            String originalByte = "压缩后大小：" + CompressSizeProvider.getInstance().getCompressSize() + "\n";
            String getConfigTime = "获取图片压缩信息时间：" + time.configTime + "\n";
            String compressTime = "图片压缩及转码时间：" + time.compressTime + "\n";
            String serverHandle = "服务器ai美颜处理耗时：" + time.serverTime + "\n";
            String download = "下载ai美颜耗时：" + time.downloadTime + "\n";
            String localHandle = "本地ai美颜后处理耗时：" + time.postProcessTime + "\n";
            String totalTime = "总耗时：" + (time.configTime + time.compressTime + time.serverTime + time.downloadTime + time.postProcessTime);
            binding.tvGaldaRixDebug.setText(gid + originalSize + compressSize + originalByte + getConfigTime + compressTime + serverHandle + download + localHandle + totalTime);
        }
    }

    public boolean isSelfieActive() {
        // True while the helper's loading view is visible; false when there is no helper.
        return selfieHelper != null && selfieHelper.isLoadingVisible();
    }

    public boolean isPanelVisible() {
        return binding != null && binding.aiAdjustmentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 如果操作面板没有显示，才能返回
     *
     * @return true 已经拦截该返回、false 没有被拦截
     */
    public boolean handleBackPressed() {
        // A visible panel is closed as a cancel, which restores the pre-beauty image. Otherwise
        // the helper gets a chance to cancel a pending long click. Only when neither applies is
        // the back press left to the caller.
        if (binding.aiAdjustmentContainer.getVisibility() == View.VISIBLE) {
            setSelfieMode(false);
            return true;
        } else if (selfieHelper.tryLongClickCancel()) {
            return true;
        } else {
            return false;
        }
    }

    public void startProgressAnimation() {
        // The sizes and the track width are measured once, when the animator is first built, and
        // every later start reuses them.
        if (progressAnimator == null) {
            final int height = DensityUtil.dpToPx(56.0f);
            final int width = DensityUtil.dpToPx(50.0f);
            final float textSize = DensityUtil.dpToPxFloat(57.0f);
            //得到进度条的宽度，从而算出滑块起点结束的位置
            int rangeWidth = binding.galdaRixSeekBar.getProgressDrawable().getBounds().width();
            progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            // The second control point has y 1.65, so the eased value rises above 1 before
            // settling. This makes the bubble briefly grow past its full size.
            progressAnimator.setInterpolator(PathInterpolatorCompat.create(0.54f, 1.65f, 0.63f, 0.80f));
            progressAnimator.setDuration(500);
            progressAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                // lp and textLp are the same LayoutParams object, so every field set below reaches
                // the bubble in the single setLayoutParams call.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.tvProgress.getLayoutParams();
                lp.height = (int) (height * value);
                lp.width = (int) (width * value);
                ConstraintLayout.LayoutParams textLp = (ConstraintLayout.LayoutParams) binding.tvProgress.getLayoutParams();
                // The top margin shrinks from 57dp at the start to 0 at the end, so the bubble
                // rises into place while it grows.
                lp.topMargin = (int) (textSize - value * textSize);
                // The bubble tracks the thumb. With a 600px track, progress 50 and a 90px offset,
                // the left margin is 600 * 0.5 + 90 = 390px.
                textLp.leftMargin = (int) (rangeWidth * binding.galdaRixSeekBar.getProgress() / 100.0f + thumbOffset);
                textLp.matchConstraintPercentWidth = value;
                textLp.matchConstraintPercentHeight = value;
                binding.tvProgress.setLayoutParams(textLp);
            });
        }
        // The bubble is made visible before the animation starts, and onStopTrackingTouch hides it
        // again.
        binding.tvProgress.setVisibility(View.VISIBLE);
        progressAnimator.start();
    }

    public GaldaRixController getSelfieHelper() {
        return selfieHelper;
    }

    /**
     * Ends the adjustment session. In both cases the panel is hidden and the bottom controls and
     * start button come back; ok chooses between committing the result and restoring the stored
     * image.
     */
    private void setSelfieMode(boolean ok) {
        //关闭蒙板
        binding.aiAdjustmentContainer.setVisibility(View.GONE);
        //显示开始美颜按钮
        binding.bottomOptContainer.setVisibility(View.VISIBLE);
        binding.startGaldaRix.setVisibility(View.VISIBLE);
        if (BgEnhanceProcessor.canEnhance()) {
            binding.setShowFilterExplain(true);
        }

        // If a blur-dark bitmap was captured, cancel restores it into both layers along with the
        // stored mode. It then reports to the view model through confirmEdit.
        if (!ok) {
            //恢复至美颜前
            if (blurDarkBitmap != null) {
                binding.sourceImageView.replaceBlurDark(blurDarkBitmap, false);
                binding.sourceImageView.replaceFilter(blurDarkBitmap, false);
                binding.sourceImageView.setImageMode(imageMode);
            }

            binding.sourceImageView.setFilterAlpha(255);
            viewModel.confirmEdit();
        } else {
            MtAnalyticsAgent.logEventKeyValue("galdarix_selfie_yes", "AI美颜滑杆值", binding.galdaRixSeekBar.getProgress() + "");

            // Modes of 3 and above map to 4 and the rest to 2, without the last-mode check used by
            // the start button.
            if (binding.sourceImageView.getImageMode() >= 3) {
                binding.sourceImageView.setImageMode(4);
            } else {
                binding.sourceImageView.setImageMode(2);
            }
            // The view model gets the helper's output and input bitmaps plus the slider fraction
            // (80 gives 0.8). The view shows the matching blend from blendBitmap.
            viewModel.applyEffect(selfieHelper.getOutputBitmap(), selfieHelper.getInputBitmap(), binding.galdaRixSeekBar.getProgress() / 100f);
            binding.sourceImageView.replaceFilter(blendBitmap(binding.galdaRixSeekBar.getProgress() / 100f), false);
        }
        // This runs after either branch, so the base image goes back to the bitmap captured at the
        // last success.
        if (imageBitmap != null) {
            binding.sourceImageView.setImageBitmap(imageBitmap);
        }

        binding.tvGaldaRixDebug.setVisibility(View.GONE);
    }

    /**
     * 判断是否显示气泡。
     *
     * @param bitmap 源图
     * @return true 显示气泡
     */
    public boolean shouldShowBubble(Bitmap bitmap) {
        // Showing the bubble counts as a use: the stored count rises each time this returns true.
        // So at most three calls return true, and two calls for one screen use up two of them.
        if (bitmap != null && !bitmap.isRecycled() && GaldaRixConfig.isAsianBrown()) {
            //判断图片的大小
            if (bitmap.getWidth() * bitmap.getHeight() < 1280 * 720) {
                int bubbleShowTimes = GaldaRixConfig.getInt("AI_BEAUTY_SELFIE_BUBBLE_SHOW_TIME");
                if (bubbleShowTimes < 3) {
                    GaldaRixConfig.putInt("AI_BEAUTY_SELFIE_BUBBLE_SHOW_TIME", bubbleShowTimes + 1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否可以进入自拍
     *
     * @return true 结果准备好
     */
    public boolean isSelfieReady() {
        // Ready once the helper holds an input bitmap from an earlier export.
        return selfieHelper != null && selfieHelper.hasInputBitmap();
    }

    /**
     * 更新自拍美颜按钮的显示状态：
     * 有脸引导阴影、没脸无阴影不可点击！
     */
    public void updateSelfieButton(Bitmap originBitmap) {
        // When the image is sessionless, the device is in the euro area or
        // AppPrefs.isAnyCachedFlag() is true, the button is left exactly as it was.
        if (!viewModel.isSessionless() && !EuroAreaChecker.isEuroArea(activity) && !AppPrefs.isAnyCachedFlag()) {
            binding.startGaldaRix.setVisibility(View.VISIBLE);
            // The button is active only with face data and no beauty filter yet, matching the
            // start-button guards. The tip bubble may then appear, within shouldShowBubble's
            // limits.
            if (viewModel.hasFaceData() && !viewModel.hasBeautyFilter()) {
                binding.startGaldaRix.setAlpha(1.0f);
                binding.startGaldaRix.setTag("Has Face");
                binding.startGaldaRix.setActive(true);
                binding.startGaldaRix.setBackgroundResource(com.niuniu.beautycam.R.drawable.ai_beauty_shadow_btn);
                if (shouldShowBubble(originBitmap)) {
                    binding.tvGaldaRixTips.setText(R.string.TextAppearance_AppCompat_Caption);
                    binding.llGaldaRixTips.setVisibility(View.VISIBLE);
                } else {
                    binding.llGaldaRixTips.setVisibility(View.GONE);
                }
            } else {
                // In the inactive state the tip bubble's visibility is not touched.
                binding.startGaldaRix.setAlpha(0.5f);
                binding.startGaldaRix.setBackgroundResource(com.niuniu.beautycam.R.drawable.ai_beauty_no_shadow_btn);
                binding.startGaldaRix.setActive(false);
            }
        }
    }

    /**
     * Result bitmaps from the last success state, reused when the start button is pressed again
     * without a new export.
     */
    private Bitmap beautyBitmap;
    private Bitmap previewBitmap;
    /**
     * The last blend and the key it was built for, so blendBitmap can return the same bitmap for
     * an unchanged request.
     */
    private Bitmap blendedBitmap;
    private String currentMixKey;

    public Bitmap getBlendedBitmap() {
        return blendedBitmap;
    }

    public Bitmap blendBitmap(float progress) {
        long timeStart = System.currentTimeMillis();
        // Returns null when either helper bitmap is missing, before any cache check.
        if (selfieHelper.getOutputBitmap() == null || selfieHelper.getInputBitmap() == null)
            return null;
        else {
            // The key joins the string forms of the output and input bitmaps with the progress. A
            // repeat call with the same bitmap objects and fraction returns the cached blend
            // without native work.
            StringBuilder builder = new StringBuilder();
            builder.append(selfieHelper.getOutputBitmap().toString());
            builder.append(selfieHelper.getInputBitmap().toString());
            builder.append(progress);
            // 输入图与比例都未变化时直接复用上次的混合结果
            if (builder.toString().equals(currentMixKey)) {
                return blendedBitmap;
            } else {
                try {
                    currentMixKey = builder.toString();
                    // Both bitmaps are copied into native buffers. The blend is written into bmpB,
                    // the copy of the input, and read back before both buffers are recycled.
                    NativeBitmap bmpA = NativeBitmap.createBitmap(selfieHelper.getOutputBitmap().getWidth(), selfieHelper.getOutputBitmap().getHeight());
                    NativeBitmap.drawBitmap(selfieHelper.getOutputBitmap(), bmpA);
                    NativeBitmap bmpB = NativeBitmap.createBitmap(selfieHelper.getInputBitmap().getWidth(), selfieHelper.getInputBitmap().getHeight());
                    NativeBitmap.drawBitmap(selfieHelper.getInputBitmap(), bmpB);

                    MixingUtil.alphaMix(bmpB, bmpA, progress);
                    Debug.d("ai_beauty", "耗费时间--->" + (System.currentTimeMillis() - timeStart));
                    blendedBitmap = bmpB.getImage();
                    bmpB.recycle();
                    bmpA.recycle();

                    return blendedBitmap;
                } catch (Exception e) {
                    // On any failure, the unblended input bitmap is returned instead of a mix.
                    return selfieHelper.getInputBitmap();
                }
            }
        }
    }

    /**
     * 根据当前封面的主题色，来调节美颜对比组件的颜色
     *
     * @param dark 封面的主题色，true 黑色、false 白色
     */
    public void applyTheme(boolean dark) {
        if (dark) {
            //黑色，底部半透明、标题白色
            binding.aiAdjustmentContainer.setBackgroundColor(0x80000000);
            binding.llAiBottomMenu.setBackgroundColor(0x00000000);
            binding.tvBeautyTitle.setTextColor(0xFFFFFFFF);
        } else {
            //白色，底部白、标题黑色
            binding.aiAdjustmentContainer.setBackgroundColor(0xFFFFFFFF);
            binding.llAiBottomMenu.setBackgroundColor(0xFFFFFFFF);
            binding.tvBeautyTitle.setTextColor(0xFF000000);
        }

        // The current bounds are copied onto the reloaded thumb and progress drawables. Their
        // positions, and the track width used for the value bubble, stay the same without a new
        // layout pass.
        Rect thumbBounds = binding.galdaRixSeekBar.getThumb().getBounds();
        Rect progressBounds = binding.galdaRixSeekBar.getProgressDrawable().getBounds();
        binding.galdaRixSeekBar.setThumb(ResourceUtils.getDrawable(activity.getResources(), com.niuniu.beautycam.R.drawable.ai_beauty_seekbar_thumb_bg));
        binding.galdaRixSeekBar.setProgressDrawable(ResourceUtils.getDrawable(activity.getResources(), com.niuniu.beautycam.R.drawable.ai_beauty_seekbar_progress_drawable_bg));
        binding.galdaRixSeekBar.getThumb().setBounds(thumbBounds);
        binding.galdaRixSeekBar.getProgressDrawable().setBounds(progressBounds);
    }

    /**
     * 更新取消美颜时用于恢复的图片和显示模式
     */
    public void setSourceBitmap(Bitmap sourceBitmap, int mode) {
        // Ignored until the helper has an input bitmap, so the stored restore image is left
        // unchanged before the first run.
        if (selfieHelper != null && selfieHelper.hasInputBitmap()) {
            this.blurDarkBitmap = sourceBitmap;
            this.imageMode = mode;
        }
    }

    /**
     * Moves the value bubble only for user drags. Every change, including the programmatic one on
     * a success state, updates the highlight and the filter alpha.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                int rangeWidth = binding.galdaRixSeekBar.getProgressDrawable().getBounds().width();
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.tvProgress.getLayoutParams();
                lp.leftMargin = (int) (rangeWidth * progress / 100.0f + thumbOffset);
                binding.tvProgress.setLayoutParams(lp);
                binding.tvProgress.setText("" + progress);
            }
            highlightLevel(progress);
            // Progress 0 to 100 becomes alpha 0 to 1; for example, 25 gives 0.25.
            binding.sourceImageView.setFilterAlpha(progress * 1.0f / 100);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Each touch replays the bubble pop-up animation from the start.
            startProgressAnimation();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The next success state restores the slider to the value saved here.
            GaldaRixConfig.setProgress(seekBar.getProgress());
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            binding.tvProgress.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Highlights one of three labels: 0-33 tvNatural, 34-66 tvSmooth, 67-100 tvPerclein. For
     * example, 33 still highlights tvNatural, and 67 switches to tvPerclein.
     */
    private void highlightLevel(int progress) {
        if (progress > 66) {
            binding.tvPerclein.setTextColor(0xFFFB5986);
            binding.tvPerclein.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvNatural.setTextColor(0xFF999999);
            binding.tvNatural.setTypeface(Typeface.DEFAULT);
            binding.tvSmooth.setTextColor(0xFF999999);
            binding.tvSmooth.setTypeface(Typeface.DEFAULT);
        } else if (progress > 33) {
            binding.tvPerclein.setTextColor(0xFF999999);
            binding.tvPerclein.setTypeface(Typeface.DEFAULT);
            binding.tvNatural.setTextColor(0xFF999999);
            binding.tvNatural.setTypeface(Typeface.DEFAULT);
            binding.tvSmooth.setTextColor(0xFFFB5986);
            binding.tvSmooth.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.tvPerclein.setTextColor(0xFF999999);
            binding.tvPerclein.setTypeface(Typeface.DEFAULT);
            binding.tvNatural.setTextColor(0xFFFB5986);
            binding.tvNatural.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvSmooth.setTextColor(0xFF999999);
            binding.tvSmooth.setTypeface(Typeface.DEFAULT);
        }
    }

}
