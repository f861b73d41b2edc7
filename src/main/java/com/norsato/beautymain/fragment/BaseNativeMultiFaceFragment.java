/*
 * Offers the same single-face picking flow on top of a beauty module fragment, with the visible
 * effects left to subclass hooks. createBarrier hides the overlay, and prepareApply opens it by
 * passing the reused FaceSelectTask to startFaceSelect. When a face is picked, initProcessor
 * supplies the strength to apply, and showFaceIndex and onFaceIndexReady report it. The controller
 * comes from the image stack when that stack is a MultiFaceEditController, and the overlay views
 * are looked up in onViewCreated, both of which must happen before any face event is handled.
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

/**
 * 多脸编辑
 */
public class BaseNativeMultiFaceFragment extends BaseBeautyModuleFragment implements MakeupMultipleFaceSelectView.OnFaceSelectListener {

    /** 多脸编辑键 */
    protected ImageButton multiFaceButton = null;
    /** 多脸编辑管理器 */
    MultiFaceEditController faceController = null;
    /** 选中人脸后是否需要应用默认强度 */
    protected boolean faceSelectPending = false;

    /**
     * 准备取消多脸编辑操作
     */
    protected void createBarrier() {
        // Each overlay view is null-checked because its id may be absent from the layout; all of
        // them return to GONE and the selector is reset.
        if (faceLayout != null && faceLayout.getVisibility() != View.GONE) {
            faceLayout.setVisibility(View.GONE);
        }

        if (tipText != null && tipText.getVisibility() != View.GONE) {
            tipText.setVisibility(View.GONE);
        }

        if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
            bottomCover.setVisibility(View.GONE);
        }

