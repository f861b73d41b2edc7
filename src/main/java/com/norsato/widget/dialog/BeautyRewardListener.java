package com.norsato.widget.dialog;

/**
 * Made with each BeautyRewardDialog; holds the dialog whose reward callbacks it stands for.
 */
class BeautyRewardListener {
    /**
     * Fixed at construction; each listener stands for exactly one dialog.
     */
    final BeautyRewardDialog dialog;

    BeautyRewardListener(BeautyRewardDialog dialog) {
        this.dialog = dialog;
    }
}
