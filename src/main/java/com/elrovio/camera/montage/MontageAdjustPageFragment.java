/*
 * Adjusts one facial feature at a time (face, eyes, eyebrows, mouth or nose, chosen by the group
 * type 2, 4, 5, 6 or 909) with up to three seek bars. onCreateView inflates the binding and
 * fetches the view models, then onViewCreated runs initSeekBars and bindListeners, and
 * bindListeners ends by syncing the bars from any saved parameters. applyScale, applyYOffset and
 * applyXOffset drive the first, second and third rows. Each writes the new value into the shared
 * adjust-parameter bean and the personal-data model, both held by the ArLongIdFormatter singleton.
 * Each then posts a chain-parameter list to the dress-up view model.
 */
package com.elrovio.camera.montage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.montage.bean.MontageAdjustParamsBean;
import com.elrovio.camera.montage.bean.MontagePersonalDataBean;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.facebook.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MontageAdjustPageBinding;

import java.util.List;

/**
 * 蒙妆美颜的调节界面
 */
public class MontageAdjustPageFragment extends MontagePageFragment {

    /**
     * Shared adjust state taken from the ArLongIdFormatter singleton; it may stay null until the
     * singleton has parameters, so hasAdjustParams fetches it again before each change.
     */
    private MontageAdjustParamsBean adjustParams;

    /**
     * 当前调整的各种百分比所用的config
     */
    private MontageConfig.AdjustParams adjustConfig;
    /**
     * Receives absolute size and position values computed from the original values in
     * adjustParams; it is loaded in initSeekBars, so any apply call must come after that.
     */
    private MontagePersonalDataBean personalData;
    /**
     * Inflated in onCreateView; every method here reads views through it.
     */
    private MontageAdjustPageBinding binding;

    /**
     * Carries the back event and the chain-parameter lists posted by notifyParamChanged.
     */
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialViewModel materialViewModel;
    /**
     * True from the end of bindListeners until onDestroyView.
     */
    private boolean listenersBound;

    /**
     * 绑定事件监听
     */
    private void bindListeners() {

        // Each listener is built with this fragment so it can hand progress back to the apply
        // methods.
        binding.firstSeekbar.setOnProgressChangeListener( new FirstSeekbarListener(this));

        binding.secondSeekbar.setOnProgressChangeListener( new SecondSeekbarListener(this));

        binding.thirdSeekbar.setOnProgressChangeListener( new ThirdSeekbarListener(this));

        // The back press is only posted to the shared view model; this fragment does not navigate
        // itself.
        binding.backButton.setOnClickListener(view -> {
            dressUpViewModel.getBackEvent().postValue(true);
        });
        listenersBound = true;
        // Replaces the midpoint progress set in initSeekBars with the saved values when adjust
        // parameters already exist.
        syncProgressFromParams();
    }

