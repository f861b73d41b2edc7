/*
 * Base for brush-style (scrawl) editing fragments: it binds a BaseScrawlPresenter, registers
 * itself as that presenter's listener, and drives the undo button from canUndo. Undo work runs as
 * ScrawlProcessTask on TaskExecutor behind a waiting dialog, and a commit hides undo and disables
 * contrast. Lifecycle hooks switch the presenter between redrawn and original display.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.widget.MagnifierFrameView;
import com.norsato.util.TaskExecutor;
import com.niuniu.beautycam.R;

import app.beauty.tune.BaseScrawlPresenter;

public abstract class BaseOpenGLScrawlFragment extends BaseOpenGLFragment implements BaseScrawlPresenter.ScrawlListener {
    protected BaseScrawlPresenter controller;
    private ImageButton undoButton;
    protected MagnifierFrameView magnifierView;

    @Override
    public void onCommit() { //提交后回调
        setUndoVisible(false);
        setContrastEnabled(false);
    }

    /**
     * Returns true only when the presenter was in ERASER mode and has been reset, so callers can
     * treat the action as consumed; otherwise nothing changes.
     */
    public boolean tryUndoEraser() {
        if (controller != null && controller.getScrawlMode() == AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            controller.resetScrawlMode();
            return true;
        }
        return false;
    }

    //退回
    protected void undoScrawl() {
        // The dialog is shown first so it is up while ScrawlProcessTask performs the undo on the
        // executor.
        showWaitingDialog();
        TaskExecutor.executeFast(new ScrawlProcessTask(this, "Scraw Undo"));
    }

    /**
     * Visibility follows canUndo; without a presenter the button keeps its current state.
     */
    protected void updateUndoButton() {
        if (null == controller) {
            return;
        }
        //判断手写是否可以回退
        if (controller.canUndo()) {
            setUndoVisible(true);
        } else {
            setUndoVisible(false);
        }
    }

    /**
     * The controller must be non-null because the listener is registered on it unconditionally;
     * the multi-face subclass overrides this to narrow the type.
     */
    protected void setController(BaseScrawlPresenter controller) {
        super.setGlController(controller);
        this.controller = controller;
        controller.setGlListener(this);
    }

    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode scrawlMode) {
        if (controller != null)
            controller.setScrawlMode(scrawlMode);
    }

    //控制按钮相关
    protected void setUndoVisible(boolean isVisible) {
        // Enabled state mirrors visibility.
        if (undoButton != null) {
            undoButton.setEnabled(isVisible);
            undoButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_beauty_undo:
                undoScrawl();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.setShowMode(BaseTuneGroup.ShowMode.SHOW_REDRAW);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        magnifierView = view.findViewById(R.id.view_magnifier_frame); //放大框
        // The undo button must exist in the layout, as its listener is set without a null check;
        // it then starts hidden with contrast off.
        undoButton = view.findViewById(R.id.ibtn_beauty_undo);
        undoButton.setOnClickListener(this);
        setUndoVisible(false);
        setContrastEnabled(false);
    }

    @Override
    public void onCancel2() {
        // After a cancel the undo state is recomputed from the presenter.
        updateUndoButton();
    }

    @Override
    protected void onDataReady() {
        // Data ready shows the original image; onRecycle returns the presenter to the redrawn
        // result.
        if (controller != null) {
            controller.showOriginal();
        }
    }

    @Override
    protected void onRecycle() {
        if (controller != null) {
            controller.showRedrawn();
        }
    }
}
