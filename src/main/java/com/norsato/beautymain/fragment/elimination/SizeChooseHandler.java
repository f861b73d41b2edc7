/*
 * Connects SizeChooseView events to the fragment's brush. Every size value goes straight to
 * eliminateView.setPaintRadius, touching a dot first leaves delete mode, and stopping turns off
 * the focus-change animation while the fragment is visible.
 */
package com.norsato.beautymain.fragment.elimination;

class SizeChooseHandler implements SizeChooseView.SizeChooseListener {

    final EliminationPenFragment fragment;

    SizeChooseHandler(EliminationPenFragment cb) {
        fragment = cb;
    }

    @Override
    public void onStart() {
        // Unchecking fires the checkbox listener, which restores the saved radius and re-enables
        // the chooser; the value that follows overrides that radius.
        if (fragment.deleteCheckBox.isChecked()) {
            fragment.deleteCheckBox.setChecked(false);
            fragment.eliminateView
                .setMode(1);
        }
    }

    @Override
    public void onValueChanging(float value) {
        fragment.eliminateView.setPaintRadius(value, true);
    }

    @Override
    public void onValueSelected(float value) {
        fragment.eliminateView.setPaintRadius(value, true);
    }

    @Override
    public void onStop() {
        if (fragment.isVisible()) {
            fragment.eliminateView.setShowFocusChangeAnim(false);
        }
    }
}
