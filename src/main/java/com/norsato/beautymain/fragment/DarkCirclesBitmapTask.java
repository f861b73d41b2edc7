/*
 * A named task that applies one bitmap as the dark-circles mask through the fragment's controller,
 * then clears loading, calls onPrepare and sends the apply message, in that order.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;

class DarkCirclesBitmapTask extends NamedTask
{
    final Bitmap bitmap;
    final DarkCirclesFragment fragment;

    DarkCirclesBitmapTask(final DarkCirclesFragment fragment, final String s, final Bitmap bitmap) {
        super(s);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }
    
    @Override
    public void execute() {
        this.fragment.controller.applyMask(new Bitmap[] { this.bitmap });
        this.fragment.setLoading(false, false);
        this.fragment.onPrepare();
        this.fragment.sendApplyMessage();
    }
}
