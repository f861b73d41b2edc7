/*
 * Bridges a beauty module fragment to an OpenGL BeautyController, making apply and cancel wait for
 * the GL side. applyMenu runs a background ProcessTask when the controller has work, and otherwise
 * queues a refresh task through runOnGlThread. refreshAfterBarrier and runDelayedTask reach the
 * module-level apply and cancel that this class overrides. applyToStack records the module id
 * together with the subclass's prepareApply parameters, and a tone flag from the arguments can
 * turn on a press-and-hold contrast button.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.util.TaskExecutor;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.beauty.tune.BeautyController;

import java.util.ArrayList;

public abstract class BaseOpenGLFragment extends BaseBeautyModuleFragment {
	
	public static final String TONES_KEY = "TONES";
	public static final String TONE_FLAG_KEY = "TONES_FLAG";
	public static final String CONTRAST_TONES = "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT";
	public static final String SMOOTH_TONES = "SMOOTH,EYE_LIGHT,TEETH";
	public static final String NO_TONE = "NONE";
	
	/** OpenGL视图 */
	public MTGLSurfaceView glSurfaceView;
	public UpShowView upShowView;
	/** 当前美妆Controller的控制者 */
	protected BeautyController glController;
	
	/** 参数中传入的色调标志 */
	private String toneFlag = NO_TONE;
	protected int toneIndex;
	protected float toneValue;
	
	protected boolean prepareCancel() {
		return false;
	}
	
	/**
	 * 准备开始应用Makeup效果给原图
	 * 
	 * @return 参数列表
	 */
	abstract protected ArrayList<Float> prepareApply();
	
	@Override
	protected void applyMenu() {
		if (globalListener != null) {
			globalListener.notifyBeforeChange();
		}
		
		// Pending GL work is processed in the background under a waiting dialog; otherwise the
		// refresh runs as soon as GL allows.
		if (glController != null && glController.shouldProcess()) {
			showWaitingDialog();
			TaskExecutor.executeFast(new ProcessTask(this, "Apply GL"));
		} else {
			runOnGlThread(new BaseFragmentRefreshTask(this));
		}
	}

	protected void createBarrier() {
		
	};

	/** The module-level apply (menu animation, then onSubmoduleApply), once the GL side is done. */
	void refreshAfterBarrier() {
		// Calls the base apply directly, skipping this class's GL wait.
		super.applyMenu();
	}

	/** The module-level cancel, once the GL side is ready. */
	void runDelayedTask() {
		// Calls the base cancel directly, skipping this class's GL wait.
		super.cancelMenu();
	}

	@Override
	protected void cancelMenu() {
		if (globalListener != null) {
			globalListener.notifyBeforeChange();
		}
		
		// Cancel always waits on the GL side through runOnGlThread.
		runOnGlThread(new BaseFragmentDelayedRunnable(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		upShowView = view.findViewById(R.id.up_show_view);
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			toneFlag = bundle.getString(TONE_FLAG_KEY, NO_TONE);
			
			// Only a flag equal to the whole CONTRAST_TONES string enables the button; it starts
			// GONE, with its touch listener already set.
			if (CONTRAST_TONES.equals(toneFlag)) {
				contrastButton = view.findViewById(R.id.ibtn_beauty_contrast);
				contrastButton.setEnabled(true);
				contrastButton.setOnTouchListener(new ContrastTouchListener());
				contrastButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置OpenGL视图
	 * 
	 * @param surfaceView
	 */
	public void setGlSurfaceView(MTGLSurfaceView surfaceView) {
		this.glSurfaceView = surfaceView;
	}
	
	public void setGlController(BeautyController controller) {
		this.glController = controller;
	}

	/**
	 * 让美妆操作等待OpenGL准备完毕后执行
	 * 
	 * @param runnable
	 */
	void runOnGlThread(Runnable runnable) {
		// Cases: with no controller, or processing while the test flag is off, the runnable posts
		// to the UI thread, and only when the activity is alive; processing with the flag on
		// attaches a render callback; when not processing, a render callback is added.
		if (glController == null || glController.getNativeController().isProcessing()
				&& !ABTestUtils.isIntuitiveUiAny()) {
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(runnable);
			}
		} else {
			SurfaceReadyRunnableCallback callback = new SurfaceReadyRunnableCallback(this, runnable);
			if (glController.getNativeController().isProcessing() && ABTestUtils.isIntuitiveUiAny()) {
				glController.attachRenderCallback(callback);
			} else {
				glController.addRenderCallback(callback);
			}
		}
	}
	
	
	/**
	 * 填充图片美妆操作数据
	 */
	public void applyToStack(ImageStackModel model) {
		// The model takes the module id and whatever prepareApply returns, which may be null.
		model.setEditType(getModuleId());
		model.setParameters(prepareApply());
	}

	protected abstract String initProcessor();
	
	private final class ContrastTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Pressing shows the original and releasing shows the redrawn image; other actions
			// leave the image as it is, and returning true consumes every event so the later
			// events of the gesture keep arriving.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
				if (glController != null) {
					glController.showOriginal();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
				if (glController != null) {
					glController.showRedrawn();
				}
				break;
			}
			
			return true;
		}
		
	}
}
