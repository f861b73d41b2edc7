/*
 * Hosts the makeup picker, wiring a PuckerAdapter to the view model's MakeupAdapter and driving an
 * alpha seek bar for the selected material. Group, child and extra-entity clicks each pass
 * checkMakeupSupported before acting. Camera state comes from the activity-scoped CameraViewModel:
 * ratio sets full-screen styling, effect flags decide whether makeup is allowed and how the reset
 * button looks, and mode is passed to every tracking call. The observers set up in initData use
 * binding, makeupAdapter and itemDecoration, which initView creates, so initView has to run first.
 */
package com.elrovio.camera.makeup;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.norsato.push.PushDialog;
import com.norsato.util.AppLaunchUtils;
import com.norsato.util.Dialogs;
import com.elrovio.camera.CameraViewModel;
import com.elrovio.camera.mvp.CameraFlags;
import com.elrovio.camera.param.MakeupParamManager;
import com.facebook.R;
import com.renvozo.library.common.app.AppVersion;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.puckerrecyclerview.GroupEntity;
import com.renvozo.puckerrecyclerview.PuckerAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMTransFragment;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MakeupFragmentBinding;
import com.tormero.easycamera.beaytysnap.beautycam.data.FlagConfig;

public class MakeupFragment extends BaseVMTransFragment<MakeupFragmentViewModel> {
    public static final String TAG = "MakeupFragment";
    /**
     * Set from the mode live data and passed to every tracking call; holds the default 0 until a
     * value arrives.
     */
    @CameraFlags.CameraMode
    private int mode;

    /**
     * True when the ratio live data reports 3; used only for panel styling.
     */
    private boolean fullScreen;
    /**
     * Copied from the effect flag's getShowHint; starts true so clicks pass before the first
     * effect update arrives.
     */
    private boolean makeupSupported = true;
    /**
     * Material of the last child click that passed the support check, null for a 'none' item; the
     * seek bar snaps against its default alpha.
     */
    private MakeupEntity selectedMaterial;


    private MakeupFragmentBinding binding;
    private PuckerAdapter makeupAdapter;
    private CameraViewModel cameraViewModel;
    private MakeupAdapter makeupData;
    /**
     * Receives each new MakeupAdapter so it can draw against the current groups.
     */
    private MakeupItemDecoration itemDecoration;

    /**
     * The CameraViewModel is scoped to the activity, so this fragment shares the same ratio,
     * effect, mode and subtitle live data as other users in that activity.
     */
    private void observeCameraViewModel() {
        cameraViewModel = ViewModelProviders.of((BaseActivity) activity).get(CameraViewModel.class);

        cameraViewModel.getRatioLive().observe(this, integer -> {
            if (integer != null) {
                fullScreen = integer == 3;
                // Full screen uses black at alpha 0x73 (115), otherwise alpha 127, and the bottom
                // spacer is hidden only in full screen.
                binding.panelLayout.setBackgroundColor(fullScreen ? Color.parseColor("#73000000") : Color.argb(127, 0, 0, 0));
                if (fullScreen) {
                    binding.bottomSpace.setVisibility(View.GONE);
                } else {
                    binding.bottomSpace.setVisibility(View.VISIBLE);
                }
            }
        });

        cameraViewModel.getEffectLive().observe(this, flagConfig -> {
            if (flagConfig == null) {
                return;
            }

            makeupSupported = flagConfig.getShowHint();
            // The reset button is styled as enabled only when makeup is supported and neither the
            // animated nor the clickable flag is set, the same flags checkMakeupSupported rejects.
            updateResetButton(makeupSupported && !flagConfig.getAnimated() && !flagConfig.getClickable());
        });

        cameraViewModel.getModeLive().observe(this, integer -> {
            if (integer != null) {
                mode = integer;
            }
        });

    }

    /**
     * Launches the external app by package name when it is installed; otherwise shows a PushDialog
     * with a MakeupMarketListener bound to this fragment.
     */
    private void openMakeupApp() {
        boolean result = AppLaunchUtils.isPackageInstalled(activity, "com.renvozo.makeup");
        if (result) {
            AppVersion.launchApp(activity, "com.renvozo.makeup");
        } else {
            PushDialog pushDialog = new PushDialog(activity, R.style.Widget_AppCompat_Light_ActionMode_Inverse, 1);
            pushDialog.setListener(new MakeupMarketListener(this));
            pushDialog.show();
        }
    }

    /**
     * Does nothing unless some params are applied and makeup is supported; the cancel event is
     * tracked before the dialog appears, whatever the user then picks.
     */
    private void confirmRemoveAll() {
        if (viewModel.hasMakeup() && checkMakeupSupported(true, false)) {
            viewModel.trackCancel(mode);
            Dialogs.showConfirmDialog(activity, activity.getString(com.niuniu.beautycam.R.string.remove_all_makeup),
                    activity.getString(com.niuniu.beautycam.R.string.dialog_confirm),
                    activity.getString(com.niuniu.beautycam.R.string.cancel), new MakeupDialogListener(this));
        }
    }


