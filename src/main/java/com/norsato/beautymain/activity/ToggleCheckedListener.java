/*
 * When the user taps the front icon radio button, switches the mosaic pen between the erase item
 * and the selected material.
 */
package com.norsato.beautymain.activity;

import android.widget.CompoundButton;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MosaicActivity activity;

    ToggleCheckedListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean aBoolean) {
        // isPressed ignores calls to setChecked from code, such as the reset below.
        if (compoundButton.isPressed()
                && compoundButton.getId() == activity.binding.radioIconFront.getId()) {
            if (activity.binding.magicPenView.isReady()) {
                // Checking the button clears the list selection before the eraser is applied.
                if (aBoolean && activity.adapter != null) {
                    activity.adapter.selectItem(null);
                }

                activity.applyMaterial(aBoolean ? activity.viewModel.getEraseItem() :
                        activity.viewModel.getSelectedItemData().getValue());
            } else {
                // If the pen view is not ready yet, the tap is undone.
                activity.binding.radioIconFront.setChecked(false);
            }
        }
    }
}
