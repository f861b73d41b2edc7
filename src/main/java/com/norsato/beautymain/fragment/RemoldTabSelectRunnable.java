/*
 * Runnable that, when the first tab is current, makes sure its function view is visible and checks
 * the first radio button in its menu group; on any other tab it does nothing.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.widget.RadioButton;

class RemoldTabSelectRunnable implements Runnable {

    final RemoldFragment fragment;

    RemoldTabSelectRunnable(RemoldFragment remoldFragment) {
        this.fragment = remoldFragment;
    }

    @Override
    public void run() {
        if (this.fragment.currentTab == 0) {
            if (this.fragment.functionViews[0].getVisibility() != View.VISIBLE) {
                this.fragment.functionViews[0].setVisibility(View.VISIBLE);
            }
            ((RadioButton) this.fragment.menuGroups[0].getChildAt(0)).setChecked(true);
        }
    }
}
