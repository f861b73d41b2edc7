package com.norsato.beautymain.taller;

/**
 * The preview's gesture listener: long press and its release go to the preview's long-press handling.
 */
class PreviewGestureListener extends PreviewLongPressListener {

    /**
     * All behaviour comes from PreviewLongPressListener; this class adds none.
     */
    PreviewGestureListener(CompoundEffectPreview preview) {
        super(preview);
    }
}
