/*
 * Holds a container layout and its share fragment; onFailed accepts a reason code and does
 * nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.widget.RelativeLayout;

class ShareViewHolder {
    RelativeLayout container;
    BaseShareFragment fragment;

    ShareViewHolder() {
    }

    public void onFailed(int reason) {
    }
}
