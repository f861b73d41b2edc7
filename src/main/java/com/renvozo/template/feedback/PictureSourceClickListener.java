package com.renvozo.template.feedback;

import com.renvozo.template.widget.dialog.CommonDialog;

/**
 * The picture source dialog: row 0 picks from the album, row 1 takes a photo.
 */
class PictureSourceClickListener implements CommonDialog.Builder.ItemClickListener {
    final FeedbackPictureSelectActivity activity;

    PictureSourceClickListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Any position other than 0 opens the camera, so new rows must keep album first.
        if (position == 0) {
            activity.selectFromAlbum();
        } else {
            activity.selectFromCamera();
        }
    }
}
