/*
 * Hosts a screen with two stepped seek bars, an optional mini preview window, and skip, close and
 * apply actions, all reached through MovingAverageBinding. newInstance stores a positions array,
 * which onViewCreated hands to MvRevealAnimator. Each exit action blocks repeat clicks through
 * transitioning, runs that animator's enter, and posts to a CameraViewModel live value once it
 * finishes. On its first call, applySelection starts the hint fade and plays a stop sequence on
 * the skin color bar, built by buildBlurParams from the stored beauty alpha. Test flags from
 * MovingAverageController decide whether the mini window exists and which button
 * triggerDefaultButton clicks.
 */
package com.elrovio.camera.movingaverage;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.CameraViewModel;
import com.facebook.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.res.ResourceUtil;
import com.renvozo.library.util.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MovingAverageBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import app.config.CameraConfig2;
import app.config.DefaultConfig;

public class NewMovingAverageFragment extends BaseFragment {
    public static final String TAG = "NewMovingAverageFragment";
    MovingAverageBinding binding;
    ObjectAnimator alphaAnimator;
    CameraViewModel viewModel;
    /**
     * Set in onStop and cleared by applySelection, which then posts the hint values again.
     */
    private boolean stopped;
    /**
     * Created only when test A is enabled and null otherwise; pauseMiniWindow checks for that.
     */
    private MiniWindowController miniWindow;

    boolean exitRequested;
    int selectedPosition;
    int selectedEffect;

    private boolean started;
    /**
     * True from an exit click until MvRevealAnimator's finish listener runs; it blocks all three
     * exit buttons meanwhile.
     */
    private boolean transitioning;
    /**
     * Cleared by the close button, so the skip click it forwards does not log the skip event.
     */
    private boolean statisticsEnabled = true;

    private MvRevealAnimator sequenceController;
    private static final String ARG_POSITION = "POSITION";

    /**
     * Five entries, one for each stop of a five-stop MvSeekBar; buildStepParams picks the closest
     * of them.
     */
    final int[] effectSteps = {0, 35, 55, 75, 100};
    /**
     * getAngleValue indexes this by stop 0 to 4, and an index outside that range throws.
     */
    private final int[] angleSteps = {-30, 0, 15, 30, 45};

