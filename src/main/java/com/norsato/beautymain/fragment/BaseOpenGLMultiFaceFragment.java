/*
 * Adds multi-face picking to the OpenGL hand-edit screen. In hand mode a button appears when the
 * face controller reports native data ready, and tapping it posts a surface callback through that
 * controller. FaceSelectTipTask fills and shows the picker overlay with face rectangles sized to
 * upShowView. A single pick either just hides the tip (clear) or, for a new face index, resets to
 * hand step 0 and runs MultiFaceIndexTask through TaskExecutor behind a waiting dialog.
 * setController must supply a FaceBaseController before hand mode or face selection, since
 * controller2 is dereferenced there without a null check.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.norsato.util.TaskExecutor;
import com.niuniu.beautycam.R;

import app.beauty.tune.BaseScrawlPresenter;
import app.beauty.tune.FaceBaseController;

/**
 * 多个人脸美颜
 */
public abstract class BaseOpenGLMultiFaceFragment extends BaseOpenGLAutoHandFragment implements MakeupMultipleFaceSelectView.OnFaceSelectListener {

    /**
     * Shown only in hand mode when native data is ready; switchToAutoMode hides it again.
     */
    private ImageButton multiFaceButton = null;
    //多个人脸选择
    private MakeupMultipleFaceSelectView faceSelectView;
    private FrameLayout multiFaceLayout;
    private ImageButton cancelButton;
    FaceSelectTipTask tipTask;
    private TextView tipText;
    private View bottomCover;
    /**
     * Same object as the base controller, narrowed by setController so face-specific calls are
     * available.
     */
    FaceBaseController controller2 = null;

