/*
 * Makes the fragment's helpTips view visible. Wrapped as a Runnable, it can be posted or delayed,
 * but it must run on the UI thread because it changes a view.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

class BeautyFilterShowRunnable implements Runnable{
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterShowRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.helpTips.setVisibility(View.VISIBLE);
    }
}
