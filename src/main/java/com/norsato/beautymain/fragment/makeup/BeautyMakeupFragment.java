/*
 * Runs the makeup editing screen on top of a shared GL surface view. It shows two horizontal
 * lists, category tabs and the items of the chosen category, and passes taps and seek bar drags to
 * BeautyMakeupViewModel. Changes to the view model's live data then feed the lists, the seek bar
 * and the MakeupController. The controller is built off the UI thread by OpenGlInitTask only after
 * the entrance animation ends, so engine stays null until then and most callbacks check for that.
 * When the controller reports several faces, a face picker switches which face's selections are
 * edited. Apply writes every face's selections before the base class applies.
 */
package com.norsato.beautymain.fragment.makeup;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.fragment.MultipleFaceSelectHelper;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.makeup.widget.MakeupFaceData;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.adapter.ItemGroupBuilder;
import com.norsato.widget.adapter.MultiTypeAdapter;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupUtils;
import com.elrovio.camera.mvp.ar.SurfaceHelper;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyMakeupBinding;

import app.beauty.tune.MakeupController;
import app.config.BeautyPrefs;

import java.util.ArrayList;

/**
 * 美妆主界面
 */

public class BeautyMakeupFragment extends BaseOpenGLFragment {

    /**
     * Package-visible because IntensityListener, FadeOutListener and OpenGlInitTask read it
     * directly.
     */
    BeautyMakeupBinding binding;
    private MultiTypeAdapter effectAdapter;
    private MultiTypeAdapter makeupAdapter;
    /**
     * Assigned by OpenGlInitTask on a worker thread, so it is null until GL initialisation has
     * run.
     */
    MakeupController engine;
    /**
     * Created only in setupFaceButton when several faces are found; null otherwise, which
     * requestCancel checks before using it.
     */
    private MultipleFaceSelectHelper faceController;

    /**
     * The surface view is handed in before the fragment is attached; OpenGlInitTask later builds
     * the controller around it.
     */
    public static BeautyMakeupFragment newInstance(MTGLSurfaceView surfaceView) {
        BeautyMakeupFragment beautyMakeupFragment = new BeautyMakeupFragment();
        beautyMakeupFragment.setGlSurfaceView(surfaceView);
        return beautyMakeupFragment;
    }

    /**
     * Set in observeViewModel during onViewCreated and read by IntensityListener and
     * OpenGlInitTask.
     */
    BeautyMakeupViewModel viewModel;

    /**
     * Called on the UI thread by OpenGlInitTask once the controller exists; does nothing when only
     * one face is detected.
     */
    final void setupFaceButton() {
        if (engine.getNativeController().hasMultipleFaces()) {
            //多人脸
            binding.ibtnMultiFace.setVisibility(View.VISIBLE);
            binding.ibtnMultiFace.setOnClickListener(view -> {
                faceController.showFaceSelect();
                //点击时候重置offset
                glSurfaceView.resetTransform(null);
            });
            // Maps the native face data onto the surface view's current pixel size, so the view
            // must already be laid out.
            SparseArray<MakeupFaceData> makeupFaceDataSparseArray =
                MultipleFaceSelectHelper.matchFaces(engine.getNativeController().getMultiFaceData(),
                    glSurfaceView.getWidth(), glSurfaceView.getHeight());

            faceController = new MultipleFaceSelectHelper(SurfaceHelper.bindViewStub(binding.vsMultiFace),
                makeupFaceDataSparseArray);
            // The view model swaps to the picked face's selections first, so buildAllParams then
            // carries every face and the controller redraws that face.
            faceController.setCallback(index -> {
                viewModel.switchCategory(index);
                engine.applyMakeupStyle(index, viewModel.buildAllParams());
            });
            // Shows the multi-face tip once; the preference is set before showing it so it never
            // appears again.
            Runnable task = () -> {

                if (!BeautyPrefs.hasShownMakeupMultiFaceTips()) {
                    //展示个人脸tips
                    BeautyPrefs.setHasShownMakeupMultiFaceTips(true);
                    binding.rlMultiFaceTips.setVisibility(View.VISIBLE);
                    binding.rlMultiFaceTips.setOnClickListener(view -> binding.rlMultiFaceTips.setVisibility(View.GONE));
                    // Tapping the tip's icon acts as a tap on the face button, opening the picker
                    // and resetting the transform, then hides the tip.
                    binding.ivMultiFace.setOnClickListener(view -> {
                        binding.ibtnMultiFace.performClick();
                        binding.rlMultiFaceTips.setVisibility(View.GONE);
                    });
                }
            };
            // When the controller asks for face selection the picker opens at once, the flag is
            // cleared so it won't reopen, and the tip waits until the picker closes.
            if (engine.getNativeController().isFaceSelectable()) {
                faceController.showFaceSelect();
                engine.getNativeController().setFaceSelectable(false);
                faceController.setDismissListener(task);
            } else {
                task.run();
            }

            engine.resetMakeup();
        }
    }

