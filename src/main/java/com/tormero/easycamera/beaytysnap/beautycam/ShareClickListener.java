/*
 * Passes every click on its view to the fragment's onShareClick, whichever view was clicked.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final BaseShareFragment fragment;

    ShareClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.onShareClick();
    }
}
