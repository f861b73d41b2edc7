/*
 * Turns a value picked in the aiming chooser into a pen size and applies it to the pen view and
 * the view model's strength.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.widget.AimingChooseView;

class PenSizeChangeListener implements AimingChooseView.OnAimingChooseListener {

    final MosaicActivity activity;

    PenSizeChangeListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int value) {
        // Float division by four, so a pick of 10 gives a size of 2.5.
        float size = value / 4.0f;
        activity.binding.magicPenView.setPenSize(size);
        activity.binding.magicPenView.setMtPenSize(size);
        activity.viewModel.setStrength(size);
    }
}
