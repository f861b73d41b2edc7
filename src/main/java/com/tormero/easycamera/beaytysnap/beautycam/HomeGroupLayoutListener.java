/*
 * One-shot global layout listener for the home list. After the first layout pass it waits 500 ms,
 * then runs checkExposure over every visible row and also reports row 0 through reportZenraRia.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.view.ViewTreeObserver;

import com.renvozo.library.util.Debug.Debug;

class HomeGroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeActivityGroupB groupActivity;

    HomeGroupLayoutListener(HomeActivityGroupB groupActivity) {
        this.groupActivity = groupActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering right away stops the check from repeating on every later layout pass. It
        // removes groupActivity.layoutListener, so that field must hold this same instance.
        groupActivity.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(groupActivity.layoutListener);
        if (groupActivity.handler == null) {
            return;
        }

        // The delay lets the first layout settle before the visible positions are read.
        groupActivity.handler.postDelayed(this::updateZenraRia, 500);
    }

    private void updateZenraRia() {
        try {
            if (groupActivity.layoutManager == null) {
                return;
            }

            // With nothing shown, both calls return RecyclerView.NO_POSITION (-1), so the loop
            // below runs once with i equal to -1.
            int firstVisibleItem = groupActivity.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = groupActivity.layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                groupActivity.checkExposure(i);

                if (i == 0) {
                    groupActivity.reportZenraRia(0);
                }
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }
}