        if (faceSelectView != null) {
            faceSelectView.reset();
        }
    }

    /**
     * 准备进入多脸编辑
     */
    protected void prepareApply() {
        // No overlay work is started for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The single task instance is kept, so its stale flag and its arguments persist between
        // openings.
        if (faceSelectTask == null) {
            faceSelectTask = new FaceSelectTask();
        }

        // startFaceSelect is an empty hook, so without a subclass override the button shows
        // nothing.
        startFaceSelect(faceSelectTask);
    }

    /**
     * 多脸编辑框View
     */
    private MakeupMultipleFaceSelectView faceSelectView;

    /**
     * 多脸编辑提示文字
     */
    private TextView tipText;

    /**
     * 多脸编辑操作栏下的遮罩
     */
    private View bottomCover;

    /**
     * 多脸编辑选择右上角的取消按钮
     */
    private ImageButton cancelButton2;

    /**
     * 多脸编辑相关布局
     */
    private FrameLayout faceLayout;

    /**
     * 多脸编辑选择线程
     */
    private FaceSelectTask faceSelectTask;

    @Override
    public void requestCancel() {
        // An open selector absorbs the cancel; only when it is hidden does the base cancel run.
        if (faceSelectView != null && faceSelectView.isShown()) {
            createBarrier();
        } else {
            super.requestCancel();
        }
    }

    /**
     * Ignored, because the selector is switched to single-face mode before it is shown.
     */
    @Override
    public void onMultipleFacesSelected(int[] indices) {
    }

    /**
     * 单独选中人脸设置
     */
    @Override
    public void onSingleFaceSelected(int index, boolean cancel) {
        // 取消单脸重绘
        if (cancel) {
            // Cancelling a pick hides only the tip and cover; the layout and selector stay as they
            // are.
            if (tipText != null && tipText.getVisibility() != View.GONE) {
                tipText.setVisibility(View.GONE);
            }

            if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
                bottomCover.setVisibility(View.GONE);
            }

            return;
        }

        int progress = 0;
        boolean show = true;

        // The same face picked again applies a strength only while faceSelectPending is set,
        // clearing it so the next re-pick does nothing.
        if (faceController.getFaceIndex() == index) {
            if (faceSelectPending) {
                faceSelectPending = false;
                progress = initProcessor();
            } else {
                show = false;
            }
        } else {
            // 底部seek条置为0
            showFaceIndex(0);

            // Before this check showFaceIndex(0) resets the reported strength; the switch is
            // immediate only when no image is cached and the controller is not busy, otherwise a
            // MultiFaceSelectTask does it in the background under a waiting dialog.
            if (!faceController.isImageCached() && !faceController.isBusy()) {
                faceController.setFaceIndex(index, false);
                if (faceSelectPending) {
                    faceSelectPending = false;
                    progress = initProcessor();
                } else {
                    show = false;
                }
            } else {
                showWaitingDialog();
                TaskExecutor.executeFast(new MultiFaceSelectTask(this, "Select face", index));
                show = false;
            }
        }

        // 底部seek条置为当前生效Makeup的强度
        if (show && progress > 0) {
            // Reached only for a positive strength; for example, initProcessor returning 60
            // reports 60 to both hooks, while the default 0 reports nothing.
            showFaceIndex(progress);
            onFaceIndexReady(progress);
        }

        // The overlay closes on every non-cancel path, including when the switch is still running
        // in the background.
        createBarrier();
    }

    /**
     * 选中人脸后要应用的强度，0表示不更新
     */
    protected int initProcessor() {
        // Default of 0 means no strength is applied after a pick.
        return 0;
    }

    /**
     * 选中人脸后的强度已设置
     *
     * @param index 强度值
     */
    protected void onFaceIndexReady(int index) {
    }

    /**
     * 开发自动进入多脸编辑
     */
    protected void startFaceSelect(FaceSelectTask task) {}

    /**
     * Runnable that fills and shows the overlay, so it must run on the UI thread; setArgs chooses
     * which faces getMakeupFaces returns and must be called before run.
     */
    protected class FaceSelectTask implements Runnable {

        private boolean stale = false;

        private int faceIndex;
        private int faceMode;

        public boolean isStale() {
            return stale;
        }

        public void markStale() {
            this.stale = true;
        }

        @Override
        public void run() {
            // The layout, selector and tip are required and the cover is optional; with one
            // required view missing, the run changes nothing.
            if (faceSelectView != null && faceLayout != null && tipText != null) {
                tipText.setText(R.string.select_a_face_to_modify);
                tipText.setVisibility(View.VISIBLE);

                if (bottomCover != null) {
                    bottomCover.setVisibility(View.VISIBLE);
                }

                faceLayout.setVisibility(View.VISIBLE);
                faceSelectView.setNeedShowBlingAnimation(true);
                faceSelectView.setIsSelectSingleFace(true);
                faceSelectView.setNormalRectColor(Color.WHITE);
                faceSelectView.setSelectedRectColor(0xfffb5986);
                faceSelectView.setShowOkOnlySelected(true);

                // faceIndex and faceMode are 0 unless setArgs was called.
                faceSelectView.setFaceDataSource(faceController.getMakeupFaces(this.faceIndex, this.faceMode));
                faceSelectView.invalidate();

                stale = false;
                // Help tips are hidden only after the overlay has been shown.
                hideHelpTips();
            }
        }

        public void setArgs(int faceIndex, int faceMode) {
            this.faceIndex = faceIndex;
            this.faceMode = faceMode;
        }
    }

    /**
     * 底部seek条的强度
     *
     * @param faceIndex 强度值
     */
    protected void showFaceIndex(int faceIndex) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Base click handling runs first; ids other than these two are ignored here.
        switch (v.getId()) {
            case R.id.ibtn_face_select_cancel:
                createBarrier();
                break;
            case R.id.ibtn_multi_face:
                prepareApply();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any other stack type leaves faceController null.
        if (this.imageStack != null) {
            if (this.imageStack instanceof MultiFaceEditController) {
                faceController = (MultiFaceEditController) this.imageStack;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 多脸编辑
        multiFaceButton = view.findViewById(R.id.ibtn_multi_face);
        if (multiFaceButton != null) {
            multiFaceButton.setOnClickListener(this);
        }

        faceSelectView = view.findViewById(R.id.mmfsv_multiple_face_view);
        // 设置事件监听器，接收人脸选择操作的事件
        if (faceSelectView != null) {
            faceSelectView.setOnMultipleFaceSelectListener(this);
        }

        faceLayout = view.findViewById(R.id.fl_multiple_face_layout);
        // The cancel button routes through onClick into createBarrier.
        cancelButton2 = view.findViewById(R.id.ibtn_face_select_cancel);
        if (cancelButton2 != null) {
            cancelButton2.setOnClickListener(this);
        }

        tipText = view.findViewById(R.id.tv_multiple_face_tip);
        bottomCover = view.findViewById(R.id.v_bottom_multiple_face_cover);
    }

}
