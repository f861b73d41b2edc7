/*
 * Panel listener that advances the given event queue by one item each time the panel reports
 * expanded. It also mirrors full screen changes onto the fragment's activity, and it ignores
 * cancel.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.Dialogs;
import com.norsato.widget.EventQueue;
import com.elrovio.camera.panel.CameraPanelListener;

class BeautyFilterPanelCallback implements CameraPanelListener {
    final BeautyFilterEffectsFragment fragment;
    final EventQueue panel;

    BeautyFilterPanelCallback(BeautyFilterEffectsFragment fragment, EventQueue panel) {
        this.fragment = fragment;
        this.panel = panel;
    }

    @Override
    public void onPurchaseResult(boolean expanded) {
        if (expanded) {
            // A false result leaves the queue where it is.
            panel.dispatchNext();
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
