/*
 * Runnable that ends module start-up in a fixed order: it clears the init barrier reference,
 * closes the waiting dialog, then calls onViewReady.
 */
package com.norsato.beautymain.fragment;

class BeautyModuleResetRunnable implements Runnable {
    final BaseBeautyModuleFragment fragment;

    BeautyModuleResetRunnable(final BaseBeautyModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.initBarrier = null;
        this.fragment.dismissWaitingDialog();
        this.fragment.onViewReady();
    }
}
