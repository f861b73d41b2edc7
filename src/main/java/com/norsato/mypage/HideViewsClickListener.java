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
        // One tap closes both the share-link and the HD prompts, whichever is showing.
        activity.binding.shareLinkDialog.setVisibility(View.GONE);
        activity.binding.needHd.setVisibility(View.GONE);

    }
}
