/*
 * Drives the before/after comparison of the filter preview with a long press: pressing starts the
 * renderer's compare mode and lifting stops it.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

class BeautyFilterGestureListener  implements GestureImageView.LongClickListener{
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterGestureListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    //长按按下
    @Override
    public void onLongClick(GestureImageView view) {
        if (fragment.mFilterRenderer != null) {
            // Both calls are skipped while mFilterRenderer is null. If the renderer appears
            // between press and release, only stopCompare is sent.
            fragment.mFilterRenderer.startCompare();
        }
    }

    //长按抬起
    @Override
    public void onLongClickUp(GestureImageView view) {
        if (fragment.mFilterRenderer != null) {
            fragment.mFilterRenderer.stopCompare();
        }
    }
}
