/*
 * Adds a single-face selection overlay to an auto/hand module fragment so one face of several can
 * be picked for editing. onCreate keeps the image stack as faceController when it is a
 * MultiFaceEditController, and onViewCreated looks up the overlay views and registers this
 * fragment as click and face-select listener. Tapping the multi-face button, or
 * updateFaceSelectState finding a face edit in progress, calls showFaceSelect, which hands one
 * reused FaceSelectTask to the startFaceSelect hook that subclasses fill in. Picking a face either
 * switches the index at once or runs a FilterApplyTask in the background, and then the overlay is
 * hidden; requestCancel closes an open overlay before cancelling the module.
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

public abstract class BaseMultiFaceFragment extends BaseAutoHandModuleFragment implements MakeupMultipleFaceSelectView.OnFaceSelectListener {

	/** 多脸编辑键 */
	protected ImageButton multiFaceButton = null;
	/** 多脸编辑管理器 */
	MultiFaceEditController faceController = null;
	/** 选中人脸后是否需要应用默认强度 */
	protected boolean faceSelectPending = false;

	/**
	 * 准备取消多脸编辑操作
	 */
	private void hideFaceSelectViews() {
		// Every overlay view may be null when the inflated layout lacks its id, so each step is
		// guarded; the layout, tip text and bottom cover all end up GONE.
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
	protected void showFaceSelect() {
		// Bails out when the fragment has no activity or it is finishing, so no overlay work
		// starts on a screen that is going away.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		
		// One task is created lazily and reused, so its stale flag and its setArgs values carry
		// over from one opening to the next.
		if (faceSelectTask == null) {
			faceSelectTask = new FaceSelectTask();
		}
		
		// startFaceSelect is empty here, so the overlay only appears when a subclass override runs
		// the task.
		startFaceSelect(faceSelectTask);
	}
	
	/**
	 * 选择自动调整模式
	 */
	@Override
	protected void selectAutoMode(boolean fromClick) {
		super.selectAutoMode(fromClick);
		
		// The button shows only when auto mode was chosen by a click and the controller reports a
		// face controller; any other case hides it.
		if (multiFaceButton != null && faceController != null) {
			// 多脸编辑
			multiFaceButton.setVisibility(fromClick && faceController.hasFaceController() ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 刷新多脸编辑键，必要时进入人脸选择
	 */
	protected void updateFaceSelectState(boolean redrawing) {
		boolean needSelectFace = false;
		boolean logicalAuto = true;
		if (multiFaceButton != null && faceController != null) {
			// 多脸编辑
			logicalAuto = redrawing && faceController.hasFaceController();
			
			if (faceController.isPending()) {
				faceController.setFaceDirty(false);
			}
			
			needSelectFace = faceController.isFaceEditing();
			
			multiFaceButton.setVisibility(logicalAuto ? View.VISIBLE : View.GONE);
			
			// When the controller is mid face edit, the selector is opened and the dirty flag is
			// cleared again after the request.
			if (needSelectFace) {
				showFaceSelect();
				faceController.setFaceDirty(false);
			}
		}
		
		// The second argument is the negation of needSelectFace, so it is false exactly when the
		// selector was just opened.
		super.applyAutoMode(redrawing, needSelectFace ? false : true);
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
	private ImageButton cancelButton3;
	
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
		// Back or cancel first closes a visible selector; only when it is not shown does the
		// module-level cancel run.
		if (faceSelectView != null && faceSelectView.isShown()) {
			hideFaceSelectViews();
		} else {
			super.requestCancel();
		}
	}

	/**
	 * Left empty because the selector is put in single-face mode when the task runs, so only
	 * onSingleFaceSelected matters.
	 */
	@Override
	public void onMultipleFacesSelected(int[] indices) {
		
	}
	
	/**
	 * 单独选中人脸设置
	 */
	@Override
	public void onSingleFaceSelected(final int index, boolean cancel) {
		// 取消单脸重绘
		if (cancel) {
			// A cancelled pick hides only the tip and the cover, leaving the layout and the
			// selector state as they are, unlike hideFaceSelectViews.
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
		
		// Re-picking the current face yields a strength from prepareApply only when
		// faceSelectPending is set; otherwise nothing is shown.
		if (faceController.getFaceIndex() == index) {
			if (faceSelectPending) {
				faceSelectPending = false;
				progress = prepareApply();
			} else {
				show = false;
			}
		} else {
			// 底部seek条置为0
			strengthSeekBar.setProgress(0);
			
			// The index switches synchronously only when no image is cached and the face holder is
			// not processing; otherwise a background FilterApplyTask does it under a waiting
			// dialog, and nothing is shown here.
			if (!faceController.isImageCached() && !faceController.getFaceHolder().isProcessing()) {
				faceController.setFaceIndex(index, false);
				if (faceSelectPending) {
					faceSelectPending = false;
					progress = prepareApply();
				} else {
					show = false;
				}
			} else {
				showWaitingDialog();
				TaskExecutor.executeFast(new FilterApplyTask(this, "Select face", index));
				show = false;
			}
		}
		
		// 底部seek条置为当前生效Makeup的强度
		if (show && progress > 0) {
			strengthSeekBar.setProgress(progress);
			showFaceIndex(progress);
		}
		
		// Every non-cancel path hides the overlay, including the background path whose result
		// arrives later.
		hideFaceSelectViews();
	}
	
	/**
	 * 开发自动进入多脸编辑
	 */
	protected void startFaceSelect(FaceSelectTask task) {}

	/**
	 * Runnable that fills and shows the overlay; it touches views, so it has to run on the UI
	 * thread, and setArgs must come before run to choose which faces are listed.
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
			// The selector, layout and tip are required and the cover is optional; if one required
			// view is missing, nothing changes and the stale flag stays as it was.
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

				// faceIndex and faceMode are 0 unless setArgs was called first.
				faceSelectView.setFaceDataSource(faceController.getMakeupFaces(this.faceIndex, this.faceMode));
				faceSelectView.invalidate();

				stale = false;
			}
		}

		public void setArgs(int faceIndex, int faceMode) {
			this.faceIndex = faceIndex;
			this.faceMode = faceMode;
		}
	}
	
	/**
	 * 显示apply强度值的Toast
	 * 
	 * @param faceIndex
	 *            当前的强度值
	 */
	protected void showFaceIndex(int faceIndex) {
		// 显示提示Toast
		showSeekbarValue(pendingTag, faceIndex, true);
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base handles its own ids; other ids fall through to the
		// default case.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.ibtn_face_select_cancel:
			hideFaceSelectViews();
			break;
		case R.id.ibtn_multi_face:
			showFaceSelect();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// faceController stays null for any other stack type, which turns off the button updates
		// in selectAutoMode and updateFaceSelectState.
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
		// The cancel button routes through onClick, which hides the overlay.
		cancelButton3 = view.findViewById(R.id.ibtn_face_select_cancel);
		if (cancelButton3 != null) {
			cancelButton3.setOnClickListener(this);
		}
		
		tipText = view.findViewById(R.id.tv_multiple_face_tip);
		bottomCover = view.findViewById(R.id.v_bottom_multiple_face_cover);
	}

}
