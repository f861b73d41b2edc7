/*
 * Runs the quick rotate tool. onViewCreated creates a RotateProcessor, shows its origin bitmap in
 * an EditRotateView and wires the four turn and mirror buttons to one shared listener. Images with
 * fewer than 64 pixels are shown but locked, and a missing bitmap cancels the tool at once.
 * Applying starts RotateApplyTask in the background only when the view reports changes and both
 * the activity and the processor exist; otherwise the base apply runs directly.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsato.beautymain.nativecontroller.RotateProcessor;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.EditRotateView;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.IconFrontView;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

/**
 * 修图快速旋转页
 *
 */

public class RotateFragment extends BaseBeautyModuleFragment {

    /**
     * 最小图片像素总数
     */
    private final static int MIN_PIXEL_COUNT = 64;

    /**
     * The four buttons share clickListener and are wired only when the origin bitmap loaded.
     */
    private IconFrontView turnLeftButton;
    private IconFrontView turnRightButton;
    private IconFrontView mirrorHorizontalButton;
    private IconFrontView mirrorVerticalButton;

    EditRotateView rotateView;
    /**
     * Created in onViewCreated and null before that, which applyMenu checks.
     */
    RotateProcessor rotateController;
    private View.OnClickListener clickListener = new RotateButtonClickListener(this);

    /** After RotateApplyTask rotated the picture: the base apply closes the tool. */
    final void placeholderHook() {
        super.applyMenu();
    }

    @Override
    protected void applyMenu() {
        if (rotateView.hasChanges() && activity != null && rotateController != null) {
            showWaitingDialog();
            TaskExecutor.executeFast(new RotateApplyTask(this, "RotateApplyTask"));
        } else {
            super.applyMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty_rotate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new processor is made each time the view is created.
        rotateController = new RotateProcessor();
        rotateView = view.findViewById(R.id.erv_beauty_rotate_view);
        NativeBitmap source = rotateController.getOriginBitmap();
        if (source != null) {
            rotateView.setTargetBitmap(source.getImage());
            // A width times height below 64 locks the view: 7 by 9 is 63 and locks, while 8 by 8
            // is 64 and stays editable.
            if (source.getWidth() * source.getHeight() < MIN_PIXEL_COUNT) {
                ToastUtil.showBottomTip(BaseApplication.getApplication(), R.string.beauty_rotate_tool_disable_tip);
                rotateView.lock();
            }
            turnLeftButton = view.findViewById(R.id.btn_beauty_turn_left);
            turnLeftButton.setOnClickListener(clickListener);
            turnRightButton = view.findViewById(R.id.btn_beauty_turn_right);
            turnRightButton.setOnClickListener(clickListener);
            mirrorHorizontalButton = view.findViewById(R.id.btn_beauty_mirror_horizontal);
            mirrorHorizontalButton.setOnClickListener(clickListener);
            mirrorVerticalButton = view.findViewById(R.id.btn_beauty_mirror_vertical);
            mirrorVerticalButton.setOnClickListener(clickListener);

            LinearLayout llContainer = view.findViewById(R.id.ll_beauty_operator_container);
            ViewUtils.setupOperatorContainer(activity, llContainer);
            titleText.setText(R.string.title_beauty_rotate);

            // The help control is hidden for this tool.
            setHelpVisible(false);
        } else {
            // Without a source bitmap the tool cancels itself and shows a load-failure tip, and
            // the buttons stay unwired.
            cancelMenu();
            ToastUtil.showBottomTip(getActivity(), R.string.beauty_load_image_failed);
        }

    }
}
