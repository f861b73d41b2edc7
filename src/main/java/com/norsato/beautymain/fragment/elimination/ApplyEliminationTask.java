/*
 * Background task that applies one committed mask stroke through the fragment's processor. It then
 * refreshes the fragment's image, undo/redo state and edit controls; MaskStateCallback creates it
 * in onMaskCommitted.
 */
package com.norsato.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;

class ApplyEliminationTask extends NamedTask {

    final MaskStateCallback owner;
    final int index;
    final Bitmap maskBitmap;

    ApplyEliminationTask(MaskStateCallback cb, String name, int maskMode, Bitmap bitmap) {
        super(name);
        owner = cb;
        index = maskMode;
        maskBitmap = bitmap;
    }

    /**
     * 用蒙版执行消除后刷新界面
     */
    @Override
    public void execute() {
        // The mode is stored before the mask runs because EliminationProcessor.finishAlgorithm
        // branches on it.
        owner.fragment.processor.setMode(index);
        owner.fragment.processor.executeAlternate(maskBitmap);
        owner.fragment.setPreviewImage(false);
        owner.fragment.sendApplyMessage();
        owner.fragment.refreshUndoRedo();
        owner.fragment.setEditControlsVisible(true);
    }
}
