/*
 * Applies progress messages on the looper it was built with. Every message invalidates the view,
 * and a message whose what is 1 first sets the view to GONE and calls its LoadCompleteListener, if
 * one is set.
 */
package com.norsato.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler{

    final LoadingProgressView view;

    ProgressHandler(LoadingProgressView view, Looper looper){
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1: loading is done
        if (msg.what == 1) {
            view.setVisibility(View.GONE);
            if (view.loadCompleteListener != null){
                view.loadCompleteListener.finish();
            }
        }
        view.invalidate();
    }

}