    /**
     * The waiting dialog opened here is dismissed by OpenGlInitTask after it posts back to the UI
     * thread.
     */
    private void startGlInit() {
        showWaitingDialog();
        TaskExecutor.executeFast(new OpenGlInitTask(this, "initOpenGL"));
    }

    private void setupAdapters() {
        makeupAdapter = new MultiTypeAdapter(activity);
        binding.rvMakeup.setAdapter(makeupAdapter);
        binding.rvMakeup.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        effectAdapter = new MultiTypeAdapter(activity);
        binding.rvMakeupTab.setAdapter(effectAdapter);
        binding.rvMakeupTab.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping the tab that is already selected returns true before any work; any other tab
        // reloads the item list.
        effectAdapter.registerItemListener((v, data) -> {
            if (data.equals(effectAdapter.getSelectedData()))
                return true;
            // Category 14 is the hair dye tab; hair colour is copied to every face in selectItem,
            // so the face button is disabled and dimmed while it is open.
            if (data == 14 && engine != null && engine.getNativeController().hasMultipleFaces()) {
                binding.ibtnMultiFace.setEnabled(false);
                binding.ibtnMultiFace.setAlpha(0.5f);

                ToastUtil.showCenterTip(activity, activity.getString(R.string.hair_no_support));
            } else {
                binding.ibtnMultiFace.setEnabled(true);
                binding.ibtnMultiFace.setAlpha(1f);
            }
            viewModel.loadCategory(data);
            MakeupUtils.getTypeLabel(data);
            return false;
        }, Integer.class);

        // selectItem returns true while the item still needs or is still doing a download.
        makeupAdapter.registerItemListener((v, data) -> {
            if (data.equals(effectAdapter.getSelectedData()))
                return true;
            return viewModel.selectItem(activity, data);
        }, MakeupEntity.class);

        binding.sbBeautyLevel.setOnSeekBarChangeListener(new IntensityListener(this));
    }

    /**
     * Must run after setupAdapters, because each observer writes into the adapters; observers stop
     * with the fragment's lifecycle.
     */
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(BeautyMakeupViewModel.class);
        // Categories arrive once from CategoryObserver; tab 3 (lipstick, per CategoryTabHolder) is
        // marked selected.
        viewModel.getCategoryIdsLive().observe(this, categories -> {
            if (categories == null) return;
            effectAdapter.addItems(categories, CategoryTabHolder.class, true);
            //默认选中口红
            effectAdapter.selectData(3);
            MakeupUtils.getTypeLabel(3);
        });
        viewModel.getItemsLive().observe(this, makeups -> {
            makeupAdapter.setItems(ItemGroupBuilder.create()
                .addSelectableItems(makeups, MakeupItemHolder.class)
                .getItems(), false);
        });
        // Fires when MakeupManager reports a changed entity, so only that row is redrawn with its
        // new download state.
        viewModel.getSelectedItemLive().observe(this, (makeup) -> {
            makeupAdapter.notifyItemChangedByData(makeup);
        });
        // A negative value means nothing is chosen in this category (loadCategory and selectItem
        // publish -1), which hides the seek bar.
        viewModel.getIntensityLive().observe(this, (progress) -> {
            if(progress == null) return;
            if (progress < 0) {
                binding.sbBeautyLevel.setVisibility(View.GONE);
            } else {
                binding.sbBeautyLevel.setProgress(progress);
                binding.sbBeautyLevel.setVisibility(View.VISIBLE);
            }
        });
        // Params published before the engine exists are dropped; a null or empty map hides the
        // contrast button and is still passed to the engine.
        viewModel.getParamsLive().observe(this, (params) -> {
            if(engine != null) {
                boolean hasParams = !(params == null || params.isEmpty());
                setContrastEnabled(true);
                contrastButton.setVisibility(hasParams ? View.VISIBLE : View.GONE);
                engine.setMakeupStyles(params);
            }
        });
        viewModel.getItemLive().observe(this, item -> {
            makeupAdapter.selectData(item);
        });
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        startGlInit();
    }

    @Override
    public void requestCancel() {
        if (faceController != null && faceController.isFaceSelectVisible()) {
            faceController.hide();
        } else {
            super.requestCancel();
        }
    }

    @Override
    protected String initProcessor() {
        return null;
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        return null;
    }

    @Override
    protected void applyMenu() {
        if (engine != null && engine.hasStyles()) {
            engine.setAllFaceMakeups(viewModel.getAllParams());
        }
        super.applyMenu();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the contrast button, whose visibility the params observer then toggles.
        setSupportContrastView(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.niuniu.beautycam.R.layout.fragment_beauty_makeup, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyLayout(activity, upShowView);
        // Adapters are created before observeViewModel so its observers find them in place.
        setupAdapters();
        observeViewModel();
    }

    @Override
    protected void onDataReady() {
        // The engine may still be null here because it is created asynchronously.
        if (engine != null) {
            engine.showOriginal();
        }
    }


    @Override
    protected void onRecycle() {
        if (engine != null) {
            engine.showRedrawn();
        }
    }
}
