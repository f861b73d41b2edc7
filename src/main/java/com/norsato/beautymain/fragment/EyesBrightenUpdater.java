/*
 * Runnable that puts the owner task's fragment into hand mode at its stored hand value, shows that
 * value as the intensity, then closes the waiting dialog.
 */
package com.norsato.beautymain.fragment;

class EyesBrightenUpdater implements Runnable {
    final EyesBrightenTask owner;

    EyesBrightenUpdater(EyesBrightenTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.enterHandMode(owner.fragment.handValue);
        owner.fragment.showIntensity(owner.fragment.handValue, true);
        owner.fragment.dismissWaitingDialog();
    }
}
