/*
 * Shows a dialog of six selectable skin-tone steps and reports the chosen one. Steps are numbered
 * 1 to 6, with 0 meaning none, and step n lives at index n - 1 in three parallel view lists.
 * onCreate inflates the layout, takes the binding and calls initViews, which fills the lists,
 * wires clicks and highlights the preset step. Tapping a label moves the highlight, and the accept
 * button passes the step and its label text to the listener before dismissing.
 */
package com.norsato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogSkinToneBinding;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户填充信息
 */
public class StepSelectDialog extends Dialog {
    @AccountInfo.SkinToneType
    private int selectedIndex;
    private List<ImageView> checkIcons;
    private List<TextView> labelViews;
    private List<ImageView> dotIcons;
    private OnStepSelectedListener listener;
    /**
     * Set in onCreate, so it is null until the dialog is first shown.
     */
    DialogSkinToneBinding binding;

    public StepSelectDialog(@NonNull Context context) {
        this(context, R.style.updateDialog);
    }

    /**
     * Only stores the value; call it before the first show so initViews highlights it, since after
     * creation the views are not updated.
     */
    public void setSelectedStep(@AccountInfo.SkinToneType int skinToneType) {
        selectedIndex = skinToneType;
    }

    public StepSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnStepSelectedListener {

        void onStepSelected(@AccountInfo.SkinToneType int skinToneType, String skinToneLabel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_skin_tone);
        // The root view is looked up after setContentView, which must come first or findViewById
        // returns null.
        binding = (DialogSkinToneBinding) DataBindingUtil.a(findViewById(R.id.ll_root));
        initViews();
    }

    public static void showStepDialog(Activity activity, @AccountInfo.SkinToneType int selectedStep, OnStepSelectedListener listener) {
        StepSelectDialog dialog = new StepSelectDialog(activity);
        dialog.setSelectedStep(selectedStep);
        dialog.setListener(listener);
        dialog.show();
    }

    public void setListener(OnStepSelectedListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        checkIcons = new ArrayList<>();
        labelViews = new ArrayList<>();
        dotIcons = new ArrayList<>();

        checkIcons.add(binding.ivSelect1);
        checkIcons.add(binding.ivSelect2);
        checkIcons.add(binding.ivSelect3);
        checkIcons.add(binding.ivSelect4);
        checkIcons.add(binding.ivSelect5);
        checkIcons.add(binding.ivSelect6);

        labelViews.add(binding.tvSkin1);
        labelViews.add(binding.tvSkin2);
        labelViews.add(binding.tvSkin3);
        labelViews.add(binding.tvSkin4);
        labelViews.add(binding.tvSkin5);
        labelViews.add(binding.tvSkin6);

        dotIcons.add(binding.bgSelect1);
        dotIcons.add(binding.bgSelect2);
        dotIcons.add(binding.bgSelect3);
        dotIcons.add(binding.bgSelect4);
        dotIcons.add(binding.bgSelect5);
        dotIcons.add(binding.bgSelect6);
        // Only labels are clickable; the count 6 matches the three lists built above.
        for (int i = 0; i < 6; i++) {
            labelViews.get(i).setOnClickListener(v -> onStepClicked(v));
        }

        binding.tvDialogAccept.setOnClickListener(v -> {
            // With no step chosen the listener is skipped, but the dialog still dismisses.
            if (listener != null && selectedIndex != 0) {
                listener.onStepSelected(selectedIndex, labelViews.get(selectedIndex - 1).getText().toString());
            }
            dismiss();
        });
        binding.tvDialogRefuse.setOnClickListener(v -> dismiss());
        activateStep(selectedIndex);
    }

    private void onStepClicked(View view) {
        // Example: with step 2 active, tapping the fourth label gives index 3 plus 1, so step 2 is
        // cleared and step 4 is shown. An active step's label is GONE, so it cannot be tapped
        // again.
        int stepIndex = labelViews.indexOf(view) + 1;
        if (stepIndex != selectedIndex) {
            deactivateStep(selectedIndex);
            activateStep(stepIndex);
            selectedIndex = stepIndex;
        }
    }

    /**
     * Swaps the label for its check and dot views; 0 is a no-op and a value above 6 throws
     * IndexOutOfBoundsException.
     */
    public void activateStep(@AccountInfo.SkinToneType int skinTone) {
        if (skinTone == 0) {
            return;
        }
        labelViews.get(skinTone - 1).setVisibility(View.GONE);
        checkIcons.get(skinTone - 1).setVisibility(View.VISIBLE);
        dotIcons.get(skinTone - 1).setVisibility(View.VISIBLE);
    }

    /**
     * Exact inverse of activateStep, restoring the label.
     */
    public void deactivateStep(@AccountInfo.SkinToneType int skinTone) {
        if (skinTone == 0) {
            return;
        }
        labelViews.get(skinTone - 1).setVisibility(View.VISIBLE);
        checkIcons.get(skinTone - 1).setVisibility(View.GONE);
        dotIcons.get(skinTone - 1).setVisibility(View.GONE);

    }
}
