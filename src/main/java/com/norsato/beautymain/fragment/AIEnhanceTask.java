/*
 * A named task that refreshes the AI HDR models for the fragment's activity and only then calls
 * the fragment's awaitBarrier, so the barrier is reached after the update returns.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

import app.makeup.material.MakeupMaterialManager;

class AIEnhanceTask extends NamedTask
{
    final AIEnhanceFragment fragment;

    AIEnhanceTask(final AIEnhanceFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }
    
    @Override
    public void execute() {
        MakeupMaterialManager.updateAiHdrModels(this.fragment.activity);
        this.fragment.awaitBarrier();
    }
}
