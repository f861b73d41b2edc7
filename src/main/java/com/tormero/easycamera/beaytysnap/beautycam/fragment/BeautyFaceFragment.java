/*
 * Shows the beauty adjustment panel: a horizontal list of effect items from BeautyFaceViewModel, a
 * seek bar and a reset action. hasEffect is fixed in onCreate from whether the default camera
 * faces front, and it decides which items and levels the view model loads. When isBeautyBefore is
 * set, the panel also observes CameraViewModel live data to lock the list, reload levels, track
 * the mode used in logging and toggle the seek bar. Otherwise that view model is never fetched.
 * Listener classes built with this fragment handle seek bar, item, dialog and touch events.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.Dialogs;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.CameraViewModel;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FragmentBeautyBodyFaceBinding;
import com.tormero.easycamera.beaytysnap.beautycam.data.FlagConfig;
import com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle;
import com.tormero.easycamera.beaytysnap.beautycam.filter.EffectListAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.viewmodel.BeautyFaceViewModel;

import app.config.CameraConfig2;

public class BeautyFaceFragment extends BaseFragment {
    public static final String TAG = BeautyFaceFragment.class.getSimpleName();
    private static final String BEAUTY_BEFORE_KEY = "KEY_IS_BEAUTY_BEFORE";

    FragmentBeautyBodyFaceBinding binding;
    BeautyFaceViewModel viewModel;
    CameraViewModel cameraViewModel;

    EffectListAdapter adapter;
    TextStyle currentItem;
    boolean isBeautyBefore;
    private FlagConfig lastItem;
    int lastIndex;
    private Integer selectedMode;
    private Dialog dialog;
    boolean hasEffect;


    private void setupSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(new BeautyFaceSeekBarListener(this));
    }

    boolean initialized;

    /**
     * Shows at most one prompt. It returns while a dialog is already showing, when the fragment is
     * not visible, or when the beauty tab type is anything other than 2.
     */
    final void showChangeFilterPrompt() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        int tabType = CameraConfig2.getBeautyTabType();
        if (tabType != 2) {
            return;
        }
        dialog = Dialogs.showPromptDialog(getContext(), getContext().getString(R.string.moving_change_filter_prompt),
                getContext().getString(R.string.filter_will_reset), R.string.cancel,
                R.string.ok, new BeautyFaceHideListener(this));
    }

    /**
     * The reset is logged with the origin flag and lastIndex as soon as the dialog is shown,
     * before the user answers.
     */
    private void showResetDialog() {
        Dialogs.showConfirmDialog(getActivity(), getString(R.string.text_beauty_reset),
                getString(R.string.ok), getString(R.string.cancel), new BeautyFaceCompareListener(this));
        viewModel.logReset(isBeautyBefore, lastIndex);
    }

    /**
     * Observed with the fragment as lifecycle owner, so the observer is registered once per
     * fragment and stays across view recreation.
     */
    public void observeViewModel() {
        viewModel.getLevelData().observe(this, new BeautyFaceProgressObserver(this));
    }

    /**
     * The only shown way to set BEAUTY_BEFORE_KEY. onCreate reads the arguments without a null
     * check, so the fragment must be built here.
     */
    public static BeautyFaceFragment newInstance(boolean isBeautyBefore) {
        Bundle args = new Bundle();
        args.putBoolean(BEAUTY_BEFORE_KEY, isBeautyBefore);
        BeautyFaceFragment fragment = new BeautyFaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(BeautyFaceViewModel.class);
        isBeautyBefore = getArguments().getBoolean(BEAUTY_BEFORE_KEY);
        // activity is already set here, because onAttach, which fills it in BaseFragment, runs
        // before onCreate.
        hasEffect = CameraConfig2.getDefaultCameraId(activity) == Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (isBeautyBefore) {
            // cameraViewModel stays null when isBeautyBefore is false, which is why every use
            // below is behind that flag.
            cameraViewModel = CameraActivity.obtainCameraViewModel(getActivity());
        }
        observeViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_beauty_body_face,
                container, false);
        return binding.getRoot();
    }

    /**
     * Relies on adapter and binding, which are created in onViewCreated. Scrolling is posted so it
     * happens after layout.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            viewModel.reloadLevels(hasEffect);
            adapter.selectPosition(viewModel.getSelectedIndex());
            binding.recyclerView.post(() -> binding.recyclerView.scrollToPosition(viewModel.getSelectedIndex()));
            viewModel.logBeautyEntry(isBeautyBefore, lastIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged only while visible; showing a hidden fragment logs through onHiddenChanged
        // instead.
        if (!isHidden()) {
            viewModel.logBeautyEntry(isBeautyBefore, lastIndex);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initialized = true;
        setupSeekBar();
        adapter = new EffectListAdapter(activity);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.seekBar.setVisibility(View.GONE);
        adapter.setItems(viewModel.loadItems(hasEffect));
        adapter.setOnEffectSelectListener(new BeautyFaceItemListener(this));
        if (isBeautyBefore) {
            cameraViewModel.getEffectLive().observe(this, item -> {
                if (item == null) {
                    return;
                }
                // With no current item the mode defaults to 4. Example: mode 8 with AR enabled is
                // a hide mode, so shouldShowAll is false and target is 0, and transitionNeeded is
                // true unless the view model's index for type 8 is already 0. With mode 4, and
                // beauty enabled and not locked, the saved index is kept and no transition is
                // requested.
                int mode = currentItem == null ? 4 : currentItem.getType();
                boolean isHideMode = mode == 8 && (item.isArEnabled() || item.isMakeupEnabled() || item.isBeautyLocked());
                boolean shouldShowAll = item.isBeautyEnabled() && !isHideMode && !item.isBeautyLocked();
                int target = shouldShowAll ? viewModel.getSelectedIndex() : 0;
                boolean transitionNeeded = !shouldShowAll && viewModel.indexOfType(mode) != target;
                adapter.applyState(item, transitionNeeded, target);
                lastItem = item;
            });
        }
        adapter.selectPosition(viewModel.getSelectedIndex());
        binding.recyclerView.post(() -> binding.recyclerView.scrollToPosition(viewModel.getSelectedIndex()));
        binding.contractImage.setVisibility(isBeautyBefore ? View.VISIBLE : View.GONE);
        if (binding.contractImage.getVisibility() == View.VISIBLE) {
            binding.contractImage.setContractTouchListener(new BeautyFaceContractListener(this));
        }
        binding.dismissArrowContainer.setVisibility(isBeautyBefore ? View.GONE : View.VISIBLE);
        // Reset is offered only once an item is selected.
        binding.iconFront.setOnClickListener(v -> {
            if (currentItem == null) {
                return;
            }
            showResetDialog();
        });
        if (isBeautyBefore) {
            cameraViewModel.getRatioLive().observe(this, ratio -> {
                if (ratio == null) {
                    return;
                }
                // A ratio of 3 locks the list and switches the reset button to its reset look; any
                // other value unlocks it.
                boolean reset = ratio == 3;
                adapter.setLocked(reset);
                updateResetButton(reset);
            });
        }
        if (isBeautyBefore) {
            // The emitted value is not read. Any emission reloads the levels, reselects the saved
            // index and redraws every item.
            cameraViewModel.getFlagLive().observe(this, tag -> {
                viewModel.reloadLevels(hasEffect);
                adapter.selectPosition(viewModel.getSelectedIndex());
                binding.recyclerView.post(() -> binding.recyclerView.scrollToPosition(viewModel.getSelectedIndex()));
                adapter.notifyDataSetChanged();
            });
        }
        if (isBeautyBefore) {
            cameraViewModel.getModeLive().observe(this, mode -> {
                if (mode == null) {
                    return;
                }
                // lastIndex is used only as an argument to the view model's logging calls.
                lastIndex = mode;
            });
        }
        if (isBeautyBefore) {
        cameraViewModel.getReadyLive().observe(this, new BeautyFaceVisibilityObserver(this));
        cameraViewModel.getCountLive().observe(this, new BeautyFaceIntObserver(this));
        cameraViewModel.getIndexLive().observe(this, index -> {
            if (index == null) {
                return;
            }
            selectedMode = index;
            // Example: index 1 with current type 12 and seek bar progress 30 clears the selection
            // and hides the seek bar. Index 0 while the seek bar is hidden selects id 12. Progress
            // of exactly 50 skips the clearing.
            boolean showAll = selectedMode != 0;
            adapter.setShowAll(showAll);
            if (showAll && currentItem != null && currentItem.getType() == 12 && binding.seekBar.getProgress() != 50) {
                adapter.selectById(-1);
                binding.seekBar.setVisibility(View.GONE);
                return;
            }
            if (index == 0 && binding.seekBar.getVisibility() == View.GONE) {
                adapter.selectById(12);
            }
        });
        }
        binding.vBkNew.setVisibility(View.VISIBLE);
    }

    private void updateResetButton(boolean isReset) {
        // Both colours are translucent black; the reset colour has the smaller alpha, so it is
        // lighter.
        int bodyColor = isReset ? 0x73000000 : Color.argb(127, 0, 0, 0);
        binding.containerBg.setBackgroundColor(bodyColor);
        binding.titleText.setText(R.string.edit_reset);
        binding.titleText.setTextColor(getResources().getColor(R.color.white));
        if (binding.dismissArrowContainer.getVisibility() == View.VISIBLE) {
            binding.dismissPiv.setImageResource(R.drawable.camera_arrow_dismiss_full_normal);
        }
        // vBkNew, which is shown at the end of onViewCreated, is hidden only while in the reset
        // state.
        if (isReset) {
            binding.vBkNew.setVisibility(View.GONE);
        } else {
            binding.vBkNew.setVisibility(View.VISIBLE);
        }
    }
}
