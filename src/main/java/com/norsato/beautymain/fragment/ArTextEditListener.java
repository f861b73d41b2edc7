/*
 * Receives the AR text editor's result. Confirming closes the editor and pushes the text to both
 * textHolder and the renderer; cancelling only closes the editor.
 */
package com.norsato.beautymain.fragment;

import com.elrovio.camera.ArTextEditFragment;

class ArTextEditListener implements ArTextEditFragment.TextEditCallback{
     final AREffectFragment fragment;

    ArTextEditListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击确定
     */
    @Override
    public void onConfirm(String text) {
        if (fragment.textEditFragment!=null){
            fragment.textEditFragment.dismiss();
        }
        fragment.textHolder.setText(text);
        // arController is not null-checked here, so the editor is expected to open only after
        // AREffectInitTask has set it.
        fragment.arController.setText(text);
    }

    @Override
    public void onCancel() {
        if (fragment.textEditFragment!=null){
            fragment.textEditFragment.dismiss();
        }
    }
}
