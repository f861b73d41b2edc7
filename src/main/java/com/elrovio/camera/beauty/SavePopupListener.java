package com.elrovio.camera.beauty;

/**
 * The popup shown after saving: closing it or following its link both leave the confirm page
 * (the preview animation resumes first when it is closed).
 */
class SavePopupListener implements ArPopDialog.OnPopActionListener {
    final SelfieConfirmActivity activity;

    SavePopupListener(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // Only closing resumes the source image before finishing. onJump finishes at once.
        activity.binding.sourceImageView.resume();
        activity.finish();
    }

    @Override
    public void onJump() {
        activity.finish();
    }
}
