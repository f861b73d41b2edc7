/*
 * Texture-available callback for the help video view. It makes the start picture inside the
 * fragment's dialog view visible.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.widget.VideoPlayView;
import com.niuniu.beautycam.R;

/**
 * Shows the start picture of the help video.
 */
class RemoveWrinkleVideoListener implements VideoPlayView.OnTextureAvailableListener {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleVideoListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextureAvailable() {
        // dialogView must be set before the texture becomes available, or this lookup throws a
        // NullPointerException.
        fragment.dialogView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.VISIBLE);
    }
}
