/*
 * Restarts the dialog's bling effect. It stops any running bling, hides the guide animation while
 * keeping its layout space, and registers the end callback before starting.
 */
package com.norsato.widget.dialog;

import android.view.View;

class GaldaRixAnimationStarter implements Runnable {
    final GaldaRixDialog dialog;

    GaldaRixAnimationStarter(GaldaRixDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.stopBling();
        dialog.binding.guideAnimationView .setVisibility(View.INVISIBLE);
        dialog.binding.blingView.setOnAnimatorEndListener(dialog.blingCallback);
        dialog.binding.blingView.startBling();
    }

}
