/*
 * Calls the activity's slideInSharePanel each time the user starts dragging the attached
 * RecyclerView; the settling and idle states do nothing.
 */
package com.norsato.mypage;

import android.support.v7.widget.RecyclerView;

class AlbumScrollListener extends RecyclerView.OnScrollListener {
    final MyPageAlbumActivity activity;

    AlbumScrollListener(MyPageAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.slideInSharePanel();
        }
    }
}
