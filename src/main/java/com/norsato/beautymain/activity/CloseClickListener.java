/*
 * Click listener that finishes BeautyHelpActivity and replaces its exit transition: no enter
 * animation, and the given animation resource for exit.
 */
package com.norsato.beautymain.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BeautyHelpActivity activity;

    CloseClickListener(BeautyHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, 17432577);
    }
}
