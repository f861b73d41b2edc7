/*
 * Animation-end callback for BatchEditSwitchTab that reports a mode change to the tab's listener
 * once the slide finishes. It reads mode and previousMode at that moment, not when the animation
 * started.
 */
package com.norsato.mypage.batchedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwitchAnimationListener extends AnimatorListenerAdapter {
    final BatchEditSwitchTab tab;

    SwitchAnimationListener(BatchEditSwitchTab tab) {
        this.tab = tab;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (tab.previousMode != tab.mode) {
            if (tab.modeSwitchListener != null) {
                tab.modeSwitchListener.onModeChanged(tab.previousMode, tab.mode);
            }
        }
    }
}