    private void pauseMiniWindow() {
        if (MovingAverageController.isTestAEnabled()) {
            // Swaps only while the effect is showing, so the original is in the mini window before
            // the layer is hidden.
            if (miniWindow != null && !miniWindow.isShowingOriginal()) {
                miniWindow.swapPreview();
            }
            binding.textureLayer.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Scoped to the activity, so other observers of the same CameraViewModel see the
            // values this fragment posts.
            viewModel = ViewModelProviders.of(getActivity()).get(CameraViewModel.class);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_moving_average, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes applySelection post the hint again on its next call.
        stopped = true;
    }

    public static NewMovingAverageFragment newInstance(int[] positions) {
        // The positions travel in the arguments Bundle and are read back in onViewCreated.
        NewMovingAverageFragment fragment = new NewMovingAverageFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray(ARG_POSITION, positions);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments or an attached activity, none of the views or click handlers below are
        // set up.
        if (arguments != null && getActivity() != null) {
            int[] positions = arguments.getIntArray(ARG_POSITION);
            sequenceController = new MvRevealAnimator(binding, positions);
            binding.closeIcon.setVisibility(View.VISIBLE);
            binding.testABLayer.setVisibility(View.VISIBLE);
            // Apply starts unclickable with a muted text color.
            binding.applyText.setClickable(false);
            binding.applyText.setTextColor(ResourceUtil.getColor(R.drawable.notification_action_background));
            CameraConfig2.setEnterMovingAverage();

            if (MovingAverageController.isTestAEnabled()) {
                updateMiniWindowStyle(true);
                //初始化效果区
                binding.textureLayer.setVisibility(View.VISIBLE);
                miniWindow = new MiniWindowController(binding.smallTextureView);
                viewModel.getEnabledLive().setValue(true);
                // Each tap swaps the mini window between original and effect and restyles its
                // label to match.
                binding.textureLayer.setOnClickListener(v -> {
                    miniWindow.swapPreview();
                    updateMiniWindowStyle(miniWindow.isShowingOriginal());
                    AnalyticsAgent.logEvent("movingAvg_image_clk");
                });
            }
            binding.contentContainer.setVisibility(View.VISIBLE);
            // The skin color bar starts from stop 1 and the smooth bar from stop 0; the sequence
            // from buildBlurParams starts at 1, matching the skin bar's origin.
            binding.skinColorSeekBar.setOriIndex(1);
            binding.skinColorSeekBar.setListener(new SkinColorSeekListener(this));

            binding.smoothSeekBar.setOriIndex(0);
            binding.smoothSeekBar.setListener(new SkinSmoothSeekListener(this));

            binding.skipText.setOnClickListener(v -> {
                // Ignored during fast repeat clicks and while an exit animation runs.
                if (!ClickUtils.isFastClick() && !transitioning) {
                    pauseMiniWindow();
                    exitRequested = true;
                    binding.closeIcon.setVisibility(View.GONE);
                    binding.smoothSeekBar.resetPosition();
                    binding.skinColorSeekBar.resetPosition();
                    if (alphaAnimator != null) {
                        binding.userPrompt.setVisibility(View.GONE);
                        alphaAnimator.cancel();
                    }
                    // Set before enter so a second tap cannot start another exit; the finish
                    // listener is attached after enter has been called.
                    transitioning = true;
                    sequenceController.enter();
                    sequenceController.setFinishListener(() -> {
                        transitioning = false;
                        if (statisticsEnabled) {
                            AnalyticsAgent.logEvent("movingAvg_skip");
                        }
                        viewModel.getStateLive().setValue(true);
                    });
                }
            });
            binding.closeIcon.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick() && !transitioning) {
                    // Disables statistics before forwarding to skip, so this path logs only
                    // movingAvg_exit.
                    statisticsEnabled = false;
                    binding.skipText.performClick();
                    AnalyticsAgent.logEvent("movingAvg_exit");
                }
            });
            binding.applyText.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick() && !transitioning) {
                    pauseMiniWindow();
                    exitRequested = true;
                    binding.closeIcon.setVisibility(View.GONE);
                    DefaultConfig.setConfigChanged(BaseApplication.getApplication(), true);
                    // The unused state moves to discard and any other state to not-used; the
                    // config-changed flag is set first in both cases.
                    if ("KEY_DEFAULT_CONFIG_UNUSE".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))) {
                        DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_DISCARD");
                    } else {
                        DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_NOT_USED");
                    }
                    transitioning = true;
                    sequenceController.enter();
                    sequenceController.setFinishListener(() -> {
                        transitioning = false;
                        viewModel.getVisibleLive().setValue(true);
                    });
                }
            });
        }
    }
    private void layoutPanels() {
        // Posted so that rootLayout has a measured height. Example: a root of 2000 px and a screen
        // of 1400 px give 2000 - 1866.7 = 133.3, which is raised to 110 dp if that is larger,
        // minus the navigation bar dimension when there is one.
        binding.rootLayout.post(() -> {
            binding.blurView.setVisibility(View.VISIBLE);
            binding.testCLayer.setVisibility(View.VISIBLE);
            float idealHeight = binding.rootLayout.getHeight() - DensityUtil.getScreenHeight() * 4 / 3F;
            int max = (int) Math.max(idealHeight, DensityUtil.dpToPx(110F));
            if (DensityUtil.hasNavigationBar()) {
                max = max - (int) ResourceUtil.getDimenSize(R.id.search_src_text);
            }
            ViewUtils.setHeight(binding.contentContainer, max);
        });
    }

    private void setupPositionSelector() {
        // The apply button stays unclickable until blurView reports a selection, which also gives
        // it the pink background.
        binding.blurTestApplyButton.setClickable(false);
        binding.blurView.setVisibility(View.VISIBLE);
        binding.blurView.setSelectMode(1);
        binding.blurView.autoSelectAfterDelay();
        binding.blurView.setPositionSelectedListener(pos -> {
            selectedPosition = pos;
            binding.blurTestApplyButton.setClickable(true);
            binding.blurTestApplyButton.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_pink_roud_rect);
        });
    }

    final int getAngleValue(int value) {
        // Maps a stop index from 0 to 4 through angleSteps, shifted by 50. Example: stop 0 gives
        // -30 + 50 = 20 before fromSliderValue.
        return MovingAverageController.fromSliderValue(angleSteps[value] + 50);
    }

    private void startHintAnimation() {
        // binding is null before onCreateView, so an early call does nothing.
        if (binding == null) {
            return;
        }
        if (MovingAverageController.isTestBEnabled()) {
            ((ConstraintLayout.LayoutParams) binding.userPrompt.getLayoutParams()).verticalBias = 0.85F;
        }
        binding.userPrompt.setVisibility(View.VISIBLE);
        // One cycle fades out and back in over 1400 ms, and a repeat count of 3 plays it four
        // times in all.
        alphaAnimator = ObjectAnimator.ofFloat(binding.userPrompt, "alpha", 1f, 0f, 1f).setDuration(1400);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addListener(new HintAnimatorListener(this));
        alphaAnimator.setRepeatCount(3);
        alphaAnimator.start();
    }

    private int[] buildBlurParams(int value) {
        // Splits the value into 15-wide steps and rounds up when the remainder is over 7; zero and
        // negative values get fixed stops. Examples: 0 gives 2, -20 gives 0, -10 gives 1, 37 (i 2,
        // j 7) gives 2, 38 (i 2, j 8) gives 3, and 60 gives 4.
        int i = value / 15;
        int j= value % 15;
        int lastStop;
        if (value == 0) {
            lastStop = 2;
        } else if (value < -15) {
            lastStop = 0;
        } else if (value < 0) {
            lastStop = 1;
        } else if (j > 7) {
            lastStop = i + 1;
        } else {
            lastStop = i;
        }
        int[] result;
        // Stop indices that MvSeekBar.setPositions plays in order: 1, 0, 1, 4 and then the final
        // stop, which is dropped when it is 4 so the sequence does not repeat 4.
        if (lastStop != 4) {
            result = new int[]{1, 0, 1, 4, lastStop};
        } else {
            result = new int[]{1, 0, 1, 4};
        }
        return result;
    }

    final int[] buildStepParams(int value) {
        // Example: 68 gives i 3. It is 7 from 75 and 32 from 100, so it stays 3. 80 and above
        // give 4. Ties stay on the lower stop, and values at or below -20 read effectSteps[-1] and
        // throw.
        int i = value / 20;
        if (i != effectSteps.length - 1) {
            if (i < effectSteps.length - 1) {
                int diffLeft = Math.abs(value - effectSteps[i]);
                int diffRight = Math.abs(value - effectSteps[i + 1]);
                if (diffLeft > diffRight) {
                    i = i + 1;
                }
            } else {
                i = effectSteps.length - 1;
            }
        }
        int[] result;
        // Same shape as buildBlurParams: fixed stops 0, 2 and 4, then i, unless i is 4, which
        // would repeat the last entry.
        if (i != 4) {
            result = new int[]{0, 2, 4, i};
        } else {
            result = new int[]{0, 2, 4};
        }
        return result;
    }

    public MiniWindowController getMiniWindow() {
        return miniWindow;
    }

    public void applySelection() {
        // The first call starts playback; later calls act only after onStop.
        if (!started) {
            started = true;
            startHintAnimation();
            viewModel.getHintLive().postValue(selectedPosition);
            binding.applyText.setClickable(false);
            int beautyTypeAlpha = CameraConfig2.getBeautyTypeAlpha(12);
            // The stored alpha is shifted by 50 before it is mapped to stops.
            int[] positions = buildBlurParams(beautyTypeAlpha - 50);
            binding.skinColorSeekBar.setPositions(positions);
            // setPositions posts its work, so both state listeners are in place before playNext
            // first runs.
            binding.skinColorSeekBar.setListener2(new PrimarySeekStateListener(this));
            binding.smoothSeekBar.setListener2(new SecondarySeekStateListener(this));
        } else if (stopped) {
            stopped = false;
            // Both branches post the hint; with either test flag on, the chosen effect level is
            // posted as well.
            if (!MovingAverageController.isTestAEnabled() && !MovingAverageController.isTestBEnabled()) {
                viewModel.getHintLive().postValue(selectedPosition);
            }  else {
                viewModel.getHintLive().postValue(selectedPosition);
                viewModel.getLevelLive().postValue(selectedEffect);
            }
        }
    }

    public void triggerDefaultButton() {
        // With neither test flag on, the blur test skip button is the default; otherwise skipText
        // is.
        if (!MovingAverageController.isTestAEnabled() && !MovingAverageController.isTestBEnabled()) {
            binding.blurTestSkipButton.performClick();
        } else {
            binding.skipText.performClick();
        }
    }

    private void updateMiniWindowStyle(boolean mShowOriginal) {
        // Outline clipping needs API 21, so older devices get only the backgrounds and the label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.textureLayer.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_787878);
            binding.smallTextureView.setOutlineProvider(new RoundOutlineProvider(10F));
            binding.smallTextureView.setClipToOutline(true);

            if (mShowOriginal) {
                binding.effectPrompt.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_br_bl_787878);
                binding.effectPrompt.setText(getString(com.niuniu.beautycam.R.string.mv_small_window_ori));
            } else {
                binding.effectPrompt.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_br_bl_fb5986);
                binding.effectPrompt.setText(getString(com.niuniu.beautycam.R.string.mv_small_window_effect));
            }
        } else {
            binding.textureLayer.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_787878);

            if (mShowOriginal) {
                binding.effectPrompt.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_br_bl_787878);
                binding.effectPrompt.setText(getString(com.niuniu.beautycam.R.string.mv_small_window_ori));
            } else {
                binding.effectPrompt.setBackgroundResource(com.niuniu.beautycam.R.drawable.radius_10_br_bl_fb5986);
                binding.effectPrompt.setText(getString(com.niuniu.beautycam.R.string.mv_small_window_effect));
            }
        }
    }
}
