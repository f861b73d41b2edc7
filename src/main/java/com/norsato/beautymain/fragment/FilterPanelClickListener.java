/*
 * While the help tips view is showing, a click hides and stops it, drops the fragment's reference
 * to it and sends message 3 to the fragment's handler.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * Dismisses the tips view when clicked.
 */
class FilterPanelClickListener implements View.OnClickListener {
    final BeautyFilterEffectsFragment fragment;

    FilterPanelClickListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.helpTips != null && fragment.helpTips.getVisibility() == View.VISIBLE) {
            fragment.helpTips.setVisibility(View.GONE);
            fragment.helpTips.stop();
            // Nulling the field makes later clicks skip this branch.
            fragment.helpTips = null;
            fragment.handler.obtainMessage(3).sendToTarget();
        }
    }
}