    @Override
    protected void initData() {
        // Each new adapter replaces the group data and the decoration's adapter, then becomes
        // makeupData for the click handlers and updateResetButton.
        viewModel.getAdapterLiveData().observe(this, makeupAdapter1 -> {
            if (makeupAdapter1 == null) {
                return;
            }

            makeupAdapter.setGroupData(makeupAdapter1);
            itemDecoration.setMakeupAdapter(makeupAdapter1);

            makeupData = makeupAdapter1;
        });

        // Any emitted value hides the alpha seek bar completely.
        viewModel.getUnsupportedLiveData().observe(this, aBoolean -> {
            binding.alphaSeekBar.setVisibility(View.GONE);
        });

        // Ignored until the first adapter has arrived.
        viewModel.getSelectedMaterialLiveData().observe(this, material -> {
            if (makeupData != null) {
                makeupData.refreshMaterial(material);
            }
        });
        observeCameraViewModel();
        // Uses the current mode field, which may still be the default 0.
        viewModel.trackFuncAppear(mode);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again after being hidden counts as a new appearance for tracking.
        if (!hidden) {
            viewModel.trackFuncAppear(mode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makeup;
    }


    @Override
    protected void initView(View view) {
        binding = DataBindingUtil.a(view);
        makeupAdapter = new PuckerAdapter(activity);
        binding.makeupRecycler.setAdapter(makeupAdapter);
        // MakeupAdapter and MakeupItemHolder cast this layout manager to ScrollLeftLayoutManager,
        // so no other type can be used.
        binding.makeupRecycler.setLayoutManager(new ScrollLeftLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        binding.resetButton.setOnClickListener(v -> confirmRemoveAll());
        binding.alphaSeekBar.setOnSeekBarChangeListener(new MakeupSeekBarListener());
        itemDecoration = new MakeupItemDecoration();
        binding.makeupRecycler.addItemDecoration(itemDecoration);

        // Rejects the click, by returning false, at the first failing check in this order:
        // unsupported state (including the effect check for hair items), a material needing a
        // newer app version, a not-yet-downloaded item with no network, and a hair item blocked by
        // the background feature. selectedMaterial is assigned before the version, network and
        // hair checks run.
        makeupAdapter.setOnChildClickListener((PuckerAdapter.OnChildClickListener) data -> {
            MakeupItemHolder.MakeupItem item = (MakeupItemHolder.MakeupItem) data;
            if (!checkMakeupSupported(true, isHairMakeup(item))) {
                return false;
            }

            selectedMaterial = item.getMaterial();

            if (selectedMaterial != null && MakeupUtils.isNewVersion(selectedMaterial.getVersionControl(),
                    selectedMaterial.getMinVersion())) {
                Dialogs.showUpgradeDialog(activity);
                return false;
            }

            if (item.isSelectable() && !NetworkUtils.isNetworkAvailable((Context) activity)) {
                Dialogs.showNoNetworkDialog(activity);
                return false;
            }

            if (isHairMakeupBlocked(item)) {
                cameraViewModel.getSubtitleLive().setValue(activity.getString(com.niuniu.beautycam.R.string.no_support_hair_and_background));
                return false;
            }

            // Tracked only after every check has passed.
            viewModel.trackMaterialClick(mode, item);

            // downloadSelectedMaterial returns false when it started a download instead of
            // selecting, and then the seek bar is left unchanged.
            if (viewModel.downloadSelectedMaterial(item)) {
                updateSeekBar(item.getMaterial());
            }

            return true;
        });

        // A click on the current group hides the seek bar. A click on another group shows the bar
        // for that group's selected material, and hides it if that is the 'none' item. Requires
        // makeupData to be set.
        makeupAdapter.setOnGroupClickListener((PuckerAdapter.OnGroupClickListener) header -> {
            if (!checkMakeupSupported(true, false)) {
                return false;
            }
            MakeupItemViewHolder.MakeupItemData data = (MakeupItemViewHolder.MakeupItemData) header;

            GroupEntity oldHeader = makeupData.getCurrentGroup();
            if (oldHeader == header) {
                updateSeekBar((MakeupEntity) null);
            } else {
                MakeupItemHolder.MakeupItem selected = makeupData.getSelectedItemIn(data);
                updateSeekBar(selected != null ? selected.getMaterial() : null);
            }

            viewModel.trackCategoryClick(mode, data);
            // The view model downloads only for groups that aren't expanded yet.
            viewModel.downloadCategoryMaterials(data);
            return true;
        });

        // Returns false in every case, including after the external app or dialog is opened.
        makeupAdapter.setOnEntityClickListener((PuckerAdapter.OnEntityClickListener) clicked -> {
            if (!checkMakeupSupported(true, false)) {
                return false;
            }

            if (clicked instanceof MakeupItemBinder.MakeupItemViewHolder) {
                openMakeupApp();
            }
            return false;
        });

        binding.compareButton.setContractTouchListener(new MakeupCompareListener(this));

        binding.bottomSpace.setVisibility(View.VISIBLE);
    }

    /**
     * Styles the reset control on every call. Only when the enabled state actually changes does it
     * push the state into the MakeupAdapter and rebind everything, so item names switch between
     * white and light grey. Disabling also hides the seek bar.
     */
    public void updateResetButton(boolean supported) {
        binding.resetIcon.setImageResource(supported ? com.niuniu.beautycam.R.drawable.makeup_reset_ic
                : com.niuniu.beautycam.R.drawable.makeup_reset_disable_ic);
        binding.resetIcon.setPressEffectEnable(supported);
        binding.resetText.setTextColor(supported ? Color.WHITE : Color.LTGRAY);
        if (makeupData != null && makeupData.isEnabled() != supported) {
            makeupData.setEnabled(supported);
            makeupData.notifyDataChanged();
            makeupAdapter.notifyDataSetChanged();
            if (!supported) {
                updateSeekBar((MakeupEntity) null);
            }
        }
    }

    /**
     * Same test as isHairMakeup plus the background-feature check: a type 14 material that isn't
     * selectable, meaning it is downloaded, internal or an asset.
     */
    private boolean isHairMakeupBlocked(@NonNull MakeupItemHolder.MakeupItem item) {
        return item.getMaterial() != null && !item.isSelectable() && item.getMaterial().getType() == 14
                && MakeupParamManager.getInstance().hasBackgroundFeature(activity);
    }

    /**
     * A null material hides the bar with INVISIBLE, keeping its space in the layout; otherwise the
     * default marker and current alpha come from the material.
     */
    void updateSeekBar(MakeupEntity material) {
        if (material == null) {
            binding.alphaSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.alphaSeekBar.setVisibility(View.VISIBLE);
            binding.alphaSeekBar.setDefaultPosition(material.getDefaultAlpha());
            binding.alphaSeekBar.setProgress(material.getAlpha());
        }
    }

    private boolean isHairMakeup(@NonNull MakeupItemHolder.MakeupItem item) {
        return item.getMaterial() != null && !item.isSelectable() && item.getMaterial().getType() == 14;
    }

    /**
     * Checks in fixed order and reports only the first reason: the animated flag, then
     * makeupSupported, then the clickable flag, then the focusable flag, which is checked only
     * when checkEffect is set. A null effect config passes every flag check, so only
     * makeupSupported can reject. With showSubTitle false it returns the verdict without touching
     * the subtitle.
     */
    public boolean checkMakeupSupported(boolean showSubTitle, boolean checkEffect) {
        FlagConfig config = cameraViewModel.getEffectLive().getValue();

        if (config != null && config.getAnimated()) {
            if (showSubTitle) {
                cameraViewModel.getSubtitleLive().setValue(activity.getString(com.niuniu.beautycam.R.string
                        .makeup_filter_no_support_makeup));
            }
            return false;
        } else if (!makeupSupported) {
            if (showSubTitle) {
                cameraViewModel.getSubtitleLive().setValue(activity.getString(com.niuniu.beautycam.R.string.ar_no_support_makeup));
            }
            return false;
        } else if (config != null && config.getClickable()) {
            if (showSubTitle) {
                cameraViewModel.getSubtitleLive().setValue(activity.getString(com.niuniu.beautycam.R.string.ar_no_support_makeup));
            }
            return false;
        } else if (config != null && checkEffect && config.getFocusable()) {
            if (showSubTitle) {
                cameraViewModel.getSubtitleLive().setValue(activity.getString(com.niuniu.beautycam.R.string.cur_filter_no_support_makeup));
            }
            return false;
        }
        return true;
    }

    /**
     * Sends live intensity updates while dragging and a final, persisted one on release, both
     * snapped to the material's default.
     */
    class MakeupSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        // Snaps to the default alpha when the progress is within 2 of it
        private int snapProgress(int progress) {
            if (selectedMaterial == null) {
                return progress;
            }

            // Example: with default 50, progress 52 gives 50 and 53 stays 53.
            return Math.abs(selectedMaterial.getDefaultAlpha() - progress) <= 2 ? selectedMaterial.getDefaultAlpha() :
                    progress;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic setProgress calls, as in onStopTrackingTouch and updateSeekBar, are
            // skipped here, so they don't send intensity updates.
            if (fromUser) {
                int usedProgress = snapProgress(progress);
                viewModel.updateIntensity(usedProgress, false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The final value is sent with finished=true and written back to the bar so the thumb
            // lands on the snapped value, e.g. 52 becomes 50.
            int usedProgress = snapProgress(seekBar.getProgress());
            viewModel.updateIntensity(usedProgress, true);
            seekBar.setProgress(usedProgress);
        }
    }
}