    /**
     * 根据当前调整类型初始化调整条
     */
    private void initSeekBars() {

        personalData = ArLongIdFormatter.getInstance().getPersonalData();

        // The config gives titles, [min, max] ranges and the steps that convert offsets into
        // progress for the current group.
        adjustConfig = MontageConfig.getAdjustConfig(getGroupType());

        binding.firstAdjustLayout.setVisibility(View.VISIBLE);
        binding.secondAdjustLayout.setVisibility(View.VISIBLE);

        binding.firstTitleText.setText( adjustConfig.titleFirst);
        binding.secondTitleText.setText( adjustConfig.titleSecond);

        binding.firstSeekbar.setRange( adjustConfig.rangeFirst[0],  adjustConfig.rangeFirst[1]);
        binding.secondSeekbar.setRange( adjustConfig.rangeSecond[0],  adjustConfig.rangeSecond[1]);
        // Origin and starting progress are the range midpoint by integer division, e.g. a range of
        // {80, 120} gives 100.
        binding.firstSeekbar.setOriginPosition(( adjustConfig.rangeFirst[0] +  adjustConfig.rangeFirst[1]) / 2);
        binding.secondSeekbar.setOriginPosition(( adjustConfig.rangeSecond[0] +  adjustConfig.rangeSecond[1]) / 2);
        binding.firstSeekbar.setProgress(( adjustConfig.rangeFirst[0] +  adjustConfig.rangeFirst[1]) / 2);
        binding.secondSeekbar.setProgress(( adjustConfig.rangeSecond[0] +  adjustConfig.rangeSecond[1]) / 2);

        // Only eyes (4) and eyebrows (5) get the third, horizontal row, which matches the only
        // cases handled by applyXOffset.
        if (getGroupType() == 5 || getGroupType() == 4) {
            binding.thirdAdjustLayout.setVisibility(View.VISIBLE);
            binding.thirdTitleText.setText( adjustConfig.titleThird);
            binding.thirdSeekbar.setRange( adjustConfig.rangeThird[0],  adjustConfig.rangeThird[1]);
            binding.thirdSeekbar.setOriginPosition(( adjustConfig.rangeThird[0] +  adjustConfig.rangeThird[1]) / 2);
            binding.thirdSeekbar.setProgress(( adjustConfig.rangeThird[0] +  adjustConfig.rangeThird[1]) / 2);
        } else {
            binding.thirdAdjustLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Treats progress as a percentage, so the factor is progress / 100 (150 gives 1.5). For eyes,
     * eyebrows, mouth and nose, the model size is the original size times this factor. The
     * notified value is the factor divided by lastScaleFactor, a ratio to the last applied scale,
     * e.g. 1.5 / 1.0 = 1.5. For the face, the factor itself is set as scale Y and sent with code
     * 3.
     */
    final void applyScale(int progress) {
        // Without adjust parameters, nothing changes, not even the label.
        if (!hasAdjustParams()) {
            return;
        }
        // The adjusted flag is set before the switch, so a group type that matches no case still
        // marks the montage as adjusted.
        ArLongIdFormatter.getInstance().setAdjusted(true);
        binding.firstValueText.setText(String.valueOf(progress) + "%");
        switch (getGroupType()) {
            case 2:
                adjustParams.faceParams.scaleFactorY = (double) progress / 100;
                personalData.getFace().setScaley(adjustParams.faceParams.scaleFactorY);
                notifyParamChanged(3, adjustParams.faceParams.scaleFactorY);
                break;
            case 4:
                adjustParams.eyeParams.scaleFactor = (double) progress / 100;
                personalData.getEye().setScalex(adjustParams.eyeParams.oriSizeX * adjustParams.eyeParams.scaleFactor);
                personalData.getEye().setScaley(adjustParams.eyeParams.oriSizeY * adjustParams.eyeParams.scaleFactor);
                notifyParamChanged(4, adjustParams.eyeParams.scaleFactor / adjustParams.eyeParams.lastScaleFactor);
                break;
            case 5:
                adjustParams.eyeBrowsParams.scaleFactor = (double) progress / 100;
                personalData.getEyebrow().setScalex(adjustParams.eyeBrowsParams.oriSizeX * adjustParams.eyeBrowsParams.scaleFactor);
                personalData.getEyebrow().setScaley(adjustParams.eyeBrowsParams.oriSizeY * adjustParams.eyeBrowsParams.scaleFactor);
                notifyParamChanged(4, adjustParams.eyeBrowsParams.scaleFactor / adjustParams.eyeBrowsParams.lastScaleFactor);
                break;
            case 6:
                adjustParams.mouthParams.scaleFactor = (double) progress / 100;
                personalData.getMouth().setScalex(adjustParams.mouthParams.oriSizeX * adjustParams.mouthParams.scaleFactor);
                personalData.getMouth().setScaley(adjustParams.mouthParams.oriSizeY * adjustParams.mouthParams.scaleFactor);
                // The mustache width follows the mouth factor, applied to the mustache's own
                // original width; its height is left as is.
                personalData.getMustache().setScalex(adjustParams.moustacheParams.oriSizeX * adjustParams.mouthParams.scaleFactor);
                notifyParamChanged(4, adjustParams.mouthParams.scaleFactor / adjustParams.mouthParams.lastScaleFactor);
                break;
            case 909:
                adjustParams.noseParams.scaleFactor = (double) progress / 100;
                personalData.getNose().setScalex(adjustParams.noseParams.oriSizeX * adjustParams.noseParams.scaleFactor);
                personalData.getNose().setScaley(adjustParams.noseParams.oriSizeY * adjustParams.noseParams.scaleFactor);
                notifyParamChanged(4, adjustParams.noseParams.scaleFactor / adjustParams.noseParams.lastScaleFactor);
                break;
        }
    }

    /**
     * For the face, the second bar is a horizontal scale: factor = progress / 100, applied to the
     * face width and to the mustache2 width, with the ratio to lastScaleFactorX sent under code 2.
     * For the other features, it is a vertical offset: progress / stepSecond, subtracted from the
     * original Y. With step 10 and progress 25, the offset is 2.5 and an original Y of 100 becomes
     * 97.5. The change since lastYOffset is sent with code 5.
     */
    final void applyYOffset(int progress) {
        if (!hasAdjustParams()) {
            return;
        }
        ArLongIdFormatter.getInstance().setAdjusted(true);
        switch (getGroupType()) {
            case 2:
                adjustParams.faceParams.scaleFactorX = (double) progress / 100;
                binding.secondValueText.setText(String.valueOf(progress) + "%");
                personalData.getFace().setScalex(adjustParams.faceParams.oriSizeX*adjustParams.faceParams.scaleFactorX);
                personalData.getMustache2().setScalex(adjustParams.moustache2Params.oriSizeX*adjustParams.faceParams.scaleFactorX);
                notifyParamChanged(2, adjustParams.faceParams.scaleFactorX / adjustParams.faceParams.lastScaleFactorX);
                break;
            case 4:
                // Positive values get a leading "+", while zero and negative values print as is,
                // e.g. 25 shows "+25", 0 shows "0" and -3 shows "-3".
                String eyeOffset = progress > 0 ? "+" + String.valueOf(progress) : String.valueOf(progress);
                binding.secondValueText.setText(eyeOffset);
                adjustParams.eyeParams.yOffset = (double) progress / adjustConfig.stepSecond;
                personalData.getEye().setMovey(adjustParams.eyeParams.oriMoveY - adjustParams.eyeParams.yOffset);
                notifyParamChanged(5, adjustParams.eyeParams.yOffset - adjustParams.eyeParams.lastYOffset);
                break;
                case 5:
                    String eyebrowOffsetY = (progress > 0 ? "+" + String.valueOf(progress) : String.valueOf(progress));
                    binding.secondValueText.setText(eyebrowOffsetY);
                    adjustParams.eyeBrowsParams.yOffset = (double) progress / adjustConfig.stepSecond;
                    personalData.getEyebrow().setMovey(adjustParams.eyeBrowsParams.oriMoveY - adjustParams.eyeBrowsParams.yOffset);
                    notifyParamChanged(5, adjustParams.eyeBrowsParams.yOffset - adjustParams.eyeBrowsParams.lastYOffset);
                    break;
                case 6:
                    String mouthOffsetY = (progress > 0 ? "+" + String.valueOf(progress) : String.valueOf(progress));
                    binding.secondValueText.setText(mouthOffsetY);
                    adjustParams.mouthParams.yOffset = (double) progress / adjustConfig.stepSecond;
                    personalData.getMouth().setMovey(adjustParams.mouthParams.oriMoveY - adjustParams.mouthParams.yOffset);
                    // The mustache moves by the same offset as the mouth, measured from its own
                    // original Y.
                    personalData.getMustache().setMovey(adjustParams.moustacheParams.oriMoveY - adjustParams.mouthParams.yOffset);
                    notifyParamChanged(5, adjustParams.mouthParams.yOffset - adjustParams.mouthParams.lastYOffset);
                    break;
                case 909:
                    String noseOffsetY = (progress > 0 ? "+" + String.valueOf(progress) : String.valueOf(progress));
                    binding.secondValueText.setText(noseOffsetY);
                    adjustParams.noseParams.yOffset = (double) progress / adjustConfig.stepSecond;
                    personalData.getNose().setMovey(adjustParams.noseParams.oriMoveY - adjustParams.noseParams.yOffset);
                    notifyParamChanged(5, adjustParams.noseParams.yOffset - adjustParams.noseParams.lastYOffset);
                    break;
            }
    }
    /**
     * 水平位置微调
     */
    final void applyXOffset(int progress) {
        if (!hasAdjustParams()) {
            return;
        }
        // Plain text is set first; eyes and eyebrows then overwrite it with the signed form, so
        // other group types keep the unsigned number.
        binding.thirdValueText.setText(String.valueOf(progress));
        ArLongIdFormatter.getInstance().setAdjusted(true);
        switch (getGroupType()) {
            case 4:
                String eyeOffset = progress > 0 ? "+" + String.valueOf(progress) : String.valueOf(progress);
                binding.thirdValueText.setText(eyeOffset);
                // The horizontal offset is progress / stepThird and is added to the original X,
                // unlike the vertical offset, which is subtracted. The change since lastXOffset is
                // sent with code 6.
                adjustParams.eyeParams.xOffset = (double) progress / adjustConfig.stepThird;
                personalData.getEye().setMovex(adjustParams.eyeParams.oriMoveX + adjustParams.eyeParams.xOffset);
                notifyParamChanged(6, adjustParams.eyeParams.xOffset - adjustParams.eyeParams.lastXOffset);
                break;
            case 5:
                String eyebrowOffsetX = (progress > 0 ? "+" + String.valueOf(progress) : String.valueOf(progress));
                binding.thirdValueText.setText(eyebrowOffsetX);
                adjustParams.eyeBrowsParams.xOffset = (double) progress / adjustConfig.stepThird;
                personalData.getEyebrow().setMovex(adjustParams.eyeBrowsParams.oriMoveX + adjustParams.eyeBrowsParams.xOffset);
                notifyParamChanged(6, adjustParams.eyeBrowsParams.xOffset - adjustParams.eyeBrowsParams.lastXOffset);
                break;
        }
    }

    /**
     * 将当前调整参数同步到进度条
     */
    private void syncProgressFromParams() {
        // This re-reads the singleton every time, even when adjustParams is already set. When the
        // result is null, the bars keep the midpoints from initSeekBars.
        adjustParams = ArLongIdFormatter.getInstance().getAdjustParams();

        if (adjustParams == null){
            return;
        }

        switch (getGroupType()) {
            case 2:
                // This is the inverse of the apply methods: factor × 100 truncated to int, e.g.
                // 0.5 gives 50.
                int faceScale = (int) (adjustParams.faceParams.scaleFactorY * 100);
                int faceOffset = (int) (adjustParams.faceParams.scaleFactorX * 100);
                binding.firstSeekbar.setProgress(faceScale);
                binding.secondSeekbar.setProgress(faceOffset);
                binding.firstValueText.setText(faceScale + "%");
                binding.secondValueText.setText(faceOffset + "%");
                break;
            case 4: {
                int eyeScale = (int) (adjustParams.eyeParams.scaleFactor * 100);
                // An offset converts back with the step, e.g. 2.5 × 10 gives 25, cast to int,
                // which truncates toward zero.
                int yOffset = (int) (adjustParams.eyeParams.yOffset * adjustConfig.stepSecond);
                int xOffset = (int) (adjustParams.eyeParams.xOffset * adjustConfig.stepThird);
                binding.firstSeekbar.setProgress(eyeScale);
                binding.secondSeekbar.setProgress(yOffset);
                binding.thirdSeekbar.setProgress(xOffset);
                binding.firstValueText.setText(eyeScale + "%");
                String eyeOffsetP = yOffset > 0 ? "+" + String.valueOf(yOffset) : String.valueOf(yOffset);
                binding.secondValueText.setText(eyeOffsetP);
                String eyebrowOffsetX = xOffset > 0 ? "+" + String.valueOf(xOffset) : String.valueOf(xOffset);
                binding.thirdValueText.setText(eyebrowOffsetX);
                break;
            }
            case 5: {
                int eyeScale = (int) (adjustParams.eyeBrowsParams.scaleFactor * 100);
                int yOffset = (int) (adjustParams.eyeBrowsParams.yOffset * adjustConfig.stepSecond);
                int xOffset = (int) (adjustParams.eyeBrowsParams.xOffset * adjustConfig.stepThird);
                binding.firstSeekbar.setProgress(eyeScale);
                binding.secondSeekbar.setProgress(yOffset);
                binding.thirdSeekbar.setProgress(xOffset);
                binding.firstValueText.setText(eyeScale + "%");
                String eyebrowOffsetP = yOffset > 0 ? "+" + String.valueOf(yOffset) : String.valueOf(yOffset);
                binding.secondValueText.setText(eyebrowOffsetP);
                String eyebrowOffsetX = (xOffset > 0 ? "+" + String.valueOf(xOffset) : String.valueOf(xOffset));
                binding.thirdValueText.setText(eyebrowOffsetX);
                break;
            }
            // Mouth and nose have no third row, so only two bars are restored.
            case 6: {
                int mouthScale = (int) (adjustParams.mouthParams.scaleFactor * 100);
                int offsetY = (int) (adjustParams.mouthParams.yOffset * adjustConfig.stepSecond);
                binding.firstSeekbar.setProgress(mouthScale);
                binding.secondSeekbar.setProgress(offsetY);
                binding.firstValueText.setText(mouthScale + "%");
                String mouthOffsetP = offsetY > 0 ? "+" + String.valueOf(offsetY) : String.valueOf(offsetY);
                binding.secondValueText.setText(mouthOffsetP);
                break;
            }
            case 909: {
                int noseScale = (int) (adjustParams.noseParams.scaleFactor * 100);
                int yOffset = (int) (adjustParams.noseParams.yOffset * adjustConfig.stepSecond);
                binding.firstSeekbar.setProgress(noseScale);
                binding.secondSeekbar.setProgress(yOffset);
                binding.firstValueText.setText(noseScale + "%");
                String noseOffsetP = yOffset > 0 ? "+" + String.valueOf(yOffset) : String.valueOf(yOffset);
                binding.secondValueText.setText(noseOffsetP);
                break;
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.item_montage_adjust_page, container, false);
        // Two activity-wide view models are fetched through CameraActivity helpers, so the pages
        // of the activity share their state.
        dressUpViewModel = CameraActivity.obtainMontageViewModel(getActivity());
        materialViewModel = CameraActivity.getMontageViewModel(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The flag is cleared with the view, so it is true only while the current view has its
        // listeners.
        listenersBound = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initSeekBars must come first: it loads personalData and adjustConfig, and the sync at
        // the end of bindListeners reads adjustConfig steps.
        initSeekBars();
        bindListeners();
    }

    /**
     * The lazy fetch lets the adjust parameters appear after the view is built; while the
     * singleton has none, every apply method returns early.
     */
    private boolean hasAdjustParams() {
        if (adjustParams == null) {
            adjustParams = ArLongIdFormatter.getInstance().getAdjustParams();
        }
        return adjustParams != null;
    }

    /**
     * The adjustType codes used here are 2 and 3 for face X and Y scale, 4 for a feature scale
     * ratio, 5 for a vertical offset delta and 6 for a horizontal offset delta. ArLongIdFormatter
     * turns the code, the group type and the value into a string list that is posted to the
     * category-id data.
     */
    private void notifyParamChanged(int adjustType, double value){
        List<String> chainParamList = ArLongIdFormatter.buildChainParams(adjustType, getGroupType(), value);

        dressUpViewModel.getCategoryIds().postValue(chainParamList);
    }
}
