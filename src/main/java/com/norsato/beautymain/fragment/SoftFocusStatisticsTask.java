/*
 * Named task that records the current soft-focus effect on the edit stack. It fills an
 * ImageStackModel with the module id, effect name and intensity, applies the effect, saves the
 * model to the stack and stores the effect type. It then returns to the UI thread to close the
 * dialog and call onApplyFinished.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.task.NamedTask;

import java.util.HashMap;

class SoftFocusStatisticsTask extends NamedTask {

    final SoftFocusFragment fragment;

    SoftFocusStatisticsTask(SoftFocusFragment softFocusFragment, String taskName) {
        super(taskName);
        this.fragment = softFocusFragment;
    }

    @Override
    public void execute() {
        ImageStackModel imageStackModel = new ImageStackModel("SoftFocus", null);
        imageStackModel.setEditType(this.fragment.getModuleId());
        imageStackModel.setItemName(this.fragment.currentEffect.getStatisticsEffectName());
        imageStackModel.setProgress(this.fragment.currentEffect.mEffectIntensity);
        // The model is filled before applyEffect runs, and applyEffect runs before saveToStack.
        this.fragment.applyEffect();
        this.fragment.controller.saveToStack(true, imageStackModel);
        this.fragment.saveEffectType(this.fragment.currentEffect.mEffectId);
        HashMap hashMap = new HashMap(4);
        hashMap.put("柔焦效果", this.fragment.currentEffect.getStatisticsEffectName());
        hashMap.put("柔焦滑竿值", String.valueOf(this.fragment.currentEffect.mEffectIntensity));
        hashMap.put("柔焦模式", this.fragment.isAutoMode ? "自动" : "手动");
        // The UI step is skipped when the activity is no longer alive.
        if (this.fragment.isActivityAlive()) {
            this.fragment.activity.runOnUiThread(() -> {
                this.fragment.dismissWaitingDialog();
                this.fragment.onApplyFinished();
            });
        }
    }
}
