package com.norsato.beautymain.fragment;

/**
 * Closes the waiting dialog, closes the tool through the base apply, then resets the fragment's
 * image view.
 */
class SimpleBeautyResetRunnable implements Runnable {
    final AutoBeautyTask owner;

    SimpleBeautyResetRunnable(final AutoBeautyTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.dismissWaitingDialog();
        this.owner.fragment.goSave();
        this.owner.fragment.processImageView.resetScale();
    }
}
