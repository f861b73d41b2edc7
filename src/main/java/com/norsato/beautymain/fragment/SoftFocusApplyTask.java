/*
 * Background apply step for soft focus. When the controller is ready it builds the body mask,
 * applies it as a bitmap if asked to, and applies the current effect at the slider's strength. It
 * then releases the barrier and shows the preview.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class SoftFocusApplyTask extends NamedTask {

    final SoftFocusFragment fragment;
    /**
     * When true, the body mask is applied as a bitmap and the preview is told to keep the effect.
     */
    final boolean keepEffect;

    SoftFocusApplyTask(SoftFocusFragment fragment, String name, boolean keepEffect) {
        super(name);
        this.fragment = fragment;
        this.keepEffect = keepEffect;
    }

    @Override
    public void execute() {
        if (!fragment.controller.isReady()) {
            // nothing to apply, only release the waiting side
            fragment.awaitBarrier();
            return;
        }
        // The mask is built here, before getBodyMask reads it below.
        fragment.controller.initBodyMask();
        if (keepEffect) {
            fragment.applyBitmap(fragment.controller.getBodyMask(),
                    fragment.isAutoMode,
                    fragment.controller.hasFaceData(),
                    true);
        }
        // The effect id and strength are read from the fragment at this moment, on the task's
        // thread.
        fragment.applyEffectWithValue(fragment.currentEffect.mEffectId, fragment.strengthSeekBar.getProgress());
        // The barrier is released on both the ready and the not-ready paths; in this path that
        // happens before the preview is shown.
        fragment.awaitBarrier();
        fragment.showPreviewResult(false, keepEffect);
    }
}
