/*
 * Named task that builds the compensation GL controller and registers it with the fragment. It
 * then computes a shadow/highlight mask from the controller's source bitmap, sets that mask,
 * applies the effect and waits on the fragment's barrier.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;
import app.beauty.tune.Compensator;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;

class ShadowMaskTask extends NamedTask {
    final CompensationFragment fragment;

    ShadowMaskTask(final CompensationFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The assets and the controller both need the activity, so the task stops here if there is
        // none.
        if (this.fragment.activity == null) {
            return;
        }
        final CompensationFragment fragment = this.fragment;
        // The task parses the glEffectParams.plist asset and takes its first element as a
        // dictionary. A sub-dictionary under a fixed key then configures the Compensator.
        final MteDict mteDict = (MteDict)new MtePlistParser().parse("glEffectParams.plist", this.fragment.activity.getAssets()).objectForIndex(0);
        fragment.compensator = new Compensator(this.fragment.activity, (MteDict)mteDict.objectForKey("\u589e\u5f3a"), this.fragment.glSurfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.compensator);
        // The mask is computed with 30 as its second argument. The native bitmap is recycled right
        // after its image has been passed to setMaskImage.
        final NativeBitmap shadowHighLightMask = EnhanceProcessor.getShadowHighLightMask(this.fragment.compensator.getSourceBitmap(), 30);
        this.fragment.compensator.setMaskImage(shadowHighLightMask.getImage());
        shadowHighLightMask.recycle();
        // The effect is applied before the barrier wait, so any thread that passes the barrier
        // does so after apply has returned.
        this.fragment.compensator.apply();
        this.fragment.awaitBarrier();
    }
}
