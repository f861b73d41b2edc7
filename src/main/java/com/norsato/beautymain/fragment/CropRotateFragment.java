/*
 * Runs a combined crop-and-rotate tool on a data-bound layout. onViewCreated registers a
 * CropRotateViewModel as a lifecycle observer, attaches a CropListObserver to its list LiveData,
 * and asks it to load items. It then creates a RotateCropEffect and gives that controller's
 * bitmaps to the crop view. setupRotateList turns a FaceBox list into the function bar, whose taps
 * come back through onFunctionSelected as quarter turns, flips or cut modes. The MirrorSeekBar
 * drives free-angle rotation and shows the angle in tipView. On apply, a CropRotateApplyTask is
 * queued with flags read at tap time, and onCropRotateApplied finishes through the base apply.
 */
package com.norsato.beautymain.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleObserver;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.appcompat.R;

import com.norsato.beautymain.data.FaceBox;
import com.norsato.beautymain.nativecontroller.RotateCropEffect;
import com.norsato.beautymain.viewmodel.CropRotateViewModel;
import com.norsato.beautymain.widget.EditCropView;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyCropRotateFragmentBinding;

import app.beauty.adapter.FunctionAdapter;
import app.beauty.adapter.OnFunctionSelectedListener;

import java.util.List;

public class CropRotateFragment extends BaseBeautyModuleFragment implements LifecycleObserver, OnFunctionSelectedListener, MirrorSeekBar.OnMirrorSeekBarTouchListener, EditCropView.OnEditCropViewErrorListener {
    /**
     * Set in onCreateView, and every view in this fragment is reached through it.
     */
    BeautyCropRotateFragmentBinding binding;
    private CropRotateViewModel viewModel;
    RotateCropEffect nativeController;
    Paint paint;

    public CropRotateFragment() {
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment. Adding it as an
        // observer delivers the fragment's lifecycle events to it.
        viewModel = ViewModelProviders.of(this).get(CropRotateViewModel.class);
        getLifecycle().addObserver(viewModel);
        // Observing with this fragment as owner ties the observer to the fragment's lifecycle.
        viewModel.getListLiveData().observe(this, new CropListObserver(this));
    }

    private void setupCropBitmaps() {
        NativeBitmap originNativeBitmap = nativeController.getOriginBitmap();
        NativeBitmap previewNativeBitmap = nativeController.getProcessedBitmap();
        // If either bitmap is null or recycled, nothing is set on the crop view and no message is
        // shown.
        if (originNativeBitmap != null && !originNativeBitmap.isRecycled() && previewNativeBitmap != null &&
                !previewNativeBitmap.isRecycled()) {
            binding.cropView.setTargetBitmap(originNativeBitmap.getImage());
            // The float cast avoids integer division. For example, a preview width of 720 over an
            // original width of 2880 gives 0.25.
            binding.cropView.setDisplayRatio(((float) previewNativeBitmap.getWidth()) / originNativeBitmap.getWidth());
        }
    }

    final void setupRotateList(List<FaceBox> list) {
        FunctionAdapter functionAdapter = new FunctionAdapter(activity, list);
        // Taps in the function list come back to onFunctionSelected with a tab id from TabEnum.
        functionAdapter.setListener(this);
        binding.functionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.functionList.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
        binding.functionList.addItemDecoration(new CropItemDecoration(this));
    }

    @Override
    public void onCropError() {
        ToastUtil.show(BaseApplication.getApplication(), R.string.Widget_AppCompat_Button_Colored);
        // After a crop error, the seek bar stops taking touches, so no further free rotation can
        // be started from it.
        binding.mirrorSeekBar.setTouchEnable(false);
    }

    @Override
    public void onTouchCancel() {
        ToastUtil.show(BaseApplication.getApplication(), R.string.Widget_AppCompat_Button_Colored);
    }

