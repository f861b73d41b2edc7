/*
 * Copies the face view's single-face taps into FaceSelectDialog.selectedFace. Multi-face
 * selections and the hasSelectedFace flag are ignored.
 */
package com.elrovio.camera.dialog;

import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;

class FaceSelectListener implements MakeupMultipleFaceSelectView.OnFaceSelectListener {
    // dialog实例
    final FaceSelectDialog dialog;

    FaceSelectListener(FaceSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMultipleFacesSelected(int[] faces) {
    }

    @Override
    public void onSingleFaceSelected(int face, boolean hasSelectedFace) {
        dialog.selectedFace = face;
    }
}
