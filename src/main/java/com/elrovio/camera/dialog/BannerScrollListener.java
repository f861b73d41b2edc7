package com.elrovio.camera.dialog;

import android.support.v7.widget.RecyclerView;

/**
 * Pauses the banner's auto-scroll while the user drags it and restarts it (2 s later) once the
 * banner settles.
 */
class BannerScrollListener extends RecyclerView.OnScrollListener {
    final BaseArInAppDialog dialog;

    BannerScrollListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any state change cancels the pending step, so the timer never moves the banner during a
        // drag.
        dialog.handler.removeCallbacks(dialog.autoScrollTask);
        // A banner with one page, or none, has nothing to scroll to.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && dialog.entities != null && dialog.entities.size() > 1) {
            dialog.handler.postDelayed(dialog.autoScrollTask, 2000L);
        }
    }
}
