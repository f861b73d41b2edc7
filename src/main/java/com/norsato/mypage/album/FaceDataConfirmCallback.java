/*
 * Dialog listener that, on confirm, passes result 0 with the stored path, face data, face index
 * and face total to the face-check callback; cancel does nothing.
 */
package com.norsato.mypage.album;

import com.norsato.util.CustomDialog;
import com.renvozo.core.types.FaceData;

class FaceDataConfirmCallback implements CustomDialog.DialogButtonListener {
    final ImageAspectCheckTask owner;
    final String path;
    final FaceData faceData;
    final int faceIndex;
    final int faceTotal;
    final AlbumEditUtils.FaceCheckCallback callback;

    /**
     * Everything is captured here, so the later confirm reports without reading the owner task.
     */
    FaceDataConfirmCallback(ImageAspectCheckTask owner, AlbumEditUtils.FaceCheckCallback callback, String path, FaceData faceData, int faceIndex, int faceTotal) {
        this.owner = owner;
        this.callback = callback;
        this.path = path;
        this.faceData = faceData;
        this.faceIndex = faceIndex;
        this.faceTotal = faceTotal;
    }

    @Override
    public void onConfirm() {
        callback.onFaceCheckResult(0, path, faceData, faceIndex, faceTotal);
    }

    @Override
    public void onCancel() {

    }
}
