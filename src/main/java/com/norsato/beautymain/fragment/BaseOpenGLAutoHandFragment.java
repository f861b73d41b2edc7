/*
 * Adds an auto/hand adjustment panel to the OpenGL scrawl fragment, driving a MixScrawlPresenter
 * held in autoController. The auto slider and onStrengthChanged both store handValue and call
 * applyScale with the value divided by 100, then refresh the undo and contrast state. prepareApply
 * joins the parameters of the controller's analytics steps with handValue when hand mode is
 * active. The mode radio group dispatches to empty hooks unless a programmatic check is in
 * progress, and cancelling applies the controller's pending step before the base cancel runs.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import app.beauty.tune.BaseScrawlPresenter;
import app.beauty.tune.MixScrawlPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto/hand module on the OpenGL scrawl fragment. setController must receive a
 * MixScrawlPresenter.
 */
public abstract class BaseOpenGLAutoHandFragment extends BaseOpenGLScrawlFragment implements SeekBar.OnSeekBarChangeListener,
RadioGroup.OnCheckedChangeListener {

	/** AutoController */
	MixScrawlPresenter autoController;
	/** AutoMode的进度条 */
	protected SeekBar autoSeekBar;
	/** AutoMode和HandMode切换的Group(RadioGroup) */
	protected RadioGroup modeGroup;
	/** AutoMode的操作Bar */
	protected LinearLayout autoOperateBar;
	/** HandMode的操作Bar */
	protected RelativeLayout handOperateBar;
	/** Toast提示动画 */
	protected ToastAnimationView noFaceToast;
	/** 进度条当前设置的值 */
	protected int handValue;
	/** 用以控制切换HandMode和AutoMode设置 checked 时是否提醒 */
	protected boolean suppressModeCheck = false;
    /** 是否进入HandMoed手动候选模式的标识 */
    protected boolean handModeActive = false;
	
	/**
	 * Parameters of each non-null step are appended in list order, skipping steps without
	 * parameters; for example, steps [0.3, 0.5] and [0.8] with hand mode active and handValue 40
	 * give [0.3, 0.5, 0.8, 40.0], while a null list or an empty result gives null.
	 */
	@Override
	protected ArrayList<Float> prepareApply() {
		List<ImageStackModel> list = autoController.getNativeAnalyticsSteps();
		
		if (list != null) {
			ArrayList<Float> result = new ArrayList<Float>();
			for (ImageStackModel model : list) {
				if (model != null && model.getParameters() != null) {
					result.addAll(model.getParameters());
				}
			}
			
			if (handModeActive && handValue != 0) {
				result.add(Float.valueOf(handValue));
			}
			
			if (!result.isEmpty()) {
				return result;
			}
		}
		
		return null;
	}
	
	/**
	 * 更新按钮撤销状态
	 */
	@Override
	protected void updateUndoButton() {
		// Without a controller, neither undo nor contrast is touched.
		if (autoController == null) {
			return;
		} else if (autoController.canUndo() && !handModeActive) {
			setUndoVisible(true);
		} else {
			setUndoVisible(false);
		}
		
		// Contrast is enabled when the controller has pending processing or an adjustment.
		if (autoController.shouldProcess() || autoController.isAdjusted()) {
			setContrastEnabled(true);
		} else {
			setContrastEnabled(false);
		}
	}
	
	/**
	 * 选中HandMode功能
	 */
	public void chooseHandMode() {	
		// The hand-mode work runs in an AutoHandTask on a background executor while a waiting
		// dialog is shown.
		showWaitingDialog();
		TaskExecutor.executeFast(new AutoHandTask(this, "Choose HandMode"));
	}
	
	/**
	 * 选中AutoMode功能
	 */
	public void switchToAutoMode() {
		// 切换到AutoMode操作
		handOperateBar.setVisibility(View.VISIBLE);
		autoOperateBar.setVisibility(View.GONE);
        // Clearing the flag lets updateUndoButton show undo again when the controller can undo.
        handModeActive = false;
		
		updateUndoButton();
	}
	
	/**
	 * 选中AutoMode操作
	 */
	public void chooseAutoMode(int progress) {
		if (autoController == null) {
			return;
		}
		
		// enterHandMode runs first to set the bars, slider and flag; then existing bitmaps are
		// reverted at once, for example progress 70 gives 0.7, otherwise a ProgressTask does the
		// work in the background.
		enterHandMode(progress);
		if (autoController.hasBitmaps()) {
			autoController.revertAdjust(progress / 100f);			
		} else {
			showWaitingDialog();
			TaskExecutor.executeFast(new ProgressTask(this, "Choose AutoMode", progress));
		}
	}
	
	/**
	 * 显示未检测到人脸的Toast提示
	 */
	protected void showNoFaceToast() {
		// Any failure while building or showing the toast is logged through Debug.c and not
		// rethrown; the toast shows for 2000 ms.
		try {
			noFaceToast.setText(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActivityChooserView));
			noFaceToast.setTextSize(15);
			noFaceToast.setTextColor(Color.WHITE);
			noFaceToast.setBackgroundColor(getResources().getColor(com.intuit.sdp.R.dimen._252sdp));
			noFaceToast.show(2000);
		} catch (Exception e) {
			Debug.c(e);
		}
	}
	
	/**
	 * 设置调整模式 （自动/手动）
	 * @param auto
	 */
	protected void checkModeRadio(boolean auto) {
		if (modeGroup == null) {
		    return;
		}
		
		// RadioGroup.check fires the listener synchronously, so raising this flag around the call
		// stops onCheckedChanged from treating a programmatic switch as a user choice.
		suppressModeCheck = true;
        
        if (auto) {
            modeGroup.check(R.id.rbtn_beauty_bar_auto);
        } else {
            modeGroup.check(R.id.rbtn_beauty_bar_hand);
        }
        
        suppressModeCheck = false;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		View hand = view.findViewById(R.id.ll_beauty_hand_mode);
		View auto = view.findViewById(R.id.ll_beauty_auto_mode);
		
		ViewUtils.prepareView(activity, hand);
		ViewUtils.prepareView(activity, auto);
		
		autoSeekBar = view.findViewById(R.id.sb_beauty_auto);
		// These ids must exist in the layout, since the results are used without a null check.
		autoSeekBar.setOnSeekBarChangeListener(this);
		
		modeGroup = view.findViewById(R.id.rg_auto_hand);
		modeGroup.setOnCheckedChangeListener(this);
		
		autoOperateBar = view.findViewById(R.id.ll_beauty_auto_operate_bar);
		handOperateBar = view.findViewById(R.id.ll_beauty_hand_operate_bar);
		noFaceToast = view.findViewById(R.id.tav_no_face);
	}

    /**
     * Empty hook for subclasses, called only for a user-made switch to the auto radio button.
     */
    protected void onAutoModeSelected() {

    }

    /**
     * Empty hook for subclasses, called only for a user-made switch to the hand radio button.
     */
    protected void onHandModeSelected() {

    }

    public void enterHandMode(int progress) {
        // 进入HandMode操作
        handModeActive = true;
        // Undo is hidden and contrast enabled while hand mode is active.
        setUndoVisible(false);
        setContrastEnabled(true);


        handOperateBar.setVisibility(View.GONE);
        autoOperateBar.setVisibility(View.VISIBLE);

        // A programmatic setProgress reports fromUser as false, so handValue and the scale are not
        // changed by this call.
        autoSeekBar.setProgress(progress);
    }
    
	@Override
    protected void onDataReady() {
	    // When data is ready the original is shown, and onRecycle switches back to the redrawn
	    // image.
	    if (autoController != null) {
	        autoController.showOriginal();
	    }
    }
    
    @Override
    protected void onRecycle() {
        if (autoController != null) {
            autoController.showRedrawn();
        }
    }
    
	@Override
	public void requestCancel() {
		// Cancel always goes through cancelMenu, with no overlay check.
		cancelMenu();
	}
	
	private void resetHandUi() {
	}

	@Override
	protected void applyMenu() {
		super.applyMenu();
		
		
	}
	
	@Override
	protected void cancelMenu() {
		resetHandUi();
		
		if (autoController != null) {
			// The pending step is applied before the base cancel runs, so the base sees the
			// controller's final state.
			autoController.applyPendingStep();
		}
		
		super.cancelMenu();
	}
	
	@Override
	protected void setController(BaseScrawlPresenter controller) {
		super.setController(controller);
		
		// The check follows super.setController, so the base keeps the controller even when this
		// throws; autoController is set only for a MixScrawlPresenter.
		if (!(controller instanceof MixScrawlPresenter)) {
			throw new ClassCastException("openGLController must be a AbsOpenGLAutoHandController");
		}
		
		this.autoController = (MixScrawlPresenter) controller;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Auto Seekbar change 
		if (fromUser && autoController != null) {
            // Only user drags are applied; for example, progress 55 stores handValue 55 and
            // applies a scale of 0.55.
            handValue = progress;
            autoController.applyScale(progress / 100f);
            updateUndoButton();
		}
	}

	/** Applies an auto strength (0..100) as the slider does, when a screen sets it itself. */
	protected void onStrengthChanged(int progress) {
		// Same steps as a user drag, with no fromUser check.
		if (autoController != null) {
			handValue = progress;
			autoController.applyScale(progress / 100f);
			updateUndoButton();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	    // The value tips are hidden when the finger lifts.
	    hideSeekbarTips();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    // Programmatic checks are ignored, and ids other than the two mode buttons do nothing.
	    if (suppressModeCheck) {
	        return;
	    }
	    
	    switch (checkedId) {
	    case R.id.rbtn_beauty_bar_auto:
	        onAutoModeSelected();
	        break;
	    case R.id.rbtn_beauty_bar_hand:
	        onHandModeSelected();
	        break;
	    }
	}

}
