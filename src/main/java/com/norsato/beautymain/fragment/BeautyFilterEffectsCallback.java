/*
 * Reacts to camera panel events for the filter effects screen. When the panel reports expanded, it
 * hides the filter name hint if there is one and hides the free count text. Full screen changes
 * toggle the activity's full screen mode, and cancel does nothing.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.util.Dialogs;
import com.elrovio.camera.panel.CameraPanelListener;

class BeautyFilterEffectsCallback implements CameraPanelListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterEffectsCallback(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseResult(boolean expanded) {
        if (expanded) {
            if (fragment.mFilterNameHint != null) {
                fragment.mFilterNameHint.hide();
            }
            fragment.mFreeCountText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onShowChanged(boolean fullscreen) {
        if (fullscreen) {
            Dialogs.enterFullscreen(fragment.activity);
        } else {
            Dialogs.exitFullscreen(fragment.activity);
        }
    }

    @Override
    public void onCancel() {

    }
}
