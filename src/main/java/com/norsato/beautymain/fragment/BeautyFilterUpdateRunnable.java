/*
 * Wraps the fragment's refreshPreview call so it can be posted to a queue instead of running in
 * place.
 */
package com.norsato.beautymain.fragment;

class BeautyFilterUpdateRunnable implements Runnable{
     final BeautyFilterEffectsFragment fragment;

    BeautyFilterUpdateRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshPreview();
    }
}