    /**
     * Closes the picker by hiding layout, tip and bottom cover and resetting the select view; the
     * visibility checks skip redundant setVisibility calls, and views missing from the layout are
     * ignored.
     */
    private void hideFaceSelectViews() {
        if (multiFaceLayout != null && multiFaceLayout.getVisibility() != View.GONE) {
            multiFaceLayout.setVisibility(View.GONE);
        }
        if (tipText != null && tipText.getVisibility() != View.GONE) {
            tipText.setVisibility(View.GONE);
        }
        if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
            bottomCover.setVisibility(View.GONE);
        }
        if (null != faceSelectView) {
            faceSelectView.reset();
        }
    }

    private void beginFaceSelection() {
        // Requires controller2 from setController; the request is queued through postToSurface
        // rather than opening the overlay directly.
        controller2.postToSurface(new MultiFaceSurfaceCallback(this));
    }

    @Override
    public void switchToAutoMode() {
        // The multi-face entry button belongs to hand mode only, so it is hidden after the base
        // switch.
        super.switchToAutoMode();
        if (null != multiFaceButton)
            multiFaceButton.setVisibility(View.GONE);
    }

    @Override
    public void requestCancel() {
        // While the picker is on screen, cancel closes it instead of reaching the base cancel
        // handling.
        if (null != faceSelectView && faceSelectView.isShown()) {
            hideFaceSelectViews();
        } else super.requestCancel();
    }

    @Override
    public void onMultipleFacesSelected(int[] rectIndices) {
        //选中多个人脸
    }

    @Override
    public void onClick(View v) {
        // The base handles its own ids first; the switch only reacts to the two picker buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_face_select_cancel:
                hideFaceSelectViews();
                break;
            case R.id.ibtn_multi_face:
                beginFaceSelection();
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each view is optional: a null lookup is tolerated here and in every later use in this
        // class.
        multiFaceButton = view.findViewById(R.id.ibtn_multi_face);
        if (null != multiFaceButton) {
            multiFaceButton.setOnClickListener(this);
        }

        faceSelectView = view.findViewById(R.id.mmfsv_multiple_face_view);
        if (null != faceSelectView) {
            faceSelectView.setOnMultipleFaceSelectListener(this);
        }

        multiFaceLayout = view.findViewById(R.id.fl_multiple_face_layout);
        cancelButton = view.findViewById(R.id.ibtn_face_select_cancel);
        if (null != cancelButton)
            cancelButton.setOnClickListener(this);
        tipText = view.findViewById(R.id.tv_multiple_face_tip);
        bottomCover = view.findViewById(R.id.v_bottom_multiple_face_cover);

    }

    @Override
    public void enterHandMode(int glStep) {
        super.enterHandMode(glStep);
        if (null != multiFaceButton) {
            // When the controller is still in its native stacked state, native mode is left and
            // the stored step is reselected; if restoreGlStep returns the same value both times,
            // the index comparison in onSingleFaceSelected fails, so it only hides the picker and
            // does not re-enter this method.
            if (controller2.isNativeStackOri()) {
                controller2.setNativeMode(false);
                onSingleFaceSelected(controller2.restoreGlStep(), false);
            }
            boolean nativeReady = controller2 != null && controller2.isNativeReady();
            boolean multiFaceTuned = controller2 != null && controller2.isFaceTuneActive();

            // For example, nativeReady false hides the button even while a face tune is active;
            // the picker is still reopened below.
            multiFaceButton.setVisibility(nativeReady ? View.VISIBLE : View.GONE);

            // An active face tune reopens the picker straight away, and native mode is switched
            // off afterwards.
            if (multiFaceTuned) {
                beginFaceSelection();
                controller2.setNativeMode(false);
            }
        }
    }

    @Override
    protected void setController(BaseScrawlPresenter controller) {
        super.setController(controller);
        // Any other presenter type is rejected at once, so controller2 is set whenever this method
        // returns normally.
        if (controller instanceof FaceBaseController) {
            controller2 = (FaceBaseController) controller;
        } else {
            throw new ClassCastException("openGLController must be a AbsOpenGLAutoHandController");
        }
    }

    /**
     * Runnable that configures and reveals the picker overlay; pending marks a requested show that
     * has not yet run.
     */
    class FaceSelectTipTask implements Runnable {
        private boolean pending = false;

        FaceSelectTipTask() {
        }

        public boolean getPending() {
            return pending;
        }

        public void markPending() {
            pending = true;
        }

        @Override
        public void run() {
            // Does nothing, and leaves pending set, unless the select view, layout and tip are all
            // present.
            if (null != faceSelectView && null != multiFaceLayout && tipText != null) {
                tipText.setText(R.string.select_a_face_to_modify);
                tipText.setVisibility(View.VISIBLE);
                if (bottomCover != null) {
                    bottomCover.setVisibility(View.VISIBLE);
                }
                multiFaceLayout.setVisibility(View.VISIBLE);
                // Single-select mode with white normal boxes and an opaque ARGB highlight colour;
                // the OK control appears only once a face is picked.
                faceSelectView.setNeedShowBlingAnimation(true);
                faceSelectView.setIsSelectSingleFace(true);
                faceSelectView.setNormalRectColor(Color.WHITE);
                faceSelectView.setSelectedRectColor(0xFFFB5986);
                faceSelectView.setShowOkOnlySelected(true);
                // Face rectangles are requested at upShowView's current width and height, so this
                // needs that view laid out to get non-zero sizes.
                faceSelectView.setFaceDataSource(controller2.getMakeupFaceData(upShowView.getWidth(), upShowView.getHeight()));
                faceSelectView.invalidate();
                pending = false;
            }
        }
    }

    @Override
    public void onSingleFaceSelected(int faceRectIndex, boolean clear) {
        //选中某个人脸
        if (clear) {
            if (tipText != null && tipText.getVisibility() != View.GONE) {
                tipText.setVisibility(View.GONE);
            }
            if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
                bottomCover.setVisibility(View.GONE);
            }

        } else {
            // Reprocessing runs only for a different face: with stored step 1 and pick 2, hand
            // mode resets to step 0, undo is refreshed, the waiting dialog shows and
            // MultiFaceIndexTask starts; picking 1 again just closes the picker.
            if (controller2.restoreGlStep() != faceRectIndex) {
                enterHandMode(0);
                updateUndoButton();
                showWaitingDialog();
                TaskExecutor.executeFast(new MultiFaceIndexTask(this, "SingleFaceSelected", faceRectIndex));
            }
            hideFaceSelectViews();
        }
    }


}
