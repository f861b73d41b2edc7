/*
 * A progress-dialog loader whose task builds a definition controller from the fragment's activity,
 * GL surface view and upShowView. It stores the controller on the fragment, registers it as the GL
 * controller, and only then prepares it.
 */
package com.norsato.beautymain.fragment;

import android.content.Context;

import com.norsato.util.ProgressDialogLoader;

import app.beauty.tune.DefinitionController;

class DefinitionInitTask extends ProgressDialogLoader
{
    final DefinitionFragment fragment;

    DefinitionInitTask(final DefinitionFragment fragment, final Context context, final boolean cancelable) {
        super(context, cancelable);
        this.fragment = fragment;
    }
    
    @Override
    public void runTask() {
        this.fragment.clarityFilter = new DefinitionController(this.fragment.activity, this.fragment.glSurfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.clarityFilter);
        this.fragment.clarityFilter.prepare();
    }
}
