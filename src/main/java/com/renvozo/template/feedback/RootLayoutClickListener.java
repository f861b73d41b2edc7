package com.renvozo.template.feedback;

import android.view.View;

/**
 * A tap anywhere on the shown picture closes it.
 */
class RootLayoutClickListener implements View.OnClickListener {
    final FeedbackPictureShowFragment fragment;

    RootLayoutClickListener(FeedbackPictureShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is swallowed and the picture stays shown.
        if (fragment.listener != null) {
            fragment.listener.onPictureClosed();
        }
    }
}