    @Override
    public void onFunctionSelected(int tab) {
        // While the crop view is locked, every tab is rejected with a toast and nothing changes.
        if (binding.cropView.isLocked()) {
            if (binding.cropView.isLocked()) {
                ToastUtil.show(BaseApplication.getApplication(), R.string.Widget_AppCompat_Button_Colored);
            }
            return;
        }
        // Each TabEnum id maps to one action on the crop view. An id with no case falls to default
        // and is ignored.
        switch (tab) {
            case TabEnum.ROTATE:
                binding.cropView.rotateQuarter(true);
                break;
            case TabEnum.FLIP_HORIZONTAL:
                binding.cropView.flip(true);
                break;
            case TabEnum.FILP_VERTICAL:
                binding.cropView.flip(false);
                break;
            case TabEnum.ROTATE_FREE:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_FREE_CUT);
                break;
            case TabEnum.RATIO_ORIGIN:
                binding.cropView.switchCropMode(EditCropView.CutMode.MODE_ORIGINAL);
                break;
            case TabEnum.RATIO_1_1:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_1_1);
                break;
            case TabEnum.RATIO_3_4:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_3_4);
                break;
            case TabEnum.RATIO_4_3:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_4_3);
                break;
            case TabEnum.RATIO_9_16:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_9_16);
                break;
            case TabEnum.RATIO_16_9:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_16_9);
                break;
            case TabEnum.RATIO_2_3:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_2_3);
                break;
            case TabEnum.RATIO_3_2:
                binding.cropView.switchCropMode(EditCropView.CutMode.MOED_3_2);
                break;
            default:
                break;
        }
    }

    /** After CropRotateApplyTask pushed the crop: the base apply closes the tool. */
    final void onCropRotateApplied() {
        // This calls the parent's applyMenu directly, bypassing the override below, so the flags
        // are not checked again and no second task is queued.
        super.applyMenu();
    }

    @Override
    protected void applyMenu() {
        // The task runs only if the user changed the crop ratio or frame so that it leaves part
        // of the image out, or the image was rotated or flipped, the activity and controller
        // exist, and the crop is valid. Every other path ends in the base applyMenu.
        boolean cropped = binding.cropView.isCropChanged() && binding.cropView.isSelectOutOfBounds();
        boolean rotate = binding.cropView.isRotated() || binding.cropView.isFlipped();
        if (!rotate && !cropped) {
        } else if (activity != null && nativeController != null) {
            if (binding.cropView.isLocked()) {
            } else {
                showWaitingDialog();
                // The cropped and rotated state is read once above and passed in, so the task uses
                // the state at the moment of tapping: the cut for the crop frame, the turn for
                // rotation and flips.
                TaskExecutor.executeFast(new CropRotateApplyTask(this, "BeautifyApplyCropTask", cropped, rotate));
                // Returning here keeps the base apply from running now. onCropRotateApplied is the
                // entry that finishes it later.
                return;
            }
        }
        super.applyMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached, and the binding's root becomes the fragment's view.
        binding = DataBindingUtil.inflate(inflater, com.niuniu.beautycam.R.layout.beauty_crop_rotate_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is registered inside initViewModel before loadItems, so a list emitted by
        // the load reaches CropListObserver.
        initViewModel();
        viewModel.loadItems();


        // setupCropBitmaps reads nativeController, so the controller must be created first.
        nativeController = new RotateCropEffect();
        setupCropBitmaps();
        binding.mirrorSeekBar.setOnMirrorSeekBarTouchListener(this);
        // getRootView climbs to the top view of the window, so the title is found even though it
        // lies outside this layout. If it is absent, the title stays unchanged.
        TextView titleText = binding.cropDividerView.getRootView().findViewById(com.niuniu.beautycam.R.id.tv_beauty_title);
        if (titleText != null) {
            titleText.setText(com.niuniu.beautycam.R.string.crop_rotate);
        }
        binding.cropView.setOnEditCropViewErrorListener(this);
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        // The tip is hidden when the finger lifts and shown again on the next touch or progress
        // change.
        if (binding.tipView.getVisibility() == View.VISIBLE) {
            binding.tipView.setVisibility(View.GONE);
        }
    }

    // Seek bar progress is offset by 45 so that its middle means no rotation.
    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        // The angle is progress minus 45: progress 45 gives 0 degrees, 0 gives -45, and 90 gives
        // 45.
        binding.cropView.rotateByAngle(progress - 45);
        if (binding.tipView.getVisibility() != View.VISIBLE) {
            binding.tipView.setVisibility(View.VISIBLE);
        }
        // The empty-string concatenation makes the argument a String, so setText(int) is not
        // called, which would treat the number as a resource id.
        binding.tipView.setText("" + (progress - 45));
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
        // The current progress is applied on touch down, so the view and the tip match before the
        // first change arrives.
        binding.cropView.rotateByAngle(seekBar.getProgress() - 45);
        if (binding.tipView.getVisibility() != View.VISIBLE) {
            binding.tipView.setVisibility(View.VISIBLE);
        }
        binding.tipView.setText("" + (seekBar.getProgress() - 45));
    }



    /**
     * These are the tab ids delivered to onFunctionSelected. They are not contiguous, so a case is
     * reached only by an exact match. The private constructor keeps the class from being
     * instantiated.
     */
    private class TabEnum {
        static final int ROTATE = 1;
        static final int FLIP_HORIZONTAL = 2;
        static final int FILP_VERTICAL = 3;
        static final int RATIO_ORIGIN = 5;
        static final int RATIO_1_1 = 6;
        static final int RATIO_4_3 = 7;
        static final int RATIO_9_16 = 9;
        static final int RATIO_3_4 = 8;
        static final int RATIO_16_9 = 16;
        static final int RATIO_2_3 = 17;
        static final int RATIO_3_2 = 18;
        static final int ROTATE_FREE = 4;

        private TabEnum() {
        }
    }
}
