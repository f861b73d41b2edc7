package com.norsato.mypage;

import android.view.View;

class HideViewsClickListener implements View.OnClickListener {
    final MyPageAlbumActivity activity;

    HideViewsClickListener(MyPageAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One tap closes the puzzle tip and the bucket tip shown with it.
        activity.binding.puzzleTip.setVisibility(View.GONE);
        activity.binding.llAlbumBucketTip.setVisibility(View.GONE);

    }
}
